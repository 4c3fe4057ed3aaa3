/*
 * Keeps local device, group, group member and VIP data in step with the server, and reacts to push
 * commands. received is the entry point for commands: it dispatches on the command number to
 * refresh lists, update the player through MachineStateManager, post RxBus events or show global
 * dialogs. The sync methods fetch from SmartApiHelper or IMApiHelper on background schedulers and
 * replace the matching local tables, so callers return at once and results land later on other
 * threads. The current device id stored through SpExUtils is shared state: syncDeviceList may
 * change it, and isBind, getSn and device-scoped commands read it.
 */
package com.cyredex.smart.sync;

import android.annotation.SuppressLint;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.persistence.vip.VipDataSource;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.esp.EspSuccessEvent;
import com.cyredex.smart.module.picture.TakePhotoSuccessEvent;
import com.cyredex.smart.robot.MachineStateManager;
import com.cyredex.smart.utils.GlobalDialogManager;
import com.cyredex.smart.utils.JSONUtils;
import com.cyredex.smart.utils.ObjectUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.bean.RxEventRemove;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

/**
 * 统一数据管理
 */
public class SyncDataManager {
    private static final String TAG = "SyncDataManager";

    /**
     * Static-only holder; no instances.
     */
    private SyncDataManager() {
    }

    /**
     * Drops all locally stored data held behind DataSource.
     */
    public static void logout() {
        DataSource.clearAll();
    }

    /**
     * 获取会员信息
     */
    @SuppressLint("CheckResult")
    public static void syncVipInfo() {
        // Both the request and the callback run on the io scheduler, so the insert happens off the
        // main thread.
        SmartApiHelper.getMemberBenefits().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Resp<VipInfo>>() {
                    @Override
                    public void accept(Resp<VipInfo> memberInfoResp) throws Exception {
                        LogUtils.e("main", "success");
                        VipDataSource dataSource = DataSource.providerVipDataSource();
                        if (ObjectUtil.isNotEmpty(memberInfoResp)) {
                            VipInfo vipInfo = memberInfoResp.getData();
                            // Only the response object is checked; the record's id is replaced by
                            // the logged-in user id before it is saved.
                            vipInfo.setId(SpExUtils.getUserId());
                            dataSource.insertVip(vipInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("main", throwable.toString());
                    }
                });
    }

    /**
     * Runs on the caller's thread, which is logged below. Commands 406, 502 and 203 apply only to
     * the current device: with current device 12 and a command for device 15, the method returns
     * without doing anything. Numbers not listed fall to default and are ignored.
     */
    public static void received(CommandBean commandBean) {
        LogUtils.e("SyncDataManager", "commandBean.getCmd " + commandBean.getCmd());
        CommandExtra extra = commandBean.getExtra();
        LogUtils.e("SyncDataManager", "" + Thread.currentThread());
        switch (commandBean.getCmd()) {
            // RxEventRemove is posted first. The group's nickname is then read from the local
            // table before the resync below rewrites that table on another thread; an empty name
            // is used when there is no row.
            case 507:   // 删除群成员
                RxBus.getDefault().post(new RxEventRemove(extra.getDeviceId()));

                Group group = DbManager.getInstance().getGroupDao().getGroup(extra.getDeviceId());
                GlobalDialogManager.getInstance().checkIfBeRemoved(group != null ? group.getNickname() : "", extra.getDeviceId());
                syncDeviceAndGroupChatList();

                // The group conversation is keyed by the device id as a string.
                IMManager.getInstance().clearConversationAndMessage(String.valueOf(commandBean.getExtra().getDeviceId()), Conversation.ConversationType.GROUP);
                break;
            case 508:
                // Only the device list is refreshed; groups are left as they are.
                syncDeviceList();
                break;
            case 406: //播放状态
                if (extra.getDeviceId() != SpExUtils.getCurrentDeviceId()) return;
                MachineStateManager.postRobotPlayStatus(extra.getStatus());
                break;
            case 502: //播放列表
                if (extra.getDeviceId() != SpExUtils.getCurrentDeviceId()) return;
                MachineStateManager.postRobotPlayList();
                break;
            case 203: //播放列表当前音乐
                if (extra.getDeviceId() != SpExUtils.getCurrentDeviceId()) return;
                // pullMusic fetches the track and passes these ids along in a PlayListEvent.
                MachineStateManager.pullMusic(extra.getAlbumId(), extra.getMusicId());
                break;
            case 619:
                RxBus.getDefault().post(new TakePhotoSuccessEvent(extra.getDeviceId()));
                break;
            // 503 and 504 are handled the same way: refresh the device list and post
            // EspSuccessEvent for the device. The event is posted at once, before the asynchronous
            // refresh has finished.
            case 503:
                syncDeviceList();
                RxBus.getDefault().post(new EspSuccessEvent(extra.getDeviceId()));
                break;
            case 504:
                syncDeviceList();
                RxBus.getDefault().post(new EspSuccessEvent(extra.getDeviceId()));
                break;
            case 505:
                // The nickname is read before any refresh; afterwards only this group's members
                // are resynced, not the whole group list.
                Group groupNew = DbManager.getInstance().getGroupDao().getGroup(extra.getDeviceId());
                MachineStateManager.initRobotStatus();

                GlobalDialogManager.getInstance().checkIfBecomeAdmin(groupNew != null ? groupNew.getNickname() : "");
                syncGroupUsers(extra.getDeviceId());
                break;
            // 501 and 506 both refresh robot status and the device and group lists; 506 also shows
            // the invitation dialog with the family name.
            case 501:
                MachineStateManager.initRobotStatus();
                syncDeviceAndGroupChatList();
                break;
            case 506:
                MachineStateManager.initRobotStatus();
                syncDeviceAndGroupChatList();
                GlobalDialogManager.getInstance().checkIfBeInvitedIntoFamily(extra.getDeviceId(), extra.getFamilyName());
                break;
            default:
                break;
        }
    }

    /**
     * Both calls only start asynchronous requests on different schedulers, so the device list may
     * be stored before or after the groups.
     */
    public static void syncDeviceAndGroupChatList() {
        syncGroupAndUser();
        syncDeviceList();
    }

    @SuppressLint("CheckResult")
    public static void syncDeviceList() {
        LogUtils.e(TAG, "syncDeviceList");
        SmartApiHelper.getDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Resp<List<DeviceInfo>>>() {
                    @Override
                    public void accept(Resp<List<DeviceInfo>> listResp) throws Exception {

                        LogUtils.e("syncDeviceList", "success");
                        if (ObjectUtil.isNotEmpty(listResp) && listResp.isSuccess()) {
                            DeviceInfoDataSource source = DataSource.provideDeviceInfoDataSource();
                            // The table is emptied as soon as a successful response arrives, even
                            // when it carries no devices.
                            source.deleteAll();

                            List<DeviceInfo> infos = listResp.getData();
                            if (ObjectUtil.isNotEmpty(infos)) {
                                LogUtils.e("syncDeviceList", "listResp data " + infos.toString());
                                source.insertDeviceInfos(infos);

                                long deviceId = SpExUtils.getCurrentDeviceId();
                                List<Long> deviceList = source.getDeviceIds();
                                // Example: a saved id of 0, or a saved id of 7 while the list
                                // holds 3 and 5, switches to the first device in the response,
                                // here 3, and stores it; a saved id still present is kept.
                                if (deviceId == 0 || !deviceList.contains(deviceId)) {
                                    deviceId = infos.get(0).deviceId;
                                    SpExUtils.saveCurrentDeviceId(deviceId);
                                }
                                // Called with the kept or replaced id in both cases.
                                source.updateCurrentDevice(deviceId);
                            } else {
                                // With no devices the saved id becomes 0, which makes isBind
                                // return false.
                                SpExUtils.saveCurrentDeviceId(0);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("main", throwable.toString());
                    }
                });
    }

    /**
     * 同步群聊and用户信息
     */
    @SuppressLint("CheckResult")
    public static void syncGroupAndUser() {

        // Request and callback run on new threads. A successful response wipes all groups and all
        // group members before inserting the new groups, then requests members for each group.
        IMApiHelper.getGroupInfoList().subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Resp<List<Group>>>() {
                    @Override
                    public void accept(Resp<List<Group>> listRespGroup) throws Exception {
                        if (listRespGroup != null && listRespGroup.isSuccess()) {
                            LogUtils.v("GroupChatFragment", "listRespGroup==");
                            //更新群列表
                            DbManager.getInstance().getGroupDao().deleteAllGroups();
                            DbManager.getInstance().getGroupUserDao().deleteAllGroupUsers();

                            if (listRespGroup.getData() != null && listRespGroup.getData().size() > 0) {
                                LogUtils.v("GroupChatFragment", "listRespGroup.size==" + listRespGroup.getData().size());
                                DbManager.getInstance().getGroupDao().insertGroups(listRespGroup.getData());

                                // One member request per group, built from that group's device id,
                                // each on its own new thread.
                                Flowable[] arrayFlowables = new Flowable[listRespGroup.getData().size()];
                                for (int i = 0; i < listRespGroup.getData().size(); i++) {
                                    arrayFlowables[i] = IMApiHelper.getGroupUsersNoMainThread(listRespGroup.getData().get(i).getDeviceId())
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.newThread());
                                }

                                // mergeArrayDelayError keeps delivering results from the other
                                // groups when one request fails; the error arrives only after all
                                // of them finish.
                                Flowable<Resp<List<GroupUser>>> flowableMerge = Flowable.mergeArrayDelayError(arrayFlowables);
                                flowableMerge.subscribe(new Consumer<Resp<List<GroupUser>>>() {
                                    @Override
                                    public void accept(Resp<List<GroupUser>> listResp) throws Exception {
                                        // Responses with null or empty member lists are skipped,
                                        // and each user gets updateUserTime() before the batch
                                        // insert. Results from different groups may be inserted in
                                        // any order.
                                        if (listResp != null && listResp.getData() != null && listResp.getData().size() > 0) {
                                            LogUtils.v("GroupChatFragment", "listResp.size==" + listResp.getData().size());

                                            for (GroupUser user : listResp.getData()) {
                                                user.updateUserTime();
                                            }
                                            DbManager.getInstance().getGroupUserDao().insertGroupUsers(listResp.getData());
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                    }
                                });
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * 根据fid同步用户
     */
    @SuppressLint("CheckResult")
    public static void syncGroupUsers(final long fid) {

        // Resyncs the members of the single group fid on new threads.
        IMApiHelper.getGroupUsersNoMainThread(fid).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Resp<List<GroupUser>>>() {
                    @Override
                    public void accept(Resp<List<GroupUser>> listResp) throws Exception {
                        if (listResp.isSuccess()) {
                            //更新群成员
                            DbManager.getInstance().getGroupUserDao().deleteGroupUsers(fid);
                            if (listResp.getData() != null && listResp.getData().size() > 0) {

                                for (GroupUser user : listResp.getData()) {
                                    user.updateUserTime();
                                }
                                DbManager.getInstance().getGroupUserDao().insertGroupUsers(listResp.getData());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    public static void syncFamilyChatMsg() {
    }

    /**
     * 用户在线状态
     */
    @SuppressLint("CheckResult")
    public static void sendOnLine() {
        // The body carries the user id with fixed channel and version values and is converted to
        // request parameters by JSONUtils; the response is not used.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpExUtils.getUserId());
        map.put("channel", 2);
        map.put("version", 20);
        IMApiHelper.sendOnlineStatus(JSONUtils.getBodyParams(map))
                .subscribe(new Consumer<Resp<String>>() {
                    @Override
                    public void accept(Resp<String> stringResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 是否绑定机器
     *
     * @return 绑定
     */
    public static boolean isBind() {
        // Bound means a current device id above zero; syncDeviceList stores 0 when the server list
        // is empty.
        long deviceId = SpExUtils.getCurrentDeviceId();
        return deviceId > 0;
    }

    public static String getSn() {
        // Looks up DeviceInfo for the current device id and returns an empty string when there is
        // no record.
        DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        if (deviceInfo == null) return "";
        return deviceInfo.sn;
    }

}
