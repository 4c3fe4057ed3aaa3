/*
 * Room entity for one home page section in the homepages table, keyed by an int id. It holds
 * display data (name, icon, weight), type and contentType codes, and a content string that the
 * class does not interpret. It also holds syncKey, a createTime kept as text and a deleted flag.
 * Nothing here sorts by weight or filters deleted rows, so callers must do both.
 */
package com.cyredex.smart.data.persistence.homepage;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 首页栏目
 */
@Entity(tableName = "homepages")
public class HomePage {

    /**
     * contentAttributes and content are stored verbatim as strings, so any structure inside them
     * must be parsed by whoever reads them.
     */
    private String contentAttributes;
    @PrimaryKey
    private int id;
    private String name;
    private String icon;
    private int type;
    private int weight;
    private int contentType;
    private String content;
    private long syncKey;
    /**
     * Unlike Favorite and FamilyMember, createTime is a String here and is stored as text rather
     * than as a number.
     */
    private String createTime;
    private int deleted;

    public String getContentAttributes() {
        return contentAttributes;
    }

    public void setContentAttributes(String contentAttributes) {
        this.contentAttributes = contentAttributes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
