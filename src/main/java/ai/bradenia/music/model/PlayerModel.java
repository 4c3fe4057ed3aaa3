/*
 * Exposes music playback to the rest of the app through the IPublicModel lifecycle and forwards
 * each call to a PlayerProvider created in initModel. Until initModel runs, every method does
 * nothing and the queries return false or 0, because each checks mProvider first.
 */
package ai.bradenia.music.model;

import ai.bradenia.music.entitys.Mp3Info;

import android.content.Context;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.imodel.IPublicModel;

import java.util.List;

public class PlayerModel implements IPublicModel {
    private String tag = PlayerModel.class.getSimpleName();
    private Context mContext;
    private PlayerProvider mProvider = null;

    @Override
    public void initModel(Context context) {
        mContext = context;
        mProvider = new PlayerProvider();
        mProvider.initialization(mContext);
    }

    @Override
    public void startModel() {
        LogUtils.i(tag, "开始音乐播放");
        // Starts only when idle and the playlist is not empty: a paused track continues where it
        // stopped, otherwise play() loads the track at the current index from its start.
        if (mProvider != null && !isPlaying() && getPlayListCount() > 0) {
            if (isPause()) {// 从暂停状态继续播放
                resumeModel();
            } else {// 从头开始播放
                play();
            }
        }
    }

    @Override
    public void pauseModel() {
        LogUtils.i(tag, "暂停音乐播放");
        if (mProvider != null && isPlaying()) {
            mProvider.pause();
        }
    }

    @Override
    public void resumeModel() {
        LogUtils.i(tag, "继续音乐播放");
        if (mProvider != null && isPause()) {
            mProvider.resume();
        }
    }

    @Override
    public void stopModel() {
        LogUtils.i(tag, "停止音乐播放");
        if (mProvider != null) {
            mProvider.stop();
        }
    }

    @Override
    public void releaseModel() {
        if (mProvider != null) {
            // Releases the player but keeps mProvider, so a later play() builds a new player
            // inside PlayerManager.
            mProvider.onDestroy();
        }
    }

    /**
     * 设置播放的集合
     *
     * @param list
     */
    public void setPlayResource(List<Mp3Info> list) {
        if (mProvider != null) {
            // Replaces the playlist and resets the index to 0 without stopping a track that is
            // already playing.
            mProvider.setPlayResource(list);
        }
    }

    public boolean isPlaying() {
        return mProvider != null ? mProvider.isPlaying() : false;

    }

    public boolean isPause() {
        return mProvider != null ? mProvider.isPause() : false;
    }

    public void play() {
        if (mProvider != null) {
            mProvider.play();
        }
    }

    public void playSeek(int position) {
        if (mProvider != null) {
            // The position is in milliseconds and is applied to the player that is already
            // prepared.
            mProvider.playSeek(position);
        }
    }

    public void playCurrent(int position) {
        if (mProvider != null) {
            // The position is a list index and is not checked against the playlist size.
            mProvider.playCurrent(position);
        }
    }

    public void previous() {
        if (mProvider != null) {
            mProvider.previous();
        }
    }

    public void next() {
        if (mProvider != null) {
            mProvider.next();
        }
    }

    /**
     * 设置播放模式
     *
     * @param i
     */
    public void setRepeatMode(int i) {
        if (mProvider != null) {
            mProvider.setRepeatMode(i);
        }
    }

    public int getPlayListCount() {
        if (mProvider != null) {
            return mProvider.getPlayListCount();
        }
        return 0;
    }

    public void runRemoteTrack(String url) {
        PlayerProvider playerProvider = mProvider;
    }
}
