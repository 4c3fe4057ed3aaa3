/*
 * Room entity for one device's last known state in the robots table, keyed by robotId so each
 * device has one row. It records the battery level, the network name, the ids of the current play
 * list and song, a mode code, the volume and a display name, and it has no logic of its own.
 */
package com.cyredex.smart.data.persistence.robot;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 设备状态（电量、网络、播放列表、模式、音量）
 */
@Entity(tableName = "robots")
public class Robot {

    @PrimaryKey
    private long robotId;
    private int battery;
    private String ssid;
    private long playListId;
    private int mode;
    /**
     * songId and playListId are plain numbers with no table link declared here, so an id that no
     * longer exists is not rejected when stored.
     */
    private long songId;
    private int vol;
    private String name;

    public long getRobotId() {
        return robotId;
    }

    public void setRobotId(long robotId) {
        this.robotId = robotId;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(long playListId) {
        this.playListId = playListId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
