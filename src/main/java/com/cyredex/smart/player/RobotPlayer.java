/*
 * Drives playback on a remote robot through SmartApiHelper requests. It keeps a local copy of the
 * current track, play list event, status and play mode, and passes changes on to registered
 * listeners. Commands such as play, stop, next, previous, volume and channel each send one request
 * and hand the response to dealWithCode, which turns known failure codes into a toast or an error
 * screen; request errors are dropped. setPlayState notifies listeners only when the status
 * actually changes, and one instance is shared through getInstance.
 */
package com.cyredex.smart.player;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.robot.PlayListEvent;
import com.cyredex.smart.utils.Injection;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class RobotPlayer extends Player {
    private static final String                         TAG            = "RobotPlayer";
    /**
     * Notified in registration order; addRobotPlayEventListener rejects a listener already
     * present, so each one is called at most once per event.
     */
    private final List<OnRobotPlayEventListener>        listeners      = new ArrayList<>();
    private             PlayList                        playList       = new PlayList();
    private             Music                           currentMusic;
    private             PlayListEvent                   playListEvent;
    /**
     * Local view of the robot's state; play(int) and a successful stop update it, and setPlayState
     * lets other code set it directly.
     */
    protected           Status                          status         = Status.Idle;
    /**
     * Starts as LOOP; setPlayMode compares against it to skip redundant requests.
     */
    private             PlayMode                        playMode       = PlayMode.LOOP;

    private RobotPlayer() {

    }

    public static RobotPlayer getInstance() {
        return RobotPlayer.SingletonHolder.INSTANCE;
    }

    public final void addRobotPlayEventListener(final OnRobotPlayEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeRobotPlayEventListener(final OnRobotPlayEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public PlayList getPlayList() {
        return playList;
    }

    @Override
    public final void setCurrentMusic(Music music) {
        currentMusic = music;
    }

    /**
     * 设置当前音乐
     * @param playListEvent
     * @param music
     */
    public void setCurrentMusic(PlayListEvent playListEvent, Music music) {
        setCurrentMusic(music);
        this.playListEvent = playListEvent;
        // Only this overload notifies listeners; the single-argument setCurrentMusic just stores
        // the track.
        onPlayMusicChanged(playListEvent, music);
    }

    @Override
    public final Music getCurrentMusic() {
        return currentMusic;
    }

    public final PlayListEvent getPlayListEvent() {
        // When no event has been set, a fresh PlayListEvent(0L, 0L) is built on every call and not
        // stored, so callers never get null.
        return playListEvent != null ? playListEvent : new PlayListEvent(0L, 0L);
    }

    @Override
    public int getProgress() {
        // TODO 获取机器人当前进度
        return 0;
    }

    @Override
    public void play(int playAt) {
        // Out-of-range indexes, including any index on an empty list, return without sending a
        // request.
        if (playAt < 0 || playAt >= playList.size()) {
            return;
        }

        final Music music = playList.get(playAt);
        // Checked after the index, so an invalid index never shows the no-network toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前无网络");
            return;
        }
        // A request is sent when not already playing, or when the chosen track differs from the
        // current one.
        if (!isStatus(Status.Playing) || (music != null && !music.isSameMusic(currentMusic))) {
            getCurrentMusic();
            // The track and the Playing status are recorded as soon as the request is sent,
            // without waiting for the response. setPlayState then notifies listeners only if the
            // status was not already Playing.
            setCurrentMusic(music);

            final RobotPlayer self = this;
            SmartApiHelper.playSong(music.getAlbumId(), music.getId())
                    .subscribe(resp -> self.dealWithCode(resp), error -> {});
            setPlayState(Status.Playing);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void play() {
        final RobotPlayer self = this;
        // Asks the robot to resume its current track; unlike play(int), the local status is not
        // changed here.
        SmartApiHelper.playCurrent()
                .subscribeOn(Schedulers.io()) // 请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程更新UI
                .subscribe(resp -> self.dealWithCode(resp), error -> {});
    }

    @Override
    public void pause() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void stop() {
        final RobotPlayer self = this;
        SmartApiHelper.stop()
                .subscribeOn(Schedulers.io()) // 请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程更新UI
                .subscribe(resp -> {
                    self.dealWithCode(resp);
                    // Status becomes Stopped only on a success response; a failed response or a
                    // request error leaves it unchanged.
                    if (resp.isSuccess()) {
                        setPlayState(Status.Stopped);
                    }
                }, throwable -> {
                    // 失败 ~
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void playPrev() {
        // Changes neither currentMusic nor status here; only the response code is handled.
        SmartApiHelper.playPre()
                .subscribe(new Consumer<Resp>() {
                            @Override
                            public void accept(Resp resp) throws Exception {
                                dealWithCode(resp);
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void playNext() {
        // Same shape as playPrev, using the next-track request.
        SmartApiHelper.playNext()
                .subscribe(new Consumer<Resp>() {
                            @Override
                            public void accept(Resp resp) throws Exception {
                                dealWithCode(resp);
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    @Override
    public void seekTo(int progress) {

    }

    // 设置机器人播放模式
    public void setPlayMode(PlayMode playMode) {
        // A request is sent only when the mode differs from the one last sent.
        if (this.playMode != playMode) {
            // Stored before the request is made, so the mode counts as sent even if the request
            // fails. For example, setPlayMode(LOOP) on a fresh instance sends nothing, because
            // LOOP is the starting value.
            this.playMode = playMode;
            final RobotPlayer self = this;
            SmartApiHelper.setPlayType(playMode.val).subscribe(
                    resp -> self.dealWithCode(resp), throwable -> {});
        }
    }

    // 机器人增加音量
    public void incVolume() {
        final RobotPlayer self = this;
        // The request names a direction, add or reduce, rather than a target level.
        SmartApiHelper.setVolume("add")
                .subscribe(resp -> self.dealWithCode(resp), throwable -> {});
    }

    // 机器人降低音量
    public void decVolume() {
        final RobotPlayer self = this;
        SmartApiHelper.setVolume("reduce")
                .subscribe(resp -> self.dealWithCode(resp), throwable -> {});
    }

    /**
     * 机器人设置切换电台
     * @param channelId
     */
    public void setChannelId(long channelId) {
        // The channel change is not reflected in currentMusic or status.
        SmartApiHelper.setChannel(channelId)
                .subscribe(new Consumer<Resp>() {
                            @Override
                            public void accept(Resp resp) throws Exception {
                                dealWithCode(resp);
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    /**
     * Success responses are ignored. For failures, code 701 opens the robot error screen, five
     * other codes each show a fixed toast, and any other code shows nothing.
     */
    public void dealWithCode(Resp resp) {
        final SmartApplication app = SmartApplication.getInstance();
        String code = resp.getCode();
        if (!resp.isSuccess()) {
            if ("701".equals(resp.getCode())) {
                Navigator.navigateToRobotError(app);
            } else if ("702".equals(resp.getCode())) {
                ToastUtils.showToast(Injection.provideContext(), "稍等一下，我在说话");
            } else if ("429".equals(resp.getCode())) {
                ToastUtils.showToast(Injection.provideContext(), "慢一点，我跟不上你啦");
            } else if ("802".equals(resp.getCode())) {
                ToastUtils.showToast(Injection.provideContext(), "当前资源你还未购买哦!");
            } else if (TextUtils.equals(code, "401")) {
                ToastUtils.showToast(Injection.provideContext(), "资源已下载");
            } else if ("410".equals(resp.getCode())){
                ToastUtils.showToast(Injection.provideContext(), "资源已下线!");
            }
        }
    }

    @Override
    public final boolean isPaused() {
        return isStatus(Status.Paused);
    }

    @Override
    public final boolean isPlaying() {
        return isStatus(Status.Playing);
    }

    @Override
    public final boolean isCurrentMusic(final Music music) {
        // A null argument is never the current track.
        return music != null && music.isSameMusic(currentMusic);
    }

    public final boolean isStatus(Status status) {
        return status == this.status;
    }

    public final Status getStatus() {
        return status;
    }

    public void setPlayState(Status status) {
        // An equal status does nothing, so listeners hear only real transitions: Playing to
        // Playing fires nothing, and Playing to Stopped fires once.
        if (this.status != status) {
            this.status = status;
            onPlayStatusChanged(this.status);
        }
    }

    private void onPlayMusicChanged(final PlayListEvent playListEvent, final Music music) {
        for (OnRobotPlayEventListener listener : listeners) {
            listener.onRobotMusicChanged(playListEvent, music);
        }
    }

    public void refreshedRobotPlayList() {
        for (OnRobotPlayEventListener listener : listeners) {
            listener.onRobotPlayListRefreshed();
        }
    }

    private void onPlayStatusChanged(final Status status) {
        for (OnRobotPlayEventListener listener : listeners) {
            listener.onRobotPlayStatusChanged(status);
        }
    }

    @Override
    public boolean isRobotPlayer() {
        return true;
    }

    public enum Status {
        /**
         * 0、空闲；1、播放；2、暂停；3、停止
         */
        Idle(0, "空闲状态"),
        Playing(1, "播放状态"),
        Paused(2, "暂停状态"),
        Stopped(3, "停止状态")
        ;

        public final int  val;
        public final String desc;

        Status(int val, String desc) {
            this.desc = desc;
            this.val = val;
        }

        /**
         * Maps the robot's numeric status; any value other than 1, 2 or 3, such as 0 or 5, becomes
         * Idle.
         */
        public static Status of(int val) {
            if (val == Paused.val) {
                return Paused;
            }
            if (val == Playing.val) {
                return Playing;
            }
            if (val == Stopped.val) {
                return Stopped;
            }
            return Idle;
        }
    }

    /**
     * 播放模式
     * （0：顺序播放，1：列表循环, 2：随机播放,3:单曲循环）
     */
    public enum PlayMode {
        LIST(0, "顺序播放"),
        LOOP(1, "列表循环"),
        SHUFFLE(2, "随机播放"),
        SINGLE(3, "单曲循环"),
        ;

        public final int  val;
        public final String desc;

        PlayMode(int val, String desc) {
            this.desc = desc;
            this.val = val;
        }

        /**
         * Values other than 0, 2 and 3 fall back to LOOP, so both 1 and an unknown value such as 7
         * give LOOP.
         */
        public static PlayMode of(int val) {
            if (val == LIST.val) {
                return LIST;
            }
            if (val == SINGLE.val) {
                return SINGLE;
            }
            if (val == SHUFFLE.val) {
                return SHUFFLE;
            }
            return LOOP;
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guarantees it is constructed only once.
     */
    private static final class SingletonHolder {
        private static final RobotPlayer INSTANCE = new RobotPlayer();
    }

    /**
     * Callbacks run on whatever thread calls setCurrentMusic, setPlayState or
     * refreshedRobotPlayList; none of them is dispatched to another thread here.
     */
    public interface OnRobotPlayEventListener {

        void onRobotMusicChanged(PlayListEvent playListEvent, Music music);

        void onRobotPlayListRefreshed();

        void onRobotPlayStatusChanged(Status status);

    }
}
