/*
 * Concrete Room implementation of IMDatabase that builds the SQLite open helper, creates and
 * checks the three tables, and hands out the DAOs. createOpenHelper wires a RoomOpenHelper
 * delegate: createAllTables runs for a new file, onOpen records the open connection and starts
 * invalidation tracking, and validateMigration compares each table on disk with the expected
 * layout after a migration. The DAO accessors create each DAO once, on first use, and cache it.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.cyredex.smart.data.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyredex.smart.data.im.db.dao.GroupDao;
import com.cyredex.smart.data.im.db.dao.GroupDao_Impl;
import com.cyredex.smart.data.im.db.dao.GroupUserDao;
import com.cyredex.smart.data.im.db.dao.GroupUserDao_Impl;
import com.cyredex.smart.data.im.db.dao.UserDao;
import com.cyredex.smart.data.im.db.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class IMDatabase_Impl extends IMDatabase {
  /**
   * Volatile so the lock-free first read in groupDao sees a fully built DAO written by another
   * thread.
   */
  private volatile GroupDao _groupDao;

  private volatile GroupUserDao _groupUserDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version on IMDatabase; the two hash strings passed
    // after it are compared with what room_master_table holds in an existing file to confirm it
    // has this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // deviceId is the only primary key, so each device maps to exactly one group row;
        // unReadNum is NOT NULL because it maps to a primitive int.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_info` (`deviceId` INTEGER NOT NULL, `specId` INTEGER NOT NULL, `sn` TEXT, `organId` INTEGER NOT NULL, `nickname` TEXT, `head` TEXT, `proName` TEXT, `proCode` TEXT, `channelCode` TEXT, `h5` TEXT, `screen` TEXT, `aiui` TEXT, `im` TEXT, `photograph` TEXT, `monitor` TEXT, `liveVideo` TEXT, `liveAudio` TEXT, `songPush` TEXT, `unReadNum` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // The composite key (familyId, userId) lets one user appear in several families, but only
        // once in each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_user` (`familyId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `code` INTEGER NOT NULL, `name` TEXT, `portrait` TEXT, `passport` TEXT, `updatetime` TEXT, `role` INTEGER NOT NULL, PRIMARY KEY(`familyId`, `userId`))");
        // Column names here are the ColumnInfo names from UserInfo, such as portrait_uri and
        // friend_status, not the Java field names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `portrait_uri` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, `alias_spelling_initial` TEXT, `region` TEXT, `phone_number` TEXT, `friend_status` INTEGER NOT NULL, `order_spelling` TEXT, `st_account` TEXT, `gender` TEXT, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table, holding the schema identity hash in a single fixed row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so rerunning creation overwrites the
        // hash instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d3aa95836fb90b7c07675557f4beeef\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping only the three entity tables leaves room_master_table to be rewritten when the
        // tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `group_info`");
        _db.execSQL("DROP TABLE IF EXISTS `group_user`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder are notified after the tables exist; the list may be
        // null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored before the invalidation tracker is set up, because the
        // tracker works through it.
        mDatabase = _db;
        // Tracking is started before the builder callbacks run, so code in those callbacks can
        // already rely on change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity matches the 19 columns declared in the CREATE statement, so the map never
        // resizes.
        final HashMap<String, TableInfo.Column> _columnsGroupInfo = new HashMap<String, TableInfo.Column>(19);
        // The arguments are name, SQLite type, NOT NULL flag and position in the primary key,
        // where 0 means not part of the key.
        _columnsGroupInfo.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1));
        _columnsGroupInfo.put("specId", new TableInfo.Column("specId", "INTEGER", true, 0));
        _columnsGroupInfo.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
        _columnsGroupInfo.put("organId", new TableInfo.Column("organId", "INTEGER", true, 0));
        _columnsGroupInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsGroupInfo.put("head", new TableInfo.Column("head", "TEXT", false, 0));
        _columnsGroupInfo.put("proName", new TableInfo.Column("proName", "TEXT", false, 0));
        _columnsGroupInfo.put("proCode", new TableInfo.Column("proCode", "TEXT", false, 0));
        _columnsGroupInfo.put("channelCode", new TableInfo.Column("channelCode", "TEXT", false, 0));
        _columnsGroupInfo.put("h5", new TableInfo.Column("h5", "TEXT", false, 0));
        _columnsGroupInfo.put("screen", new TableInfo.Column("screen", "TEXT", false, 0));
        _columnsGroupInfo.put("aiui", new TableInfo.Column("aiui", "TEXT", false, 0));
        _columnsGroupInfo.put("im", new TableInfo.Column("im", "TEXT", false, 0));
        _columnsGroupInfo.put("photograph", new TableInfo.Column("photograph", "TEXT", false, 0));
        _columnsGroupInfo.put("monitor", new TableInfo.Column("monitor", "TEXT", false, 0));
        _columnsGroupInfo.put("liveVideo", new TableInfo.Column("liveVideo", "TEXT", false, 0));
        _columnsGroupInfo.put("liveAudio", new TableInfo.Column("liveAudio", "TEXT", false, 0));
        _columnsGroupInfo.put("songPush", new TableInfo.Column("songPush", "TEXT", false, 0));
        _columnsGroupInfo.put("unReadNum", new TableInfo.Column("unReadNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupInfo = new TableInfo("group_info", _columnsGroupInfo, _foreignKeysGroupInfo, _indicesGroupInfo);
        // Reads the columns, foreign keys and indices that actually exist in the opened file.
        final TableInfo _existingGroupInfo = TableInfo.read(_db, "group_info");
        // Any difference, such as a missing column or a changed type or nullability, stops the
        // open with an exception listing the expected and found layouts.
        if (! _infoGroupInfo.equals(_existingGroupInfo)) {
          throw new IllegalStateException("Migration didn't properly handle group_info(com.cyredex.smart.data.im.db.model.Group).\n"
                  + " Expected:\n" + _infoGroupInfo + "\n"
                  + " Found:\n" + _existingGroupInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupUser = new HashMap<String, TableInfo.Column>(8);
        // familyId is position 1 of the primary key and userId position 2, matching the PRIMARY
        // KEY(`familyId`, `userId`) order; swapping them would fail this check.
        _columnsGroupUser.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 1));
        _columnsGroupUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2));
        _columnsGroupUser.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsGroupUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroupUser.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsGroupUser.put("passport", new TableInfo.Column("passport", "TEXT", false, 0));
        _columnsGroupUser.put("updatetime", new TableInfo.Column("updatetime", "TEXT", false, 0));
        _columnsGroupUser.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        // No foreign keys or indices are declared, so both expected sets are empty and the table
        // on disk must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupUser = new TableInfo("group_user", _columnsGroupUser, _foreignKeysGroupUser, _indicesGroupUser);
        final TableInfo _existingGroupUser = TableInfo.read(_db, "group_user");
        if (! _infoGroupUser.equals(_existingGroupUser)) {
          throw new IllegalStateException("Migration didn't properly handle group_user(com.cyredex.smart.data.im.db.model.GroupUser).\n"
                  + " Expected:\n" + _infoGroupUser + "\n"
                  + " Found:\n" + _existingGroupUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // The TEXT primary key is NOT NULL, matching the @NonNull id field in UserInfo.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsUser.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsUser.put("alias_spelling", new TableInfo.Column("alias_spelling", "TEXT", false, 0));
        _columnsUser.put("alias_spelling_initial", new TableInfo.Column("alias_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        // The one NOT NULL column besides the key, because friendStatus is a primitive int.
        _columnsUser.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", true, 0));
        _columnsUser.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsUser.put("st_account", new TableInfo.Column("st_account", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.cyredex.smart.data.im.db.model.UserInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "2d3aa95836fb90b7c07675557f4beeef", "d4a5a281212a5308a074a7a7628a77e5");
    // Reuses the file name and context from the builder configuration, so DbManager's per-user
    // file name reaches SQLite here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration, not a fixed class, decides which SQLite helper
    // implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These three names are the tables whose changes the tracker reports to observers; a new
    // entity table would also need to be listed here.
    return new InvalidationTracker(this, "group_info","group_user","user");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, even though DbManager allows main-thread queries for
    // DAO calls.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `group_info`");
      _db.execSQL("DELETE FROM `group_user`");
      _db.execSQL("DELETE FROM `user`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally so an exception from a delete doesn't leave it open.
      super.endTransaction();
      // The checkpoint writes pending write-ahead log pages into the main file so the VACUUM below
      // can shrink it; the returned cursor is closed right away because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    // Fast path without locking once the DAO exists.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads arriving together don't both create a DAO.
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public GroupUserDao groupUserDao() {
    if (_groupUserDao != null) {
      return _groupUserDao;
    } else {
      synchronized(this) {
        if(_groupUserDao == null) {
          _groupUserDao = new GroupUserDao_Impl(this);
        }
        return _groupUserDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
