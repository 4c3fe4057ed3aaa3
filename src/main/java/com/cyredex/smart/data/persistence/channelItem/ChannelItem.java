/*
 * Room entity for the channelItems table. Each instance is one row keyed by id, and Room reads and
 * writes every column through the plain getters and setters.
 */
package com.cyredex.smart.data.persistence.channelItem;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "channelItems")
public class ChannelItem {

    @PrimaryKey
    private int id;
    private long robotId;
    private int channelId;
    private long orderNum;
    private long albumId;
    private long musicId;
    /**
     * Stored as an INTEGER column, and none of the DAO's queries filter on it, so rows come back
     * whatever its value.
     */
    private int deleted;
    /**
     * ChannelItemDao.syncKey returns the largest value of this column across the whole table.
     */
    private long syncKey;
    /**
     * This is the only nullable column; the insertion adapter binds SQL NULL when it is null.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRobotId() {
        return robotId;
    }

    public void setRobotId(long robotId) {
        this.robotId = robotId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
