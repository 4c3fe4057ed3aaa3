/*
 * Pairs the Music a device is playing with a numeric status code; music stays null until it is
 * set, and status defaults to 0.
 */
package com.cyredex.smart.data.persistence.music;

/**
 * 设备当前播放的单曲及播放状态
 */
public class MusicRobot {

    private Music music;
    /**
     * 播放状态，对应 RobotPlayer.Status
     */
    private int status;

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
