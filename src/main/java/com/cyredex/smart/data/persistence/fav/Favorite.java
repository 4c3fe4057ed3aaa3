/*
 * Room entity for one locally kept favorite in the favortes table, with one row per id. Most of
 * its fields share names with Music's: album, category, name, intro, order, size, duration, album
 * name, play count and fee. It also carries free, syncKey and a numeric createTime. It has no
 * behavior beyond plain accessors.
 */
package com.cyredex.smart.data.persistence.fav;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地收藏
 */
@Entity(tableName = "favortes")
public class Favorite {

    /**
     * Only id is the key, so two favorites with the same id but different albumId values cannot
     * both be stored, whereas Music.isSameMusic compares both ids.
     */
    @PrimaryKey
    private long id;
    private long albumId;
    private long categoryId;
    private String name;
    private String intro;
    private int orderNum;
    private int size;
    private int duration;
    private String albumName;
    private long syncKey;
    private long createTime;
    private int free;
    private int playCount;
    private int fee;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
