/*
 * Pulls robot state and the robot's current track from SmartApiHelper and pushes them into the
 * local robot store and the RobotPlayer singleton. initRobotStatus saves the robot record.
 * initRobotPlay and pullMusic both run getRobotPlay and differ only in the PlayListEvent passed
 * along with the fetched track. postRobotPlayStatus and postRobotPlayList forward values from push
 * commands straight to RobotPlayer without a network call. Fetch failures are only logged and
 * responses without success are dropped, so the player keeps its previous state.
 */
package com.cyredex.smart.robot;

import android.annotation.SuppressLint;
import android.util.Log;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.music.MusicRobot;
import com.cyredex.smart.data.persistence.robot.Robot;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.player.RobotPlayer;
import com.cyredex.smart.sync.SyncDataManager;

import io.reactivex.functions.Consumer;

public class MachineStateManager {

    private static final String TAG = "MachineStateManager";

    /**
     * step 1 初始化机器人状态
     */
    @SuppressLint("CheckResult")
    public static void initRobotStatus() {
        SmartApiHelper.getRobotStatus().subscribe(new Consumer<Resp<Robot>>() {
            @Override
            public void accept(Resp<Robot> resp) throws Exception {
                if (resp.isSuccess()) {
                    Robot robot = resp.getData();
                    if (robot != null){
                        // The robot id is overwritten with the current one before insert, whatever
                        // the response carried.
                        robot.setRobotId(SmartApiHelper.currentRobotId());
                        DataSource.provideRobotDataSource().insertRobot(robot);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("MachineStateManager", "initRobotStatus error:" + throwable);
            }
        });
    }

    /**
     * step 2 获取设备播放单曲
     */
    public static void initRobotPlay() {
        // Skipped when no device is bound, that is, when the current device id is not above zero.
        if (!SyncDataManager.isBind()) return;
        getRobotPlay(new PlayListEvent(0, 0));
    }

    /**
     * step 3 通知 设备播放状态
     */
    public static void postRobotPlayStatus(int status) {
        RobotPlayer.getInstance().setPlayState(RobotPlayer.Status.of(status));
    }

    /**
     * step 4  通知播放列表更新 通知播放列表
     */
    public static void postRobotPlayList() {
        RobotPlayer.getInstance().refreshedRobotPlayList();
    }

    /**
     * 拉取音乐播放
     */
    @SuppressLint("CheckResult")
    public static void pullMusic(long albumId, long musicId) {
        // There is no bind check here; the album and music ids only travel in the event, while the
        // track itself comes from the server fetch.
        getRobotPlay(new PlayListEvent(albumId, musicId));
    }

    @SuppressLint("CheckResult")
    private static void getRobotPlay(PlayListEvent listEvent) {
        SmartApiHelper.getRobotPlay().subscribe(new Consumer<Resp<MusicRobot>>() {
            @Override
            public void accept(Resp<MusicRobot> resp) throws Exception {
                if (resp.isSuccess()) {
                    MusicRobot music = resp.getData();
                    // A successful response with null data resets the player to no track, an empty
                    // (0, 0) event and Stopped.
                    if (music != null) {
                        RobotPlayer.getInstance().setCurrentMusic(listEvent, music.getMusic());
                        RobotPlayer.getInstance().setPlayState(RobotPlayer.Status.of(music.getStatus()));
                    } else {
                        RobotPlayer.getInstance().setCurrentMusic(new PlayListEvent(0, 0), null);
                        RobotPlayer.getInstance().setPlayState(RobotPlayer.Status.Stopped);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "getRobotPlay error:" + throwable);
            }
        });
    }

}
