/*
 * Room entity for one family chat message in table chat_msg, keyed by a message id that is
 * supplied with the message rather than generated. It records sender and receiver, family, type
 * and status, plus media details such as duration, format, media id, length and file name for
 * messages that carry a file.
 */
package com.cyredex.smart.data.persistence.chat;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 家庭聊天消息
 */
@Entity(tableName = "chat_msg")
public class ChatMsg {

    @PrimaryKey
    private int id;
    /**
     * Kept as text exactly as given; no parsing or format check happens here.
     */
    private String createTime;
    /**
     * Sender and receiver are user ids stored as long, while family is an int.
     */
    private long toUser;
    private long fromUser;
    private int family;
    private String type;
    private int status;
    private int source;
    /**
     * Stored with the message; this class never reads or compares it.
     */
    private long syncKey;
    /**
     * The media fields, duration through fileName, are plain columns that messages without media
     * can leave at 0 or null.
     */
    private int duration;
    private String format;
    /**
     * Stored as received; this class neither reads nor checks it.
     */
    private long mediaId;
    private int length;
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getToUser() {
        return toUser;
    }

    public void setToUser(long toUser) {
        this.toUser = toUser;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
