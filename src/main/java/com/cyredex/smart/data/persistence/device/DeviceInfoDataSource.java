/*
 * Wraps DeviceInfoDao for the rest of the app and keeps the current-device choice in two places:
 * the currentDevice column and the id saved through SpExUtils. Plain reads and writes run on the
 * caller's thread; the two observe methods subscribe on the io scheduler and deliver on the main
 * thread.
 */
package com.cyredex.smart.data.persistence.device;

import com.cyredex.common.utils.SpExUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceInfoDataSource {

    private DeviceInfoDao dao;

    public DeviceInfoDataSource(DeviceInfoDao deviceInfoDao) {
        this.dao = deviceInfoDao;
    }

    public void insertDeviceInfo(DeviceInfo deviceInfo) {
        dao.insertDeviceInfo(deviceInfo);
    }

    public void insertDeviceInfos(List<DeviceInfo> deviceInfoList) {
        dao.insertDeviceInfos(deviceInfoList);
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        dao.updateDeviceInfo(deviceInfo);
    }

    public List<Long> getDeviceIds(){
        return dao.getDeviceIds();
    }

    public Flowable<List<DeviceInfo>> observeDeviceList() {
        return dao.observeDeviceList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List<DeviceInfo> getDeviceList() {
        return dao.getDeviceList();
    }

    public DeviceInfo getDeviceInfo(long deviceId) {
        return dao.getDeviceInfo(deviceId);
    }

    /**
     * 监听当前设备的变化，1秒防抖后在主线程回调
     */
    public Flowable<List<DeviceInfo>> observeCurrentDevice() {
        // The one-second debounce also hides the in-between state of changeCurrentDevice, where
        // the old row is cleared before the new one is set; only a list that stays unchanged for a
        // second reaches subscribers.
        return dao.observeCurrentDevice().subscribeOn(Schedulers.io())
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * If both ids are equal the row is first set to 0 and then to 1, so it ends marked; an id with
     * no row changes nothing.
     */
    private void changeCurrentDevice(long oldDeviceId, long newDeviceId) {
        dao.updateCurrentDevice(oldDeviceId, 0);
        dao.updateCurrentDevice(newDeviceId, 1);
    }

    /**
     * 切换当前设备并保存其id
     *
     * @param newDeviceId 新的当前设备id
     */
    public void changeCurrentDevice(long newDeviceId) {
        // The saved id is read before it is overwritten, so the old device can be cleared first;
        // saving the new id comes last.
        long oldDeviceId = SpExUtils.getCurrentDeviceId();
        changeCurrentDevice(oldDeviceId, newDeviceId);
        SpExUtils.saveCurrentDeviceId(newDeviceId);
    }

    /**
     * Sets the flag on one device without clearing any other, unlike changeCurrentDevice, and
     * leaves the saved id as it is.
     */
    public void updateCurrentDevice(long newDeviceId) {
        dao.updateCurrentDevice(newDeviceId, 1);
    }

    /**
     * **********************************************************
     * **********************UI special operation****************
     */

    /**
     * 是否支持点歌推送给机器人
     *
     * @return true：不支持
     */
    public boolean notSupportPushMusicToRobot() {
        // No row matching the saved current id, or a null songPush, counts as supported.
        DeviceInfo deviceInfo = getDeviceInfo(SpExUtils.getCurrentDeviceId());
        return deviceInfo != null && DeviceInfo.DISABLE.equals(deviceInfo.songPush);
    }

    public void delete(DeviceInfo deviceInfo) {
        dao.delete(deviceInfo);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
