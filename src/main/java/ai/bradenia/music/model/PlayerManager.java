/*
 * Plays a list of tracks through one Android MediaPlayer and reports its state to the app through
 * broadcast Intents. setPlayResource loads the list, and play() resets the player and prepares the
 * track at index current asynchronously. PreparedListener then starts that track, broadcasts its
 * duration and begins a progress tick on the handler. When a track ends, the completion listener
 * picks the next index according to mode, and next() and previous() move the same index by hand.
 * Playback errors are counted in mErrorList until a track prepares, and they decide between
 * retrying the track, skipping it or letting completion handling run.
 */
package ai.bradenia.music.model;

import ai.bradenia.music.entitys.Mp3Info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.cyredex.common.utils.LogUtils;
import com.elnovex.shop.net.https.ResponseHeader;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Package-private and created by PlayerProvider; initialization(Context) must run before any other
 * method, since they use mContext and mediaPlayer.
 */
class PlayerManager {
    /**
     * Written by each progress tick from getCurrentPosition(), in milliseconds, and zeroed by
     * stop().
     */
    private int currentTime;// 当前播放的时间
    /**
     * Set in onPrepared from getDuration() and sent in both the duration broadcast and every
     * progress tick.
     */
    private int duration;// 底部总时间
    /**
     * Set only by pause() and cleared only by resume(); the progress tick keeps running while it
     * is true.
     */
    private boolean isPause;

    private String TAG = PlayerManager.class.getSimpleName();

    /**
     * play() reads mp3Infos.get(current) without a bounds check, so every writer must keep this
     * within 0..size-1.
     */
    private int current = 0;// 当前播放索引
    /**
     * Playlist owned by this class and filled by setPlayResource; it is never null, so size() can
     * always be read.
     */
    private List<Mp3Info> mp3Infos = new ArrayList<>();
    private int mode = 3;// 音乐播放模式：1-循环播放当前歌曲 2-循环播放列表 3-顺序播放 4-随机播放
    private MediaPlayer mediaPlayer;
    private Context mContext;

    private PreparedListener mPreparedListener;
    private int msg;
    /**
     * Shuffled order of list indices used in mode 4; it is null in other modes, and previous() and
     * next() step linearly while it is null.
     */
    private int[] randomIndex;
    /**
     * Position of the current track within randomIndex; -1 means none yet, so the first advance
     * lands on randomIndex[0].
     */
    private int randomPositon = -1;
    private String path;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null && (isPlaying() || isPause())) {// 正在播放时或暂停音乐
                        currentTime = mediaPlayer.getCurrentPosition(); // 获取当前音乐播放的位置
                        Intent intent = new Intent();
                        intent.setAction("ai.smart.player.ACTION_MUSIC_CURRENT");
                        intent.putExtra("currentTime", currentTime);
                        intent.putExtra("duration", duration);
                        // The cast selects the Serializable overload of putExtra and throws
                        // ClassCastException unless Mp3Info implements Serializable.
                        intent.putExtra("position", (Serializable) mp3Infos.get(current));
                        intent.putExtra("status", isPlaying());
                        mContext.sendBroadcast(intent);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Creates a new MediaPlayer and PreparedListener on each call; play() calls it again after
     * onDestroy has nulled mediaPlayer, reusing the stored context.
     */
    public void initialization(Context context) {
        this.mContext = context;
        mediaPlayer = new MediaPlayer();
        mPreparedListener = new PreparedListener();
        // current advances here as well as in next(). Mode 4 builds randomIndex here if it has not
        // been built yet.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// 当一首音乐播放完毕后，自动发送广播，执行下一首
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.i(TAG, "音乐播放完成，下一首：mode = " + mode + ", current = " + current);
                if (mode == 1) {// 单曲循环
                    // Restarts the finished track without preparing it again and without a
                    // position broadcast.
                    mediaPlayer.start();
                } else if (mode == 2) {// 全部循环
                    current++;
                    // Example: with 4 tracks and current 3, current becomes 4, passes the last
                    // index 3 and wraps to 0.
                    if (current > mp3Infos.size() - 1) {
                        current = 0;
                    }
                    Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
                    intent.putExtra("position", current);
                    mContext.sendBroadcast(intent);// 更新播放位置广播
                    path = mp3Infos.get(current).getUrl();
                    play();

                } else if (mode == 3) {// 顺序播放
                    current++;
                    if (current <= mp3Infos.size() - 1) {
                        Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
                        intent.putExtra("position", current);
                        mContext.sendBroadcast(intent);// 更新播放位置广播
                        path = mp3Infos.get(current).getUrl();
                        play();

                    } else {
                        // After the last track the player is rewound but not restarted; index 0 is
                        // broadcast together with the stop broadcast.
                        mediaPlayer.seekTo(0);
                        current = 0;
                        Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
                        intent.putExtra("position", current);
                        mContext.sendBroadcast(intent);// 更新播放位置广播
                        mContext.sendBroadcast(new Intent("ai.smart.player.ACTION_MUSIC_STOP"));
                        LogUtils.i(TAG, "播放完列表后结束");
                    }
                } else if (mode == 4) {// 随机播放
                    // Example: with 3 tracks, randomIndex [2, 0, 1] and randomPositon 2, the
                    // position becomes 3 and passes the end, so a fresh order is built and its
                    // position 0 plays.
                    randomPositon++;
                    if (randomIndex == null || randomPositon > randomIndex.length - 1) {
                        getRandomIndex();
                        randomPositon = 0;
                    }
                    current = randomIndex[randomPositon];
                    Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
                    intent.putExtra("position", current);
                    mContext.sendBroadcast(intent);// 更新播放位置广播
                    path = mp3Infos.get(current).getUrl();
                    play();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // Each error code is recorded, and the list is cleared by onPrepared and setPlayResource.
        // Returning true marks the error as handled, while returning false lets MediaPlayer call
        // the completion listener, so the current mode's advance runs.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                /**
                 * 音乐播放出错
                 */
                LogUtils.e(TAG, "Media Player 内部出错 : what=%d, current=%d --> %d", what, current, mErrorList.size());
                mErrorList.add(what);
                // 出错少于3次时按错误类型处理，否则跳到下一首
                if (mErrorList.size() < 3) {
                    switch (what) {
                        case -19:
                            LogUtils.e(TAG, "%d -> ?", what);
                            // play() resets the player and prepares the same track again.
                            play();
                            return true;
                        case -1007:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_MALFORMED", what);
                            break;
                        case -1004:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_IO", what);
                            play();
                            return true;
                        case -1010:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_UNSUPPORTED", what);
                            break;
                        case -110:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_TIMED_OUT", what);
                            break;
                        case 1:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_UNKNOWN", what);
                            next();
                            return true;
                        case 100:
                            LogUtils.e(TAG, "%d -> MediaPlayer.MEDIA_ERROR_SERVER_DIED", what);
                            break;
                        default:
                            LogUtils.e(TAG, "%d -> ??", what);
                            break;
                    }
                    // Unhandled here, so the completion listener advances as if the track had
                    // ended.
                    return false;
                }
                next();
                return true;
            }
        });

    }

    /**
     * 播放音乐
     */
    public void play() {
        // After onDestroy the player is rebuilt here from the stored context, which must already
        // have been set by an earlier initialization.
        if (mediaPlayer == null) {
            initialization(mContext);
        }
        // With an empty list or an out-of-range current, get throws IndexOutOfBoundsException.
        path = mp3Infos.get(current).getUrl();
        LogUtils.i(TAG, "current = " + current + "，path = " + path);
        try {
            // Drops any pending progress tick; onPrepared starts a new chain once the track is
            // ready.
            handler.removeMessages(1);
            // A MediaPlayer that already has a source or has been stopped must be reset before
            // setDataSource.
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(mContext, Uri.parse(path), ResponseHeader.getSpeechPlayHeaders());
            // Returns at once; playback begins in mPreparedListener.onPrepared when preparation
            // finishes.
            mediaPlayer.prepareAsync();// 进行缓冲
            mediaPlayer.setOnPreparedListener(mPreparedListener);// 注册一个监听器
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "播放IOException e = " + e.getMessage());
            // A source that cannot be set is skipped by moving to the next track.
            next();
        }
    }

    /**
     * 继续播放
     *
     * @param position
     */
    public void playSeek(int position) {
        // Runs the prepared handling directly instead of preparing again: it starts the current
        // player, seeks, rebroadcasts the duration and restarts the ticks. Example:
        // playSeek(45000) starts and jumps to 45 s, while playSeek(0) starts without seeking.
        mPreparedListener.seekTime = position;
        mPreparedListener.onPrepared(mediaPlayer);
    }

    public void playCurrent(int position) {
        // Selects a track by list index without a bounds check, and sends the start broadcast
        // before the position broadcast.
        current = position;
        mContext.sendBroadcast(new Intent("ai.smart.player.ACTION_MUSIC_START"));// 发送开始播放广播

        Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
        intent.putExtra("position", current);
        mContext.sendBroadcast(intent);// 更新播放位置广播
        play();
    }

    public int getCurrentPlayPostion() {
        return current;
    }

    public void pause() {
        // Does nothing unless audio is playing, so isPause is set only when something was actually
        // paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();// 暂停音乐
            isPause = true;
        }
    }

    public void resume() {
        // Acts only after pause() set isPause; start() continues from the paused position.
        if (isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public void previous() {
        // In mode 4 this steps back through randomIndex and wraps from 0 to its last position.
        // Otherwise it steps back through the list, e.g. with 5 tracks current 0 becomes 4. Mode 3
        // has no end-of-list stop here.
        if (mode == 4 && randomIndex != null) {
            randomPositon--;
            if (randomPositon < 0) {
                randomPositon = randomIndex.length - 1;
            }
            current = randomIndex[randomPositon];
            LogUtils.i(TAG, "上一首 randomPositon = " + randomPositon + "，current = " + current);

        } else {
            current--;
            if (current < 0) {
                current = mp3Infos.size() - 1;
            }
        }
        Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
        intent.putExtra("position", current);
        mContext.sendBroadcast(intent);// 更新播放位置广播
        play();
    }

    // 下一首
    public void next() {
        // Mode 1 has no branch here, so a manual next() moves on to the following track instead of
        // repeating.
        if (mode == 4 && randomIndex != null) {
            randomPositon++;
            if (randomPositon > randomIndex.length - 1) {
                randomPositon = 0;
            }
            current = randomIndex[randomPositon];
            LogUtils.i(TAG, "下一首 randomPositon = " + randomPositon + "，current = " + current);

        } else if (mode == 3) {
            current++;
            if (current > mp3Infos.size() - 1) {
                // Resets current to 0 and reports that value, as the completion handler does.
                current = 0;
                Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
                intent.putExtra("position", current);
                mContext.sendBroadcast(intent);// 更新播放位置广播
                mContext.sendBroadcast(new Intent("ai.smart.player.ACTION_MUSIC_STOP"));
                LogUtils.i(TAG, "列表播放完成");
                return;
            }
        } else {
            current++;
            if (current > mp3Infos.size() - 1) {
                current = 0;
            }
        }
        Intent intent = new Intent("ai.smart.player.ACTION_MUSIC_POSITON");
        intent.putExtra("position", current);
        mContext.sendBroadcast(intent);// 更新播放位置广播
        play();
    }

    public void stop() {
        // A later play() resets and prepares the stopped player again before it can start.
        if (mediaPlayer != null && (isPlaying() || isPause())) {
            handler.removeMessages(1);
            mediaPlayer.stop();// 停止音乐
            currentTime = 0;
            mContext.sendBroadcast(new Intent("ai.smart.player.ACTION_MUSIC_STOP"));// 发送停止播放广播
            LogUtils.i(TAG, "停止播放");
        }
    }

    public void onDestroy() {
        // Removes the ticks first so none reads the released player; afterwards play() builds a
        // new player through initialization.
        handler.removeMessages(1);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 缓冲完成后开始播放
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * One-shot resume position in milliseconds, set by playSeek and cleared after use so the
         * next normal prepare starts from the beginning.
         */
        private int seekTime;

        public PreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {// 在MediaPlayer取得缓冲的数据就会调用此方法
            // Clearing here makes the error limit count only failures since the last successful
            // prepare.
            mErrorList.clear();
            mediaPlayer.start();// 开始播放
            if (seekTime > 0) {// 如果音乐不是从头播放
                mediaPlayer.seekTo(seekTime);
                seekTime = 0;
            }
            Intent intent = new Intent();
            intent.setAction("ai.smart.player.ACTION_MUSIC_DURATION");
            duration = mediaPlayer.getDuration();
            intent.putExtra("duration", duration); // 通过Intent来传递歌曲的总长度
            mContext.sendBroadcast(intent);
            // Starts the progress tick chain that the handler keeps alive while playing or paused.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Error codes since the last successful prepare or playlist change; its size is the counter
     * the error listener compares with 3.
     */
    private List<Integer> mErrorList = new CopyOnWriteArrayList<Integer>();

    /**
     * 设置播放的集合
     *
     * @param list
     */
    public void setPlayResource(List<Mp3Info> list) {
        // The elements are copied into mp3Infos, so later changes to the caller's list do not
        // affect it. current returns to 0, but a track already playing is not stopped.
        mErrorList.clear();
        mp3Infos.clear();
        mp3Infos.addAll(list);
        // With mode 4 active the shuffle order is rebuilt for the new list.
        if (mode == 4) {
            randomIndex = null;
            randomPositon = -1;
            getRandomIndex();
        }
        current = 0;
    }

    public int getPlayListCount() {
        return mp3Infos != null ? mp3Infos.size() : 0;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPause() {
        return isPause;
    }


    /**
     * 设置播放模式
     *
     * @param i
     */
    public void setRepeatMode(int i) {
        // Values 1 to 4 are handled; any other value gives the completion listener no branch to
        // run and makes next() and previous() step linearly. Entering mode 4 builds a fresh
        // shuffle with randomPositon at -1, and leaving it drops randomIndex.
        this.mode = i;
        LogUtils.i(TAG, "mode = " + mode);
        if (mode == 4) {
            randomPositon = -1;
            getRandomIndex();
        } else {
            randomIndex = null;
        }
    }

    /**
     * Builds a permutation of 0..size-1 by rejection: temp holds the indices in order, so
     * temp.get(r) is r, and a draw already in pool is discarded. The loop ends once every index
     * has been drawn. Example with 3 tracks: draws 1, 1, 2, 0 give [1, 2, 0]. With an empty list
     * randomIndex is left unchanged.
     */
    private void getRandomIndex() {
        if (mp3Infos.size() == 0) {
            return;
        }
        int maxCount = mp3Infos.size();
        randomIndex = new int[maxCount];
        List<Integer> temp = new ArrayList<Integer>();// 备选
        List<Integer> pool = new ArrayList<Integer>();// 储存池
        for (int i = 0; i < maxCount; i++) {
            temp.add(i);
        }
        int j = 0;
        while (true) {
            if (pool.size() == maxCount) {
                break;
            }
            int r = (int) (Math.random() * maxCount);// 随机下标
            int t = temp.get(r);
            if (pool.contains(t)) {
                continue;
            }
            randomIndex[j] = t;
            j++;
            pool.add(t);
        }
    }
}
