/*
 * Package-private layer between PlayerModel and PlayerManager that forwards each call unchanged.
 * initialization must run first: it creates the PlayerManager and the MediaPlayer inside it, and
 * every other method dereferences mManager without a null check.
 */
package ai.bradenia.music.model;

import ai.bradenia.music.entitys.Mp3Info;

import android.content.Context;

import java.util.List;

class PlayerProvider {
    private String TAG = PlayerProvider.class.getSimpleName();
    private Context mContext;
    private PlayerManager mManager;

    void initialization(Context context) {
        mContext = context;
        mManager = new PlayerManager();
        mManager.initialization(mContext);
    }

    /**
     * 设置播放的集合
     *
     * @param list
     */
    void setPlayResource(List<Mp3Info> list) {
        mManager.setPlayResource(list);
    }

    int getPlayListCount() {
        return mManager.getPlayListCount();
    }

    boolean isPlaying() {
        return mManager.isPlaying();
    }

    boolean isPause() {
        return mManager.isPause();
    }

    void play() {
        mManager.play();
    }

    void playSeek(int position) {
        mManager.playSeek(position);
    }

    void playCurrent(int position) {
        mManager.playCurrent(position);
    }

    /**
     * @return 返回当前播放的音乐位置
     */
    int getCurrentPlayPostion() {
        // Returns PlayerManager's current list index, which the completion listener, next(),
        // previous() and playCurrent() update.
        return mManager.getCurrentPlayPostion();
    }

    void pause() {
        mManager.pause();
    }

    void resume() {
        mManager.resume();
    }

    void previous() {
        mManager.previous();
    }

    void next() {
        mManager.next();
    }

    void stop() {
        mManager.stop();
    }

    /**
     * 设置播放模式
     *
     * @param i
     */
    void setRepeatMode(int i) {
        mManager.setRepeatMode(i);
    }

    void onDestroy() {
        // Releases the MediaPlayer but keeps mManager, so a later play() rebuilds the player.
        mManager.onDestroy();
    }

}
