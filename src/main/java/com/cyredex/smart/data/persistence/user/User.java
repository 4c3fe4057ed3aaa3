/*
 * Room entity for one account in the user table, keyed by id. Sex limits the sex field to three
 * constants through IntDef lint checks, but the column is a plain integer, so other values read
 * back from the database are not rejected. UserDao_Impl maps each column to the matching setter.
 */
package com.cyredex.smart.data.persistence.user;

import androidx.annotation.IntDef;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用户（家庭成员的账号信息，也是宝宝信息的请求体）
 */
@Entity(tableName = "user")
public class User {

    /**
     * 性别：0 未设置，1 男，2 女
     */
    @IntDef({Sex.UNKNOWN, Sex.MALE, Sex.FEMALE})
    public @interface Sex {
        // 0 is also the default of an unset int field, so a new User starts as UNKNOWN.
        int UNKNOWN = 0;
        int MALE = 1;
        int FEMALE = 2;
    }

    @PrimaryKey
    private long id;
    private int deleted;
    private String passport;
    private String name;
    private String nickname;
    /**
     * 生日，毫秒
     */
    private long birthday;
    private String head;
    private long createTime;
    @Sex
    private int sex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSex() {
        return sex;
    }

    /**
     * The annotation only guides lint on callers; at run time any int is stored.
     */
    public void setSex(@Sex int sex) {
        this.sex = sex;
    }
}
