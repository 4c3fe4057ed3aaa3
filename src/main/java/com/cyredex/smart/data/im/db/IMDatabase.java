/*
 * Room database declaration listing the three IM tables: groups, group members and user profiles.
 * Room supplies the concrete class, and DbManager builds one instance per user file. The version
 * here is the schema version that DbManager's destructive fallback compares against.
 */
package com.cyredex.smart.data.im.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cyredex.smart.data.im.db.dao.GroupDao;
import com.cyredex.smart.data.im.db.dao.GroupUserDao;
import com.cyredex.smart.data.im.db.dao.UserDao;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.im.db.model.UserInfo;

/**
 * IM 数据库：群（家庭）、群成员、IM 用户资料。每个登录用户一个文件，由 DbManager 打开。
 */
@Database(entities = {Group.class, GroupUser.class, UserInfo.class}, version = 1, exportSchema = false)
public abstract class IMDatabase extends RoomDatabase {

    // Each DAO accessor returns a DAO bound to this database file.
    public abstract GroupDao groupDao();

    public abstract GroupUserDao groupUserDao();

    public abstract UserDao userDao();
}
