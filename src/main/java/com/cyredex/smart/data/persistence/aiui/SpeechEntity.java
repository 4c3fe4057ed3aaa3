/*
 * Room entity for one voice interaction record in table speech_aiui: the recognized speech text,
 * the answer content with its title and image, the detected intent, and the raw result JSON. The
 * row id is assigned by the database on insert.
 */
package com.cyredex.smart.data.persistence.aiui;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 语音交互记录，_id 由数据库自增
 */
@Entity(tableName = "speech_aiui")
public class SpeechEntity {

    /**
     * With autoGenerate, an id of 0 (the default for a new object) tells Room to let SQLite assign
     * the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    private String property;
    /**
     * Holds the recognized speech text; not checked for null or length.
     */
    private String asr;
    private String resourceId;
    private String content;
    /**
     * The answer is split into separate title and answer columns, stored alongside content.
     */
    private String contentTitle;
    private String contentAnswer;
    /**
     * 列名在建表语句里就是 "img;"
     */
    @ColumnInfo(name = "img;")
    private String img;
    private String intent;
    /**
     * The full result kept as a string, so fields not copied into their own columns can still be
     * read later.
     */
    private String resultJson;

    public int getId() {
        return id;
    }

    /**
     * Setting a non-zero id before insert makes Room write that id instead of letting one be
     * generated.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentAnswer() {
        return contentAnswer;
    }

    public void setContentAnswer(String contentAnswer) {
        this.contentAnswer = contentAnswer;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
