package com.cyredex.smart.module.media;

import android.media.MediaPlayer;

/**
 * 列出基本的播放状态变化的监听
 */
public interface DsPlayerListener {

    /**
     * 视频大小改变
     *
     * @param mp
     * @param width
     * @param height
     */
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    /**
     * 准备结束
     *
     * @param mp
     */
    void onPrepared(MediaPlayer mp);

    /**
     * 播放错误
     *
     * @param mp
     * @param what
     * @param extra
     */
    boolean onError(MediaPlayer mp, int what, int extra);

    /**
     * 播放信息
     *
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    boolean onInfo(MediaPlayer mp, int what, int extra);

    /**
     * 播放完成
     *
     * @param mp
     */
    void onCompletion(MediaPlayer mp);

    /**
     * 缓冲进度
     *
     * @param mp
     * @param percent 0 - 100
     */
    void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * 播放进度
     *
     * @param mp
     * @param playPosition 单位毫秒
     */
    void onPlayProgressChanged(MediaPlayer mp, int playPosition);

    /**
     * 播放状态切换
     *
     * @param mp
     * @param playAction
     */
    void onPlayChange(MediaPlayer mp, @PlayerAction int playAction);

    /**
     * 跳转完成
     *
     * @param mp
     */
    void onSeekComplete(MediaPlayer mp);

}
