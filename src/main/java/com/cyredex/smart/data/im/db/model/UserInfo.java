/*
 * Room entity for an IM user's profile in the user table, keyed by the user's string id. Several
 * Java fields are mapped to snake_case column names with ColumnInfo, and those names must match
 * the columns checked in the database's validateMigration. Apart from friendStatus, every field is
 * a nullable text column.
 */
package com.cyredex.smart.data.im.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * IM 用户资料（融云用户 id 为主键）
 */
@Entity(tableName = "user")
public class UserInfo {

    @PrimaryKey
    @NonNull
    private String id;
    /**
     * Field and column names differ from here on wherever ColumnInfo is given; renaming a column
     * changes the table layout and fails the schema check in validateMigration.
     */
    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;
    private String name;
    /**
     * The spelling fields sit beside name and alias and are stored as independent columns; nothing
     * in this class derives them from the name.
     */
    @ColumnInfo(name = "name_spelling")
    private String nameSpelling;
    @ColumnInfo(name = "name_spelling_initial")
    private String nameSpellingInitial;
    /**
     * A second display name kept apart from name, with its own spelling columns.
     */
    private String alias;
    @ColumnInfo(name = "alias_spelling")
    private String aliasSpelling;
    @ColumnInfo(name = "alias_spelling_initial")
    private String aliasSpellingInitial;
    private String region;
    @ColumnInfo(name = "phone_number")
    private String phoneNumber;
    /**
     * A primitive int, so the column is INTEGER NOT NULL and defaults to 0 when never set.
     */
    @ColumnInfo(name = "friend_status")
    private int friendStatus;
    /**
     * Stored as given; this class never fills it from the other spelling fields.
     */
    @ColumnInfo(name = "order_spelling")
    private String orderSpelling;
    @ColumnInfo(name = "st_account")
    private String stAccount;
    private String gender;

    public String getId() {
        return id;
    }

    /**
     * Accepts null, but a null id breaks the NOT NULL primary key when the row is inserted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getNameSpellingInitial() {
        return nameSpellingInitial;
    }

    public void setNameSpellingInitial(String nameSpellingInitial) {
        this.nameSpellingInitial = nameSpellingInitial;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAliasSpelling() {
        return aliasSpelling;
    }

    public void setAliasSpelling(String aliasSpelling) {
        this.aliasSpelling = aliasSpelling;
    }

    public String getAliasSpellingInitial() {
        return aliasSpellingInitial;
    }

    public void setAliasSpellingInitial(String aliasSpellingInitial) {
        this.aliasSpellingInitial = aliasSpellingInitial;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    /**
     * Whatever int is set is stored as is; no range is checked here.
     */
    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getOrderSpelling() {
        return orderSpelling;
    }

    /**
     * No validation; the value is stored unchanged.
     */
    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public String getStAccount() {
        return stAccount;
    }

    public void setStAccount(String stAccount) {
        this.stAccount = stAccount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
