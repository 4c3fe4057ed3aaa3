/*
 * Room entity for one member of a group or family, stored in group_user with familyId and userId
 * together as the key. Besides the member's profile fields it keeps an updatetime marker that
 * updateUserTime resets, so a member's avatar can be reloaded after a sync.
 */
package com.cyredex.smart.data.im.db.model;

import androidx.room.Entity;

/**
 * 群（家庭）成员，familyId 与 userId 共同作主键
 */
@Entity(tableName = "group_user", primaryKeys = {"familyId", "userId"})
public class GroupUser {

    // Part of the composite key; the same userId may appear under different familyId values.
    private long familyId;
    private long userId;
    private int code;
    private String name;
    private String portrait;
    private String passport;
    /**
     * 头像缓存标记，同步时刷新
     */
    private String updatetime;
    /**
     * 角色，管理员与普通成员
     */
    private int role;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
    /**
     * 每次同步成员时刷新，让头像按新标记重新加载
     */
    public void updateUserTime() {
        // Uses the current time in milliseconds as the marker, so each call gives a new value
        // unless two calls fall in the same millisecond.
        updatetime = String.valueOf(System.currentTimeMillis());
    }
}
