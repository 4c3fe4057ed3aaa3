/*
 * Drives one MediaPlayer through a playlist as a process-wide singleton. It tracks its own Status,
 * play mode and current Music, and reports each change to registered OnPlayEventListener objects.
 * init must run before any playback call, because it creates the MediaPlayer, focus manager,
 * main-thread handler and noisy-audio receiver. play either resumes the current track by status or
 * loads a new one through playStart, which prepares asynchronously; onPrepared then starts
 * playback if mStartWhenPrepared is still set. Before switching tracks, the time played on the
 * outgoing track is sent to the study API.
 */
package com.cyredex.smart.player;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.https.ResponseHeader;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.course.history.CourseResourceType;
import com.cyredex.smart.data.persistence.music.HistoryRecordMusic;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.request.StudyItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Handles the four MediaPlayer callbacks itself; init hooks this instance up to each of them.
 */
public final class LocalPlayer extends Player implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "LocalPlayer";
    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    private IntentFilter mNoisyFilter;
    /**
     * Registered in startPlay and unregistered by pausePlayer and stop when they leave Playing, so
     * unplug broadcasts reach it during playback.
     */
    private NoisyAudioStreamReceiver mNoisyReceiver;
    private AudioFocusManager mAudioFocusManager;

    /**
     * Milliseconds between progress callbacks while playing.
     */
    private static final int TIME_UPDATE = 300;
    private final PlayList playList = new PlayList();
    private final List<OnPlayEventListener> listeners = new ArrayList<>();
    private PlayMode playMode = PlayMode.LOOP;
    private Music currentMusic;
    /**
     * Tells onPrepared whether to start playback. playStart, play and resume set it; pause and
     * stop clear it while Preparing.
     */
    private boolean mStartWhenPrepared;

    /**
     * Changed through setPlayState, which notifies listeners only when the value actually differs.
     */
    protected Status status = Status.Idle;
    /**
     * Collects the subscriptions made by postMusicPlayDuration.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private LocalPlayer() {
    }

    /**
     * The holder idiom delays construction until the first getInstance call, and the JVM
     * initialises the holder class once.
     */
    public static LocalPlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before any playback method, since they all dereference the fields set here.
     */
    public void init(Context context) {
        mContext = context;
        mAudioFocusManager = new AudioFocusManager(context);
        mMediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0以上版本
            AudioAttributes mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            mMediaPlayer.setAudioAttributes(mAudioAttributes);
        } else {
            // 小于8.0版本
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Progress ticks run on the main looper, so listener progress callbacks from the ticker
        // arrive on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        mNoisyReceiver = new NoisyAudioStreamReceiver();
        mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepared is set first so the isInPlayState check inside startPlay passes.
        setPlayState(Status.Prepared);
        // Playback starts as soon as preparation finishes, unless stop or pause was called while
        // preparing.
        if (mStartWhenPrepared) {
            startPlay();
        }
    }

    @Override
    public PlayList getPlayList() {
        return playList;
    }

    @Override
    public void seekTo(int progress) {
        // Restarts the ticker at once and reports the target position directly, so listeners see
        // the jump without waiting up to 300 ms.
        mMediaPlayer.seekTo(progress);
        mHandler.removeCallbacks(updateProgressRunnable);
        mHandler.post(updateProgressRunnable);
        performOnProgressChange(progress);
    }

    /**
     * Loads a track from scratch. reset returns MediaPlayer to its idle state, which setDataSource
     * requires, and prepareAsync later completes in onPrepared or onError. An IOException sets
     * Error and reports code 0.
     */
    private void playStart(Music music) {
        try {
            mMediaPlayer.reset();
            setPlayState(Status.Idle);
            mMediaPlayer.setDataSource(mContext, Uri.parse(music.playUrl()), ResponseHeader.header());
            setPlayState(Status.Preparing);
            // Armed here so onPrepared starts playback unless pause or stop clears it first.
            mStartWhenPrepared = true;
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            setPlayState(Status.Error);
            performOnMusicPlayError(music, 0, " e " + e);
        }
    }

    /**
     * Exposes the raw MediaPlayer, for example for volume changes in AudioFocusManager; calls made
     * through it do not update Status.
     */
    public MediaPlayer getPlayer() {
        return mMediaPlayer;
    }

    /**
     * 设置当前正在播放的音乐
     */
    @Override
    public final void setCurrentMusic(Music music) {
        // Keeps the previous track so listeners get both old and new; it fires even when the same
        // track is set again.
        Music currentMusic = this.currentMusic;
        this.currentMusic = music;
        performOnMusicChanged(currentMusic, this.currentMusic);
    }

    @Override
    public final Music getCurrentMusic() {
        return currentMusic;
    }

    /**
     * 播放单曲
     */
    public static void playSingleMusic(Music music) {
        // Wraps the track in a one-element immutable list and passes it to playMusics.
        playMusics(Collections.singletonList(music));
    }

    /**
     * 播放音乐
     */
    public static void playMusics(List<Music> musics) {
        // Playback then starts at whatever playing position the playlist holds after reload.
        getInstance().getPlayList().reload(musics);
        getInstance().play();
    }

    /**
     * 播放音乐
     *
     * @param startIndex 开始播放的位置
     */
    public static void playMusics(List<Music> musics, int startIndex) {
        getInstance().getPlayList().reload(musics);
        getInstance().play(startIndex);
    }

    /**
     * 播放
     */
    @Override
    public void play() {
        play(playList.getPlayingPosition());
    }

    @Override
    public void play(int position) {
        //停止所有语音
        AiuiControlProvider.getInstance().stopPlay();

        // A negative or too-large index, including any index into an empty list, returns before
        // any state changes.
        if (position < 0 || position >= playList.size()) {
            return;
        }

        Music music = playList.get(position);
        // Runs before the network check, so the outgoing track is reported even when the new one
        // cannot start.
        postMusicPlayDuration(music);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前无网络");
        } else if (playList.isEmpty()) {
            stop();
        } else if (isCurrentMusic(music)) { //判断若点击和当前音乐是相同的音乐
            // Same track: Playing, Idle and Released fall through with no effect. The other
            // statuses resume playback, re-arm auto-start or report an error.
            if (isStatus(Status.Paused)) {
                startPlay();
            } else if (isStatus(Status.Stopped) || isStatus(Status.Prepared)) {
                // Prepared is left waiting when stop or pause came while preparing.
                startPlay();
            } else if (isStatus(Status.Preparing)) {
                mStartWhenPrepared = true;
            } else if (isStatus(Status.Error)) {
                // The failed source is not reloaded here; listeners get code 1.
                performOnMusicPlayError(getCurrentMusic(), 1, "play again");
            }
        } else {
            // Status callbacks for Idle and Preparing from playStart fire before onMusicChanged,
            // and then a history record is written.
            playList.setPlayingPosition(position);
            playStart(music);
            setCurrentMusic(music);
            savePlayRecord(music);
        }
    }

    /**
     * SINGLE restarts the current track. LOOP with one item also restarts it, and otherwise steps
     * back with wrap-around. LIST and SHUFFLE both pick a random index when the list has more than
     * one item.
     */
    @Override
    public void playPrev() {
        if (isSamePlayMode(PlayMode.SINGLE)) {
            replayCurrentMedia();
            return;
        }

        // On an empty list prevMusicIndex gives -1, which play rejects.
        if (isSamePlayMode(PlayMode.LOOP)) {
            if (playList.size() == 1) {
                replayCurrentMedia();
            } else {
                play(prevMusicIndex());
            }
        } else {
            int size = getPlayList().size();
            if (size > 1) {
                // A new Random seeded with the clock is built on each call, and its value is
                // folded into the list size with abs and modulo.
                int position = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % size;
                play(position);
            } else if (size > 0) {
                replayCurrentMedia();
            }
        }
    }

    /**
     * @return the index of previous music in list, or -1 if list is empty.
     */
    private int prevMusicIndex() {
        // Example with size 4: position 2 gives 1, and position 0 wraps to 4 and gives 3.
        int index = -1;
        if (!playList.isEmpty()) {
            int current = playList.getPlayingPosition();
            if (current == 0) {
                current = playList.size();
            }
            index = current - 1;
        }
        return index;
    }

    /**
     * 播放下一个
     */
    @Override
    public void playNext() {
        // Works like playPrev, except that a random pick equal to the current track restarts it.
        // Calling play for the current track would only act on its status.
        if (isSamePlayMode(PlayMode.SINGLE)) {
            replayCurrentMedia();
            return;
        }

        if (isSamePlayMode(PlayMode.LOOP)) {
            if (playList.size() == 1) {
                replayCurrentMedia();
            } else {
                play(nextMusicIndex());
            }
        } else {
            int size = getPlayList().size();
            if (size > 1) {
                int position = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % size;
                if (isCurrentMusic(playList.get(position))) {
                    replayCurrentMedia();
                } else {
                    play(position);
                }
            } else if (size > 0) {
                replayCurrentMedia();
            }
        }
    }

    /**
     * Re-prepares the current track from the start even if it is loaded. Unlike play, it skips the
     * network check, the study report and the history record, and it only sets Error when there is
     * no current track.
     */
    private void replayCurrentMedia() {
        if (this.currentMusic != null) {
            playStart(currentMusic);
        } else {
            setPlayState(Status.Error);
        }
    }

    /**
     * @return the index of next music in list, or -1 if list is empty.
     */
    private int nextMusicIndex() {
        // Example with size 3: position 1 gives 2, and position 2 gives 3, which wraps to 0.
        int index = -1;
        if (!playList.isEmpty()) {
            int current = playList.getPlayingPosition();
            ++current;
            index = (current == playList.size()) ? 0 : current;
        }
        return index;
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Changes no track and skips the network check. During Preparing it only re-arms
        // auto-start; in Prepared, Playing, Paused or Stopped it calls startPlay.
        if (isStatus(Status.Preparing)) {
            mStartWhenPrepared = true;
        } else if (isInPlayState()) {
            startPlay();
        }
    }


    /**
     * Does nothing unless focus is granted and a prepared source is held. The ticker is removed
     * before it is posted, so one copy stays queued, and the noisy receiver is registered on each
     * successful call.
     */
    public void startPlay() {
        if (mAudioFocusManager.requestAudioFocus()) {
            if (isInPlayState()) {
                mMediaPlayer.start();
                mHandler.removeCallbacks(updateProgressRunnable);
                mHandler.post(updateProgressRunnable);
                setPlayState(Status.Playing);
                mContext.registerReceiver(mNoisyReceiver, mNoisyFilter);
            }
        }
    }

    @Override
    public void pause() {
        // Clearing the flag during Preparing keeps onPrepared from starting playback; pausePlayer
        // then does nothing, because the status is not Playing.
        if (isStatus(Status.Preparing)) {
            mStartWhenPrepared = false;
        }
        pausePlayer(true);
    }

    /**
     * Acts only from Playing. AudioFocusManager passes false on a transient loss to keep focus for
     * the later gain; true also gives focus up.
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(updateProgressRunnable);
            mContext.unregisterReceiver(mNoisyReceiver);
            if (abandonAudioFocus) {
                mAudioFocusManager.abandonAudioFocus();
            }
            setPlayState(Status.Paused);
        }
    }

    /**
     * 停止,重置到起点
     */
    @Override
    public void stop() {
        // From Playing it rewinds and releases the ticker, receiver and focus. From Paused it only
        // rewinds, because pausePlayer already unregistered the receiver. From Preparing it
        // cancels auto-start.
        if (isStatus(Status.Playing)) {
            mMediaPlayer.seekTo(0);
            // pause rather than MediaPlayer.stop keeps the source prepared, which is why startPlay
            // can call start from Stopped.
            mMediaPlayer.pause();
            mHandler.removeCallbacks(updateProgressRunnable);
            mContext.unregisterReceiver(mNoisyReceiver);
            mAudioFocusManager.abandonAudioFocus();
        } else if (isStatus(Status.Paused)) {
            mMediaPlayer.seekTo(0);
        } else if (isStatus(Status.Preparing)) {
            mStartWhenPrepared = false;
        }
        // The state becomes Stopped only when a prepared source is held; progress 0 is reported
        // either way.
        if (isInPlayState()) {
            setPlayState(Status.Stopped);
        }
        performOnProgressChange(0);
    }

    /**
     * MediaPlayer.stop leaves the source needing a new prepare. The mode resets to LOOP, the
     * status becomes Released and listeners see the track change to null. A later play loads
     * through playStart, whose reset makes the kept MediaPlayer reusable.
     */
    public void release() {
        stop();
        mMediaPlayer.stop();
        setPlayMode(PlayMode.LOOP);
        setPlayState(Status.Released);
        setCurrentMusic(null);
    }

    /**
     * val is the stored integer form; of maps it back and turns any unknown value into LOOP.
     */
    public enum PlayMode {
        LIST(0, "顺序播放"),
        LOOP(1, "列表循环"),
        SHUFFLE(2, "随机播放"),
        SINGLE(3, "单曲循环");

        public final String desc;
        public final int val;

        PlayMode(int val, String desc) {
            this.desc = desc;
            this.val = val;
        }

        public static PlayMode of(int value) {
            if (value == LIST.val) {
                return LIST;
            } else if (value == SINGLE.val) {
                return SINGLE;
            } else if (value == SHUFFLE.val) {
                return SHUFFLE;
            } else {
                return LOOP;
            }
        }

    }

    /**
     * of maps val back, and any unknown value, as well as 0, gives Idle.
     */
    public enum Status {
        Idle(0, "空闲状态"),
        Preparing(1, "准备中状态"),
        Prepared(2, "已准备状态"),
        Playing(3, "播放中状态"),
        Paused(4, "暂停状态"),
        Stopped(5, "停止状态"),
        Released(6, "已释放状态"),
        Error(7, "错误状态");

        public final String desc;
        public final int val;

        Status(int val, String desc) {
            this.desc = desc;
            this.val = val;
        }

        public static Status of(int value) {
            if (value == Preparing.val) {
                return Preparing;
            } else if (value == Prepared.val) {
                return Prepared;
            } else if (value == Playing.val) {
                return Playing;
            } else if (value == Paused.val) {
                return Paused;
            } else if (value == Stopped.val) {
                return Stopped;
            } else if (value == Released.val) {
                return Released;
            } else if (value == Error.val) {
                return Error;
            } else {
                return Idle;
            }
        }

    }

    private static final class SingletonHolder {
        private static final LocalPlayer INSTANCE = new LocalPlayer();
    }

    @Override
    public int getProgress() {
        // Position in milliseconds as reported by MediaPlayer.
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Once posted, it reschedules itself every 300 ms until removed, and it reports progress only
     * while Playing.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                performOnProgressChange(mMediaPlayer.getCurrentPosition());
            }

            // Removing before postDelayed leaves a single pending copy, even if it was also posted
            // elsewhere.
            mHandler.removeCallbacks(updateProgressRunnable);
            mHandler.postDelayed(updateProgressRunnable, TIME_UPDATE);
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances by play mode only while a prepared source is held; in Error or Idle it does
        // nothing.
        if (isInPlayState()) {
            playNext();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Forwards the percentage MediaPlayer gives, 0 to 100, to every listener.
        for (OnPlayEventListener listener : listeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error what:" + what + ",extra:" + extra);
        setPlayState(Status.Error);
        performOnMusicPlayError(getCurrentMusic(), what, " extra " + extra);
        return true;
    }

    /**
     * Stops the ticker without changing status; startPlay or seekTo posts it again.
     */
    public void stopAutoUpdateProgress() {
        mHandler.removeCallbacks(updateProgressRunnable);
    }


    /**
     * 添加歌曲到下一首播放
     */
    public static void addMusicsToNextPlayPosition(Collection<Music> musics) {
        LocalPlayer player = getInstance();
        PlayList playList = player.getPlayList();
        if (!playList.isEmpty() && player.isPlaying()) {
            int pos = playList.getPlayingPosition() + 1;
            playList.addAll(pos, musics);
        } else {
            playList.addAll(0, musics);
            player.play(0);
        }
    }

    public static boolean isLocalPlaying(Music music) {
        return getInstance().isPlaying(music);
    }

    /**
     * Duplicates are rejected by equals, so each listener gets one callback per event.
     */
    public final void addPlayEventListener(OnPlayEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removePlayEventListener(OnPlayEventListener listener) {
        listeners.remove(listener);
    }

    private void performOnMusicChanged(Music oldMusic, Music newMusic) {
        for (OnPlayEventListener listener : listeners) {
            listener.onMusicChanged(oldMusic, newMusic);
        }
    }

    private void performOnProgressChange(int progress) {
        for (OnPlayEventListener listener : listeners) {
            listener.onProgressChanged(progress);
        }
    }

    private void performOnPlayModeChanged(PlayMode oldMode, PlayMode newMode) {
        for (OnPlayEventListener listener : listeners) {
            listener.onPlayModeChanged(oldMode, newMode);
        }
    }

    protected void performOnPlayStatusChanged(Status oldStatus, Status newStatus) {
        for (OnPlayEventListener listener : listeners) {
            listener.onPlayStatusChanged(oldStatus, newStatus);
        }
    }

    protected void performOnMusicPlayError(Music music, int what, String e) {
        for (OnPlayEventListener listener : listeners) {
            listener.onMusicPlayError(music, what, e);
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
    public final boolean isCurrentMusic(Music music) {
        // False for null; otherwise defers to Music.isSameMusic against currentMusic, which may
        // itself be null.
        return music != null && music.isSameMusic(currentMusic);
    }

    public final boolean isPlaying(Music music) {
        return isCurrentMusic(music) && isStatus(Status.Playing);
    }

    public final PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * 更新播放器模式
     *
     * @param playMode 新的播放模式
     */
    public void setPlayMode(PlayMode playMode) {
        // Setting the same mode again is silent; listeners hear only real changes.
        if (this.playMode != playMode) {
            PlayMode oldMode = this.playMode;
            this.playMode = playMode;
            performOnPlayModeChanged(oldMode, this.playMode);
        }
    }

    public final boolean isSamePlayMode(PlayMode playMode) {
        return playMode == this.playMode;
    }

    /**
     * Cycles LOOP to SHUFFLE to SINGLE and back to LOOP, and LIST also goes to LOOP. The argument,
     * not the current mode, decides the result, which is also applied through setPlayMode.
     */
    public final PlayMode switchNextLoopMode(PlayMode mode) {
        PlayMode playMode;
        if (mode == PlayMode.LOOP) {
            playMode = PlayMode.SHUFFLE;
        } else if (mode == PlayMode.SHUFFLE) {
            playMode = PlayMode.SINGLE;
        } else {
            playMode = PlayMode.LOOP;
        }

        setPlayMode(playMode);
        return playMode;
    }

    public final Status getStatus() {
        return status;
    }

    /**
     * Logs every call, repeats included, but notifies listeners only on a real change.
     */
    private void setPlayState(Status status) {
        LogUtils.e(TAG, "isStatus " + status.desc + " time " + System.currentTimeMillis());
        if (this.status != status) {
            Status oldStatus = this.status;
            this.status = status;
            performOnPlayStatusChanged(oldStatus, this.status);
        }
    }

    public final boolean isStatus(Status status) {
        return status == this.status;
    }

    /**
     * True in the four statuses in which a prepared source is held.
     */
    private boolean isInPlayState() {
        return isStatus(Status.Prepared) || isStatus(Status.Playing)
                || isStatus(Status.Paused) || isStatus(Status.Stopped);
    }

    private void savePlayRecord(Music music) {
        // Writes a history entry each time play loads a different track.
        DataSource.provideMusicDataSource().insertRecordMusic(HistoryRecordMusic.covertToHistoryRecordMusic(music));
    }


    /**
     * Reports progress on the outgoing track when switching to a different one. Nothing is sent
     * for the same track, when no track was current, or when under 200 ms was played. Example with
     * duration 60000: position 30000 sends STUDYING with 30000, and position 59500, which has
     * under 1000 left, sends STUDY_END with 60000.
     */
    private void postMusicPlayDuration(Music music) {
        if (!isCurrentMusic(music)) {
            if (currentMusic == null) {
                return;
            }
            int duration = mMediaPlayer.getDuration();
            int currentPosition = mMediaPlayer.getCurrentPosition();
            long playTime;
            int studyStatus;
            if (currentPosition >= 200 && duration - currentPosition >= 1000) {
                studyStatus = StudyItem.StudyStatus.STUDYING;
                playTime = currentPosition;
            } else if (currentPosition >= 200) {
                studyStatus = StudyItem.StudyStatus.STUDY_END;
                playTime = duration;
            } else {
                return;
            }
            Log.i(TAG," duration " + duration + " currentPosition " + currentPosition);
            StudyItem studyItem = new StudyItem(currentMusic.getAlbumId(), currentMusic.getId(), studyStatus, CourseResourceType.AUDIO, playTime);
            mCompositeDisposable.add(SmartApiHelper.updateStudy(studyItem).subscribe(new Consumer<Resp>() {
                @Override
                public void accept(Resp resp) throws Exception {
                    if (resp.isSuccess()) {
                        resp.getData();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }));
        }
    }

    @Override
    public boolean isRobotPlayer() {
        return false;
    }
}
