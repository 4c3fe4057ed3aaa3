/*
 * A MediaPlayer subclass that keeps its own play state as a PlayerAction value in an atomic
 * integer. It reports each state change, error, buffering update and once-a-second play position
 * to a single DsPlayerListener. Callers set a URL, then prepare with dsPrepare, startAsync or
 * startSync. Preparation ends in ACTION_PAUSE, from which start() begins playback and starts a
 * handler loop that polls the position. pause, stop, reset and release check the state before
 * calling the native methods, and inner listener classes forward the native callbacks to the
 * DsPlayerListener.
 */
package com.cyredex.smart.module.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elnovex.shop.net.https.ResponseHeader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放逻辑
 */
public class DsPlayer extends MediaPlayer {

    private static final String TAG = "DsPlayer";

    /**
     * 刷新播放进度
     */
    private static final int MSG_REFRESH_PROGRESS = 0x22;
    /**
     * 1秒1次更新播放进度
     */
    private static final int PROGRESS_DELAY = 1000;

    private ListenerMediaInfo listenerMediaInfo = new ListenerMediaInfo();
    private ListenerBufferingUpdate listenerBufferingUpdate = new ListenerBufferingUpdate();
    private ListenerCompletion listenerCompletion = new ListenerCompletion();
    private ListenerError listenerError = new ListenerError();
    private ListenerPrepared listenerPrepared = new ListenerPrepared();
    private ListenerVideoSizeChanged listenerVideoSizeChanged = new ListenerVideoSizeChanged();
    private ListenerSeekComplete listenerSeekComplete = new ListenerSeekComplete();

    /**
     * Every write goes through syncAction, so the listener hears of each change. ACTION_IDLE is
     * the only state in which startAsync and startSync load a new source.
     */
    private AtomicInteger playAction = new AtomicInteger(PlayerAction.ACTION_IDLE);

    /**
     * The single receiver of all callbacks. It may be null, and every call site checks before use;
     * release sets it back to null.
     */
    private DsPlayerListener listenerPlayer = null;
    private String playUrl = null;
    /**
     * Drives the progress loop. release sets it to null, after which startHandler and stopHandler
     * do nothing.
     */
    private UiHandler uiHandler = new UiHandler(this);
    private Context context = null;

    /**
     * Runs refreshProgress on the thread whose Looper was current when the player was built. It
     * holds the player only weakly, so a pending delayed message does not keep a dropped player
     * reachable.
     */
    static final class UiHandler extends Handler {
        private final WeakReference<DsPlayer> reference;

        UiHandler(DsPlayer dsPlayer) {
            reference = new WeakReference<>(dsPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_PROGRESS) {
                reference.get().refreshProgress();
            }
        }
    }

    /**
     * Sets audio attributes on API 26 and later and the legacy stream type before that, then wires
     * each native callback to an inner listener that forwards to listenerPlayer.
     */
    public DsPlayer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        } else {
            this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        this.context = context;
        setAudioStreamType(AudioManager.STREAM_MUSIC);
        setOnCompletionListener(listenerCompletion);
        setOnBufferingUpdateListener(listenerBufferingUpdate);
        setOnErrorListener(listenerError);
        setOnInfoListener(listenerMediaInfo);
        setOnPreparedListener(listenerPrepared);
        setOnSeekCompleteListener(listenerSeekComplete);
        setOnVideoSizeChangedListener(listenerVideoSizeChanged);
    }

    public void setListenerPlayer(DsPlayerListener listenerPlayer) {
        this.listenerPlayer = listenerPlayer;
    }

    /**
     * The URL is only stored here. It is read when a preparation starts, so a new URL takes effect
     * on the next dsPrepare, startAsync or startSync.
     */
    public void setUrl(@NonNull String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Unlike startAsync, this always resets and prepares, whatever the state, and sends the
     * headers from ResponseHeader.header() with the URI. Only IOException is caught and reported
     * as MEDIA_ERROR_PREPARE; other exceptions from setDataSource reach the caller. The end of
     * preparation arrives in ListenerPrepared.
     */
    public void dsPrepare() {
        try {
            reset();
            syncAction(PlayerAction.ACTION_PREPARE);
            setDataSource(context, Uri.parse(playUrl), ResponseHeader.header());
            prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            if (listenerPlayer != null) {
                listenerPlayer.onError(this, PlayerWhat.MEDIA_ERROR_PREPARE, 0);
            }
        }
    }

    public int getPlayerAction() {
        return playAction.get();
    }

    /**
     * 最小单位是一秒
     */
    private void refreshProgress() {
        // The loop continues only while playing. After a pause or stop, the next tick returns
        // without rescheduling, and start() restarts the loop.
        if (getPlayerAction() != PlayerAction.ACTION_PLAY) {
            return;
        }
        int duration = getDuration();
        int position = getCurrentPosition();
        int next;
        // Shortens the last wait so a tick lands at the end of the track. With a duration of 5000
        // ms, position 2000 gives next 1000 and position 4500 gives next 500. Position 5000 gives
        // next 0, which reports completion and ends the loop.
        if (position + PROGRESS_DELAY > duration) {
            next = duration - position;
            if (next <= 0) {
                if (listenerPlayer != null) {
                    // Completion reaches the DsPlayerListener only from here; the native
                    // completion callback in ListenerCompletion only logs.
                    listenerPlayer.onCompletion(this);
                }
                return;
            }
        } else {
            next = PROGRESS_DELAY;
        }
        if (listenerPlayer != null) {
            // The position is reported in milliseconds before the next tick is scheduled.
            listenerPlayer.onPlayProgressChanged(this, position);
        }
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, next);
    }

    /**
     * 同步当前播放状态
     */
    private void syncAction(int action) {
        // The value is always replaced; the compare-and-set only retries when another thread
        // changed the value between the read and the write.
        int cur;
        do {
            cur = this.playAction.get();
        } while (!playAction.compareAndSet(cur, action));
        if (listenerPlayer != null) {
            // The listener gets the value read again after the write, which is the argument unless
            // another thread wrote in between.
            listenerPlayer.onPlayChange(this, playAction.get());
        }
    }

    /**
     * 启动播放器
     *
     * @throws IllegalStateException
     */
    @Override
    public void start() throws IllegalStateException {
        // The native start runs first, so if it throws IllegalStateException, the state and the
        // progress loop stay unchanged.
        super.start();
        syncAction(PlayerAction.ACTION_PLAY);
        startHandler();
    }

    /**
     * 异步加载播放器并播放
     *
     * @throws IllegalStateException
     */
    public void startAsync() throws IllegalStateException {
        // An empty or null URL is reported as MEDIA_ERROR_URL, and nothing else happens.
        if (TextUtils.isEmpty(playUrl)) {
            if (listenerPlayer != null) {
                listenerPlayer.onError(this, PlayerWhat.MEDIA_ERROR_URL, 0);
            }
            return;
        }
        // ACTION_PAUSE covers both a paused track and one that has just finished preparing, so
        // this either resumes or begins playback without reloading.
        if (playAction.get() == PlayerAction.ACTION_PAUSE) {
            start();
            return;
        }
        // Any other non-idle state, such as preparing or playing, makes the call a no-op.
        if (playAction.get() != PlayerAction.ACTION_IDLE) {
            return;
        }

        try {
            reset();
            syncAction(PlayerAction.ACTION_PREPARE);
            // This path sets the source without the request headers that dsPrepare sends.
            // Preparation finishes later in ListenerPrepared, which moves to ACTION_PAUSE without
            // starting playback.
            setDataSource(playUrl);
            prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            if (listenerPlayer != null) {
                listenerPlayer.onError(this, PlayerWhat.MEDIA_ERROR_PREPARE, 0);
            }
        }
    }

    /**
     * 同步加载播放器并播放
     *
     */
    public void startSync() {
        // Follows the same state rules as startAsync, but without the empty-URL check.
        if (playAction.get() == PlayerAction.ACTION_PAUSE) {
            start();
            return;
        }
        if (playAction.get() != PlayerAction.ACTION_IDLE) {
            return;
        }
        try {
            reset();
            syncAction(PlayerAction.ACTION_PREPARE);
            setDataSource(playUrl);
            // Blocks the calling thread until the source is prepared.
            prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            if (listenerPlayer != null) {
                listenerPlayer.onError(this, PlayerWhat.MEDIA_ERROR_PREPARE, 0);
            }
        }
    }

    /**
     * 暂停播放
     *
     * @throws IllegalStateException
     */
    @Override
    public void pause() throws IllegalStateException {
        // Only a playing player is paused; any other state makes this a no-op, which lets stop,
        // reset and release call it unconditionally.
        if (playAction.get() == PlayerAction.ACTION_PLAY) {
            super.pause();
            syncAction(PlayerAction.ACTION_PAUSE);
        }
    }

    /**
     * 停止播放
     *
     * @throws IllegalStateException
     */
    @Override
    public void stop() throws IllegalStateException {
        // Pausing first turns ACTION_PLAY into ACTION_PAUSE, so a playing, paused or preparing
        // player reaches the stop below and passes through ACTION_STOP to ACTION_IDLE. From any
        // other state, nothing happens.
        pause();
        if (playAction.get() == PlayerAction.ACTION_PAUSE || playAction.get() == PlayerAction.ACTION_PREPARE) {
            syncAction(PlayerAction.ACTION_STOP);
            super.stop();
            syncAction(PlayerAction.ACTION_IDLE);
        }
    }

    /**
     * Removes any queued tick before posting one, so repeated calls to start never run two loops
     * at once.
     */
    private void startHandler() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH_PROGRESS);
            uiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
        }
    }

    private void stopHandler() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH_PROGRESS);
            // This clears every pending message on the handler, not only progress ticks.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void release() {
        // The handler and listener are dropped first, so the state changes below, including
        // ACTION_DESTROY, reach no listener.
        stopHandler();
        uiHandler = null;
        listenerPlayer = null;
        pause();
        stop();
        syncAction(PlayerAction.ACTION_DESTROY);
        super.release();
    }

    /**
     * The state ends in ACTION_IDLE before the native reset, so a following startAsync or
     * startSync sees idle and loads the source again.
     */
    @Override
    public void reset() {
        pause();
        stop();
        // Also covers states that stop leaves alone, such as ACTION_ERROR.
        syncAction(PlayerAction.ACTION_IDLE);
        super.reset();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region********************************************** Listener ********************************************* region//
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    class ListenerMediaInfo implements MediaPlayer.OnInfoListener {

        /**
         * The listener's return value tells MediaPlayer whether the info was handled; with no
         * listener, false is returned.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (listenerPlayer != null) {
                return listenerPlayer.onInfo(mp, what, extra);
            } else {
                return false;
            }
        }
    }

    class ListenerBufferingUpdate implements MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (listenerPlayer != null) {
                listenerPlayer.onBufferingUpdate(mp, percent);
            }
        }
    }

    class ListenerCompletion implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e(TAG, "onCompletion");
        }
    }

    class ListenerError implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError");
            syncAction(PlayerAction.ACTION_ERROR);
            stop();
            if (listenerPlayer != null) {
                // The listener's answer goes back to MediaPlayer; returning false, or having no
                // listener, makes MediaPlayer call the completion listener, which here only logs.
                return listenerPlayer.onError(mp, what, extra);
            } else {
                return false;
            }
        }
    }

    class ListenerPrepared implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.e(TAG, "onPrepared");
            // A prepared player is held in ACTION_PAUSE, the state from which start() or
            // startAsync begins playback; nothing here starts it.
            syncAction(PlayerAction.ACTION_PAUSE);
            if (listenerPlayer != null) {
                listenerPlayer.onPrepared(mp);
            }
        }
    }

    class ListenerVideoSizeChanged implements MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (listenerPlayer != null) {
                listenerPlayer.onVideoSizeChanged(mp, width, height);
            }
        }
    }

    class ListenerSeekComplete implements MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Log.e(TAG, "onSeekComplete");
            // The field is read once, so the null check and the call use the same reference.
            DsPlayerListener listener = listenerPlayer;
            if (listener != null) {
                listener.onSeekComplete(mp);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //endregion******************************************** Listener ********************************************* endregion//
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
