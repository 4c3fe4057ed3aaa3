/*
 * Room entity for a call record in table call_info, keyed by the user id so each user has at most
 * one row.
 */
package com.cyredex.smart.data.im.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 音视频通话记录，按用户 id 存一条
 */
@Entity(tableName = "call_info")
public class Call {

    @PrimaryKey
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
