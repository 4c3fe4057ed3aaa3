/*
 * Room queries and writes for the device_info table: plain lists and id lookups run on the
 * caller's thread, the observe methods return Flowables that emit again when the table changes,
 * and the current-device flag is updated by id.
 */
package com.cyredex.smart.data.persistence.device;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface DeviceInfoDao {

    //设备列表
    @Query("SELECT deviceId FROM device_info")
    List<Long> getDeviceIds();

    @Query("SELECT * FROM device_info")
    List<DeviceInfo> getDeviceList();

    @Query("SELECT * FROM device_info")
    Flowable<List<DeviceInfo>> observeDeviceList();

    /**
     * REPLACE makes inserting an existing deviceId overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceInfos(List<DeviceInfo> data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceInfo(DeviceInfo deviceInfo);

    @Update
    void updateDeviceInfo(DeviceInfo deviceInfo);

    /**
     * Returns null when no row has this deviceId.
     */
    @Query("SELECT * FROM device_info WHERE deviceId = :deviceId")
    DeviceInfo getDeviceInfo(long deviceId);

    /**
     * The query does not limit the count, so the list can be empty or hold several rows.
     */
    @Query("SELECT * FROM device_info WHERE currentDevice = 1")
    Flowable<List<DeviceInfo>> observeCurrentDevice();


    /**
     * 设置指定设备的currentDevice标记
     *
     * @param deviceId      设备id
     * @param currentDevice 0：否 1：是
     */
    @Query("UPDATE device_info SET currentDevice = :currentDevice where deviceId= :deviceId")
    void updateCurrentDevice(long deviceId, int currentDevice);

    @Delete
    void delete(DeviceInfo device);

    @Query("DELETE FROM device_info")
    void deleteAll();
}
