/*
 * Room entity for one membership row in the family_member table. It links a userId to a familyId
 * and adds type and role codes, a label, a deleted flag, a syncKey and a numeric createTime. The
 * int id alone is the key, so the same user can appear in several families as separate rows.
 */
package com.cyredex.smart.data.persistence.user;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 家庭成员
 */
@Entity(tableName = "family_member")
public class FamilyMember {

    /**
     * id is an int while familyId and userId are long, so the key's range is narrower than the
     * range of the ids it links.
     */
    @PrimaryKey
    private int id;
    private long familyId;
    private long userId;
    private int type;
    private int role;
    private String label;
    private int deleted;
    private long syncKey;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
