/*
 * Keeps one Room database per IM user id, opening a separate file for each user and switching
 * files when the user changes. openDb is the entry point once the user id is known; the DAO
 * getters open the database lazily for the logged-in user if nothing is open yet. Opening, closing
 * and lazy access are all synchronized on the one instance, so a switch of users can't interleave
 * with another open.
 */
package com.cyredex.smart.data.im.db;

import androidx.room.Room;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.im.db.dao.GroupDao;
import com.cyredex.smart.data.im.db.dao.GroupUserDao;

/**
 * IM 数据库管理：每个 IM 用户一个数据库文件，IM 连接成功后按用户 id 打开。
 */
public class DbManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DbManager instance;

    /**
     * Null when no database is open; set by openDb and cleared by closeDb.
     */
    private IMDatabase database;
    /**
     * User id of the open database; cleared together with the database in closeDb.
     */
    private String userId;

    private DbManager() {
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开该用户的数据库；换了用户时先关掉上一个用户的库。
     */
    public synchronized void openDb(String userId) {
        // The argument must be non-null because equals is called on it. A repeat call for the user
        // already open returns without reopening.
        if (database != null && userId.equals(this.userId)) {
            return;
        }
        // The previous user's file must be closed before another is opened, so only one user's
        // database is held at a time.
        closeDb();
        this.userId = userId;
        // 通知栏、群信息页在主线程直接查库，所以允许主线程查询
        database = Room.databaseBuilder(RxRetrofitApp.getApplication(), IMDatabase.class, "im_" + userId + ".db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Also clears userId, so a later openDb with the same id reopens instead of returning early.
     */
    private synchronized void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
        userId = null;
    }

    /**
     * Not synchronized itself, but getDatabase is, so the database is opened at most once even
     * under concurrent calls.
     */
    public GroupDao getGroupDao() {
        return getDatabase().groupDao();
    }

    public GroupUserDao getGroupUserDao() {
        return getDatabase().groupUserDao();
    }

    /**
     * IM 还没连上时按当前登录用户打开（IM 用户 id 就是登录用户 id）。
     */
    private synchronized IMDatabase getDatabase() {
        // Locking is reentrant, so calling the synchronized openDb from here while holding the
        // lock is allowed.
        if (database == null) {
            openDb(String.valueOf(SpExUtils.getUserId()));
        }
        return database;
    }
}
