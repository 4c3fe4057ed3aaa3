/*
 * Backs the app's Room database. It supplies the open helper, whose callbacks create, drop and
 * check thirteen tables, and an invalidation tracker that watches those same tables. It also
 * offers a bulk wipe of every row and one lazily built DAO per accessor. On a new file the
 * delegate runs createAllTables and records the identity hash; on later opens RoomOpenHelper
 * compares that hash, and after migrations validateMigration compares each live table's shape with
 * the one spelled out here. createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables each list the table names separately, so a rename
 * or a new table has to be applied to all five. Every DAO is constructed with this object.
 */
package com.cyredex.smart.data.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyredex.smart.data.persistence.aiui.SpeechDao;
import com.cyredex.smart.data.persistence.aiui.SpeechDao_Impl;
import com.cyredex.smart.data.persistence.channelItem.ChannelItemDao;
import com.cyredex.smart.data.persistence.channelItem.ChannelItemDao_Impl;
import com.cyredex.smart.data.persistence.chat.ChatMsgDao;
import com.cyredex.smart.data.persistence.chat.ChatMsgDao_Impl;
import com.cyredex.smart.data.persistence.course.history.CourseHistoryDao;
import com.cyredex.smart.data.persistence.course.history.CourseHistoryDao_Impl;
import com.cyredex.smart.data.persistence.course.record.CourseRecordDao;
import com.cyredex.smart.data.persistence.course.record.CourseRecordDao_Impl;
import com.cyredex.smart.data.persistence.device.DeviceInfoDao;
import com.cyredex.smart.data.persistence.device.DeviceInfoDao_Impl;
import com.cyredex.smart.data.persistence.fav.FavoriteDao;
import com.cyredex.smart.data.persistence.fav.FavoriteDao_Impl;
import com.cyredex.smart.data.persistence.homepage.HomePageDao;
import com.cyredex.smart.data.persistence.homepage.HomePageDao_Impl;
import com.cyredex.smart.data.persistence.music.MusicDao;
import com.cyredex.smart.data.persistence.music.MusicDao_Impl;
import com.cyredex.smart.data.persistence.robot.RobotDao;
import com.cyredex.smart.data.persistence.robot.RobotDao_Impl;
import com.cyredex.smart.data.persistence.user.FamilyMemberDao;
import com.cyredex.smart.data.persistence.user.FamilyMemberDao_Impl;
import com.cyredex.smart.data.persistence.user.UserDao;
import com.cyredex.smart.data.persistence.user.UserDao_Impl;
import com.cyredex.smart.data.persistence.vip.VipInfoDao;
import com.cyredex.smart.data.persistence.vip.VipInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose DAO fields are volatile and filled at most once each by their accessors,
 * so a reference written under the lock is visible to threads that later read it without the lock.
 */
@SuppressWarnings("unchecked")
public final class SmartDatabase_Impl extends SmartDatabase {
  /**
   * Null until userDao() first runs. Each DAO field below follows the same rule and is paired with
   * one accessor.
   */
  private volatile UserDao _userDao;

  private volatile FamilyMemberDao _familyMemberDao;

  private volatile ChatMsgDao _chatMsgDao;

  private volatile DeviceInfoDao _deviceInfoDao;

  private volatile HomePageDao _homePageDao;

  /**
   * Filled by muiscDao(), the accessor whose spelling differs from this field's name.
   */
  private volatile MusicDao _musicDao;

  private volatile RobotDao _robotDao;

  private volatile FavoriteDao _favoriteDao;

  /**
   * Filled by channelDao().
   */
  private volatile ChannelItemDao _channelItemDao;

  private volatile VipInfoDao _vipInfoDao;

  private volatile CourseHistoryDao _courseHistoryDao;

  private volatile CourseRecordDao _courseRecordDao;

  private volatile SpeechDao _speechDao;

  /**
   * RoomDatabase calls this during initialisation with the builder's configuration. The helper it
   * returns is what getOpenHelper() later hands out, and its callback drives table creation,
   * post-migration checks and open-time setup.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 30 with the version stored in the file to choose between
    // onCreate, migration and a plain open. The two trailing strings are the identity hashes it
    // accepts, and the first must equal the value that createAllTables inserts into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(30) {
      // Runs on a brand-new file, and again after dropAllTables when a destructive fallback
      // rebuilds the schema. IF NOT EXISTS and INSERT OR REPLACE let it run over objects that
      // already exist without failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL here are the ones validateMigration marks non-null. The
        // primary key id has no AUTOINCREMENT, so its value comes from the row being inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `passport` TEXT, `name` TEXT, `nickname` TEXT, `birthday` INTEGER NOT NULL, `head` TEXT, `createTime` INTEGER NOT NULL, `sex` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // family_member stores createTime as INTEGER, like user. Any change to a column type here
        // has to be mirrored in the matching validateMigration block, or the next migration check
        // throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `family_member` (`id` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `role` INTEGER NOT NULL, `label` TEXT, `deleted` INTEGER NOT NULL, `syncKey` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // createTime is TEXT in this table, unlike user, family_member and favortes, where it is
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg` (`id` INTEGER NOT NULL, `createTime` TEXT, `toUser` INTEGER NOT NULL, `fromUser` INTEGER NOT NULL, `family` INTEGER NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `source` INTEGER NOT NULL, `syncKey` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `format` TEXT, `mediaId` INTEGER NOT NULL, `length` INTEGER NOT NULL, `fileName` TEXT, PRIMARY KEY(`id`))");
        // contentAttributes comes first in this statement, but validateMigration compares columns
        // by name, so column order does not affect that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homepages` (`contentAttributes` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `type` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `content` TEXT, `syncKey` INTEGER NOT NULL, `createTime` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // musics has 22 columns. historys repeats all of them and adds two more.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musics` (`paid` INTEGER NOT NULL, `price` INTEGER NOT NULL, `vipPrice` INTEGER NOT NULL, `fee` INTEGER NOT NULL, `id` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `orderNum` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `syncKey` INTEGER NOT NULL, `createTime` TEXT, `albumName` TEXT, `playCount` INTEGER NOT NULL, `announcerId` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isCourse` INTEGER NOT NULL, `oid` INTEGER NOT NULL, `oname` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channelItems` (`id` INTEGER NOT NULL, `robotId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `musicId` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `syncKey` INTEGER NOT NULL, `createTime` TEXT, PRIMARY KEY(`id`))");
        // robots is keyed by robotId rather than id, so two rows with the same robotId cannot
        // coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `robots` (`robotId` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `ssid` TEXT, `playListId` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `vol` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`robotId`))");
        // favortes keeps createTime as INTEGER and has a free column that musics and historys
        // lack.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favortes` (`id` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `orderNum` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `albumName` TEXT, `syncKey` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `free` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `fee` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // historys adds created_date and isOnLine to the 22 musics columns, giving the 24 that
        // validateMigration expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historys` (`paid` INTEGER NOT NULL, `price` INTEGER NOT NULL, `vipPrice` INTEGER NOT NULL, `fee` INTEGER NOT NULL, `id` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `orderNum` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `syncKey` INTEGER NOT NULL, `createTime` TEXT, `created_date` TEXT, `isOnLine` INTEGER NOT NULL, `albumName` TEXT, `playCount` INTEGER NOT NULL, `announcerId` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isCourse` INTEGER NOT NULL, `oid` INTEGER NOT NULL, `oname` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vip` (`id` INTEGER NOT NULL, `invitations` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipEndTime` INTEGER NOT NULL, `vipTasteDays` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key: (courseId 3, lessonId 1) and (3, 2) can both be stored, but a second (3,
        // 1) cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_record` (`courseId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `courseName` TEXT, `lessonName` TEXT, `type` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, PRIMARY KEY(`courseId`, `lessonId`))");
        // _id is the only key here that SQLite fills itself through AUTOINCREMENT. The name img;
        // keeps its semicolon inside the backquotes, so the semicolon is part of the identifier,
        // and validateMigration expects the same spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `speech_aiui` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `property` TEXT, `asr` TEXT, `resourceId` TEXT, `content` TEXT, `contentTitle` TEXT, `contentAnswer` TEXT, `img;` TEXT, `intent` TEXT, `resultJson` TEXT)");
        // device_info is the widest table at 27 columns, keyed by deviceId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`deviceId` INTEGER NOT NULL, `specId` INTEGER NOT NULL, `sn` TEXT, `organId` INTEGER NOT NULL, `nickname` TEXT, `head` TEXT, `isOnline` INTEGER NOT NULL, `proName` TEXT, `proCode` TEXT, `channelCode` TEXT, `screen` TEXT, `aiui` TEXT, `im` TEXT, `photograph` TEXT, `monitor` TEXT, `liveVideo` TEXT, `liveAudio` TEXT, `songPush` TEXT, `customFunc` TEXT, `h5` TEXT, `createTime` TEXT, `meid` TEXT, `imei` TEXT, `mac` TEXT, `activateTime` TEXT, `currentDevice` INTEGER NOT NULL, `kugouIotType` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // Bookkeeping table that RoomOpenHelper reads on each open. Its single row has a fixed id,
        // so INSERT OR REPLACE overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The quoted string equals the first hash passed to RoomOpenHelper. If the two ever
        // diverge, later opens of an existing file fail the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8d89a0527ec0cd628c1ef13ed462ffa0\")");
      }

      // Removes the thirteen entity tables but leaves room_master_table, whose row createAllTables
      // then replaces. IF EXISTS lets this run on a file where some tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `family_member`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `homepages`");
        _db.execSQL("DROP TABLE IF EXISTS `musics`");
        _db.execSQL("DROP TABLE IF EXISTS `channelItems`");
        _db.execSQL("DROP TABLE IF EXISTS `robots`");
        _db.execSQL("DROP TABLE IF EXISTS `favortes`");
        _db.execSQL("DROP TABLE IF EXISTS `historys`");
        _db.execSQL("DROP TABLE IF EXISTS `vip`");
        _db.execSQL("DROP TABLE IF EXISTS `course_record`");
        _db.execSQL("DROP TABLE IF EXISTS `speech_aiui`");
        _db.execSQL("DROP TABLE IF EXISTS `device_info`");
      }

      // Runs once, after createAllTables, on a new file and forwards to each registered
      // RoomDatabase.Callback in list order. mCallbacks can be null when no callback was
      // registered, which is why it is checked first.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop visits exactly the callbacks present
          // when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The handle is stored and the
      // invalidation tracker is set up before user callbacks run, so work those callbacks do
      // happens on a database the tracker already watches.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after running migrations. It rebuilds the expected shape of each
      // table and compares it with what TableInfo.read finds in the file. It throws
      // IllegalStateException at the first table that differs, so tables after that one are not
      // checked in that pass.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 9 matches the column count. A HashMap of that size rounds up to 16 buckets with
        // a resize threshold of 12 (16 × 0.75), so the nine puts never rehash.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        // Arguments are column name, declared type, not-null flag and position in the primary key,
        // where 0 means the column is not part of the key and 1 marks the first key column.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsUser.put("passport", new TableInfo.Column("passport", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0));
        _columnsUser.put("head", new TableInfo.Column("head", "TEXT", false, 0));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        // No foreign keys and no indices are expected on user.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's current columns, keys and indices from the open file. Equality with
        // the expected TableInfo is the whole test for this table.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          // Both the expected and the found descriptions go into the message, so a failed
          // migration shows exactly which column or key differs.
          throw new IllegalStateException("Migration didn't properly handle user(com.cyredex.smart.data.persistence.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Nine columns, as in user. createTime is INTEGER and non-null here, matching its CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsFamilyMember = new HashMap<String, TableInfo.Column>(9);
        _columnsFamilyMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamilyMember.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0));
        _columnsFamilyMember.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsFamilyMember.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFamilyMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsFamilyMember.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsFamilyMember.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsFamilyMember.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsFamilyMember.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyMember = new TableInfo("family_member", _columnsFamilyMember, _foreignKeysFamilyMember, _indicesFamilyMember);
        final TableInfo _existingFamilyMember = TableInfo.read(_db, "family_member");
        if (! _infoFamilyMember.equals(_existingFamilyMember)) {
          throw new IllegalStateException("Migration didn't properly handle family_member(com.cyredex.smart.data.persistence.user.FamilyMember).\n"
                  + " Expected:\n" + _infoFamilyMember + "\n"
                  + " Found:\n" + _existingFamilyMember);
        }
        // Capacity 14 for fourteen columns: 16 buckets with a threshold of 12 means one resize
        // during these puts, which does not change the result.
        final HashMap<String, TableInfo.Column> _columnsChatMsg = new HashMap<String, TableInfo.Column>(14);
        _columnsChatMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChatMsg.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsChatMsg.put("toUser", new TableInfo.Column("toUser", "INTEGER", true, 0));
        _columnsChatMsg.put("fromUser", new TableInfo.Column("fromUser", "INTEGER", true, 0));
        _columnsChatMsg.put("family", new TableInfo.Column("family", "INTEGER", true, 0));
        _columnsChatMsg.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsChatMsg.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsChatMsg.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        _columnsChatMsg.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsChatMsg.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsChatMsg.put("format", new TableInfo.Column("format", "TEXT", false, 0));
        _columnsChatMsg.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsChatMsg.put("length", new TableInfo.Column("length", "INTEGER", true, 0));
        _columnsChatMsg.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMsg = new TableInfo("chat_msg", _columnsChatMsg, _foreignKeysChatMsg, _indicesChatMsg);
        final TableInfo _existingChatMsg = TableInfo.read(_db, "chat_msg");
        if (! _infoChatMsg.equals(_existingChatMsg)) {
          throw new IllegalStateException("Migration didn't properly handle chat_msg(com.cyredex.smart.data.persistence.chat.ChatMsg).\n"
                  + " Expected:\n" + _infoChatMsg + "\n"
                  + " Found:\n" + _existingChatMsg);
        }
        // The map is keyed by name, so putting contentAttributes first, as the CREATE statement
        // does, plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsHomepages = new HashMap<String, TableInfo.Column>(11);
        _columnsHomepages.put("contentAttributes", new TableInfo.Column("contentAttributes", "TEXT", false, 0));
        _columnsHomepages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHomepages.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHomepages.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsHomepages.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsHomepages.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
        _columnsHomepages.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0));
        _columnsHomepages.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsHomepages.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsHomepages.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsHomepages.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomepages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomepages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomepages = new TableInfo("homepages", _columnsHomepages, _foreignKeysHomepages, _indicesHomepages);
        final TableInfo _existingHomepages = TableInfo.read(_db, "homepages");
        if (! _infoHomepages.equals(_existingHomepages)) {
          throw new IllegalStateException("Migration didn't properly handle homepages(com.cyredex.smart.data.persistence.homepage.HomePage).\n"
                  + " Expected:\n" + _infoHomepages + "\n"
                  + " Found:\n" + _existingHomepages);
        }
        // Twenty-two columns, shared one for one with the first 22 historys entries. Only id
        // carries key position 1.
        final HashMap<String, TableInfo.Column> _columnsMusics = new HashMap<String, TableInfo.Column>(22);
        _columnsMusics.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0));
        _columnsMusics.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsMusics.put("vipPrice", new TableInfo.Column("vipPrice", "INTEGER", true, 0));
        _columnsMusics.put("fee", new TableInfo.Column("fee", "INTEGER", true, 0));
        _columnsMusics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMusics.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
        _columnsMusics.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsMusics.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMusics.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsMusics.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0));
        _columnsMusics.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsMusics.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsMusics.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsMusics.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsMusics.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsMusics.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0));
        _columnsMusics.put("announcerId", new TableInfo.Column("announcerId", "INTEGER", true, 0));
        _columnsMusics.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        _columnsMusics.put("isCourse", new TableInfo.Column("isCourse", "INTEGER", true, 0));
        _columnsMusics.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0));
        _columnsMusics.put("oname", new TableInfo.Column("oname", "TEXT", false, 0));
        _columnsMusics.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusics = new TableInfo("musics", _columnsMusics, _foreignKeysMusics, _indicesMusics);
        final TableInfo _existingMusics = TableInfo.read(_db, "musics");
        if (! _infoMusics.equals(_existingMusics)) {
          throw new IllegalStateException("Migration didn't properly handle musics(com.cyredex.smart.data.persistence.music.Music).\n"
                  + " Expected:\n" + _infoMusics + "\n"
                  + " Found:\n" + _existingMusics);
        }
        // The same literal is passed to read as to the constructor, so only columns, keys and
        // indices can make this comparison fail.
        final HashMap<String, TableInfo.Column> _columnsChannelItems = new HashMap<String, TableInfo.Column>(9);
        _columnsChannelItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChannelItems.put("robotId", new TableInfo.Column("robotId", "INTEGER", true, 0));
        _columnsChannelItems.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0));
        _columnsChannelItems.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0));
        _columnsChannelItems.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
        _columnsChannelItems.put("musicId", new TableInfo.Column("musicId", "INTEGER", true, 0));
        _columnsChannelItems.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsChannelItems.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsChannelItems.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelItems = new TableInfo("channelItems", _columnsChannelItems, _foreignKeysChannelItems, _indicesChannelItems);
        final TableInfo _existingChannelItems = TableInfo.read(_db, "channelItems");
        if (! _infoChannelItems.equals(_existingChannelItems)) {
          throw new IllegalStateException("Migration didn't properly handle channelItems(com.cyredex.smart.data.persistence.channelItem.ChannelItem).\n"
                  + " Expected:\n" + _infoChannelItems + "\n"
                  + " Found:\n" + _existingChannelItems);
        }
        // robotId carries key position 1 here, as declared in the robots CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRobots = new HashMap<String, TableInfo.Column>(8);
        _columnsRobots.put("robotId", new TableInfo.Column("robotId", "INTEGER", true, 1));
        _columnsRobots.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0));
        _columnsRobots.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0));
        _columnsRobots.put("playListId", new TableInfo.Column("playListId", "INTEGER", true, 0));
        _columnsRobots.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsRobots.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0));
        _columnsRobots.put("vol", new TableInfo.Column("vol", "INTEGER", true, 0));
        _columnsRobots.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRobots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRobots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRobots = new TableInfo("robots", _columnsRobots, _foreignKeysRobots, _indicesRobots);
        final TableInfo _existingRobots = TableInfo.read(_db, "robots");
        if (! _infoRobots.equals(_existingRobots)) {
          throw new IllegalStateException("Migration didn't properly handle robots(com.cyredex.smart.data.persistence.robot.Robot).\n"
                  + " Expected:\n" + _infoRobots + "\n"
                  + " Found:\n" + _existingRobots);
        }
        // createTime is expected as INTEGER here. Changing it to the TEXT used by musics would
        // need a migration that rebuilds the table, or this check throws.
        final HashMap<String, TableInfo.Column> _columnsFavortes = new HashMap<String, TableInfo.Column>(14);
        _columnsFavortes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavortes.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
        _columnsFavortes.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsFavortes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFavortes.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsFavortes.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0));
        _columnsFavortes.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsFavortes.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsFavortes.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsFavortes.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsFavortes.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsFavortes.put("free", new TableInfo.Column("free", "INTEGER", true, 0));
        _columnsFavortes.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0));
        _columnsFavortes.put("fee", new TableInfo.Column("fee", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavortes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavortes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavortes = new TableInfo("favortes", _columnsFavortes, _foreignKeysFavortes, _indicesFavortes);
        final TableInfo _existingFavortes = TableInfo.read(_db, "favortes");
        if (! _infoFavortes.equals(_existingFavortes)) {
          throw new IllegalStateException("Migration didn't properly handle favortes(com.cyredex.smart.data.persistence.fav.Favorite).\n"
                  + " Expected:\n" + _infoFavortes + "\n"
                  + " Found:\n" + _existingFavortes);
        }
        // Capacity 24 rounds up to 32 buckets with a threshold of 24, so exactly 24 puts fit
        // without a resize.
        final HashMap<String, TableInfo.Column> _columnsHistorys = new HashMap<String, TableInfo.Column>(24);
        _columnsHistorys.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0));
        _columnsHistorys.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsHistorys.put("vipPrice", new TableInfo.Column("vipPrice", "INTEGER", true, 0));
        _columnsHistorys.put("fee", new TableInfo.Column("fee", "INTEGER", true, 0));
        _columnsHistorys.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistorys.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
        _columnsHistorys.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsHistorys.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHistorys.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsHistorys.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0));
        _columnsHistorys.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsHistorys.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsHistorys.put("syncKey", new TableInfo.Column("syncKey", "INTEGER", true, 0));
        _columnsHistorys.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsHistorys.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsHistorys.put("isOnLine", new TableInfo.Column("isOnLine", "INTEGER", true, 0));
        _columnsHistorys.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsHistorys.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0));
        _columnsHistorys.put("announcerId", new TableInfo.Column("announcerId", "INTEGER", true, 0));
        _columnsHistorys.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        _columnsHistorys.put("isCourse", new TableInfo.Column("isCourse", "INTEGER", true, 0));
        _columnsHistorys.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0));
        _columnsHistorys.put("oname", new TableInfo.Column("oname", "TEXT", false, 0));
        _columnsHistorys.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorys = new TableInfo("historys", _columnsHistorys, _foreignKeysHistorys, _indicesHistorys);
        final TableInfo _existingHistorys = TableInfo.read(_db, "historys");
        if (! _infoHistorys.equals(_existingHistorys)) {
          throw new IllegalStateException("Migration didn't properly handle historys(com.cyredex.smart.data.persistence.music.HistoryRecordMusic).\n"
                  + " Expected:\n" + _infoHistorys + "\n"
                  + " Found:\n" + _existingHistorys);
        }
        // Five columns, all INTEGER NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsVip = new HashMap<String, TableInfo.Column>(5);
        _columnsVip.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVip.put("invitations", new TableInfo.Column("invitations", "INTEGER", true, 0));
        _columnsVip.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0));
        _columnsVip.put("vipEndTime", new TableInfo.Column("vipEndTime", "INTEGER", true, 0));
        _columnsVip.put("vipTasteDays", new TableInfo.Column("vipTasteDays", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVip = new TableInfo("vip", _columnsVip, _foreignKeysVip, _indicesVip);
        final TableInfo _existingVip = TableInfo.read(_db, "vip");
        if (! _infoVip.equals(_existingVip)) {
          throw new IllegalStateException("Migration didn't properly handle vip(com.cyredex.smart.data.persistence.vip.VipInfo).\n"
                  + " Expected:\n" + _infoVip + "\n"
                  + " Found:\n" + _existingVip);
        }
        // Positions 1 and 2 record the key order courseId then lessonId. Swapping them would no
        // longer match a table created with PRIMARY KEY(courseId, lessonId).
        final HashMap<String, TableInfo.Column> _columnsCourseRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsCourseRecord.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1));
        _columnsCourseRecord.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 2));
        _columnsCourseRecord.put("courseName", new TableInfo.Column("courseName", "TEXT", false, 0));
        _columnsCourseRecord.put("lessonName", new TableInfo.Column("lessonName", "TEXT", false, 0));
        _columnsCourseRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsCourseRecord.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        _columnsCourseRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsCourseRecord.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseRecord = new TableInfo("course_record", _columnsCourseRecord, _foreignKeysCourseRecord, _indicesCourseRecord);
        final TableInfo _existingCourseRecord = TableInfo.read(_db, "course_record");
        if (! _infoCourseRecord.equals(_existingCourseRecord)) {
          throw new IllegalStateException("Migration didn't properly handle course_record(com.cyredex.smart.data.persistence.course.record.CourseRecord).\n"
                  + " Expected:\n" + _infoCourseRecord + "\n"
                  + " Found:\n" + _existingCourseRecord);
        }
        // The expected data records _id only as a non-null INTEGER in key position 1.
        final HashMap<String, TableInfo.Column> _columnsSpeechAiui = new HashMap<String, TableInfo.Column>(10);
        _columnsSpeechAiui.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSpeechAiui.put("property", new TableInfo.Column("property", "TEXT", false, 0));
        _columnsSpeechAiui.put("asr", new TableInfo.Column("asr", "TEXT", false, 0));
        _columnsSpeechAiui.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0));
        _columnsSpeechAiui.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSpeechAiui.put("contentTitle", new TableInfo.Column("contentTitle", "TEXT", false, 0));
        _columnsSpeechAiui.put("contentAnswer", new TableInfo.Column("contentAnswer", "TEXT", false, 0));
        // The key and the column name both include the semicolon, matching the CREATE statement
        // character for character.
        _columnsSpeechAiui.put("img;", new TableInfo.Column("img;", "TEXT", false, 0));
        _columnsSpeechAiui.put("intent", new TableInfo.Column("intent", "TEXT", false, 0));
        _columnsSpeechAiui.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeechAiui = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeechAiui = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeechAiui = new TableInfo("speech_aiui", _columnsSpeechAiui, _foreignKeysSpeechAiui, _indicesSpeechAiui);
        final TableInfo _existingSpeechAiui = TableInfo.read(_db, "speech_aiui");
        if (! _infoSpeechAiui.equals(_existingSpeechAiui)) {
          throw new IllegalStateException("Migration didn't properly handle speech_aiui(com.cyredex.smart.data.persistence.aiui.SpeechEntity).\n"
                  + " Expected:\n" + _infoSpeechAiui + "\n"
                  + " Found:\n" + _existingSpeechAiui);
        }
        // Capacity 27 rounds up to 32 buckets with a threshold of 24, so the map grows once, to
        // 64, while these 27 puts run.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(27);
        // deviceId is the only key column. Every other column has position 0.
        _columnsDeviceInfo.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1));
        _columnsDeviceInfo.put("specId", new TableInfo.Column("specId", "INTEGER", true, 0));
        _columnsDeviceInfo.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
        _columnsDeviceInfo.put("organId", new TableInfo.Column("organId", "INTEGER", true, 0));
        _columnsDeviceInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsDeviceInfo.put("head", new TableInfo.Column("head", "TEXT", false, 0));
        _columnsDeviceInfo.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0));
        _columnsDeviceInfo.put("proName", new TableInfo.Column("proName", "TEXT", false, 0));
        _columnsDeviceInfo.put("proCode", new TableInfo.Column("proCode", "TEXT", false, 0));
        _columnsDeviceInfo.put("channelCode", new TableInfo.Column("channelCode", "TEXT", false, 0));
        _columnsDeviceInfo.put("screen", new TableInfo.Column("screen", "TEXT", false, 0));
        _columnsDeviceInfo.put("aiui", new TableInfo.Column("aiui", "TEXT", false, 0));
        _columnsDeviceInfo.put("im", new TableInfo.Column("im", "TEXT", false, 0));
        _columnsDeviceInfo.put("photograph", new TableInfo.Column("photograph", "TEXT", false, 0));
        _columnsDeviceInfo.put("monitor", new TableInfo.Column("monitor", "TEXT", false, 0));
        _columnsDeviceInfo.put("liveVideo", new TableInfo.Column("liveVideo", "TEXT", false, 0));
        _columnsDeviceInfo.put("liveAudio", new TableInfo.Column("liveAudio", "TEXT", false, 0));
        _columnsDeviceInfo.put("songPush", new TableInfo.Column("songPush", "TEXT", false, 0));
        _columnsDeviceInfo.put("customFunc", new TableInfo.Column("customFunc", "TEXT", false, 0));
        _columnsDeviceInfo.put("h5", new TableInfo.Column("h5", "TEXT", false, 0));
        _columnsDeviceInfo.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsDeviceInfo.put("meid", new TableInfo.Column("meid", "TEXT", false, 0));
        _columnsDeviceInfo.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
        _columnsDeviceInfo.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsDeviceInfo.put("activateTime", new TableInfo.Column("activateTime", "TEXT", false, 0));
        _columnsDeviceInfo.put("currentDevice", new TableInfo.Column("currentDevice", "INTEGER", true, 0));
        _columnsDeviceInfo.put("kugouIotType", new TableInfo.Column("kugouIotType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "device_info");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.cyredex.smart.data.persistence.device.DeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
      }
    }, "8d89a0527ec0cd628c1ef13ed462ffa0", "bd58346099b27dcd917034fc565bb2a0");
    // The file name comes from the builder, and a null name gives an in-memory database. The
    // helper routes create, upgrade, downgrade and open events to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory chooses the concrete SQLite open helper. The file is not opened here
    // but when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same thirteen tables that are created above. Observers and observable queries can
   * only be registered for names in this list, so a new table has to be added here too.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user","family_member","chat_msg","homepages","musics","channelItems","robots","favortes","historys","vip","course_record","speech_aiui","device_info");
  }

  /**
   * Empties every entity table in one transaction, then checkpoints the write-ahead log and
   * vacuums. Table definitions and room_master_table are kept.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes, checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE below throws, setTransactionSuccessful is skipped and endTransaction rolls
      // every delete back, so the tables are either all emptied or all left as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `family_member`");
      _db.execSQL("DELETE FROM `chat_msg`");
      _db.execSQL("DELETE FROM `homepages`");
      _db.execSQL("DELETE FROM `musics`");
      _db.execSQL("DELETE FROM `channelItems`");
      _db.execSQL("DELETE FROM `robots`");
      _db.execSQL("DELETE FROM `favortes`");
      _db.execSQL("DELETE FROM `historys`");
      _db.execSQL("DELETE FROM `vip`");
      _db.execSQL("DELETE FROM `course_record`");
      _db.execSQL("DELETE FROM `speech_aiui`");
      _db.execSQL("DELETE FROM `device_info`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction before the checkpoint, because the checkpoint can only copy changes
      // that are already committed. This finally block also runs when a delete failed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When clearAllTables runs within an outer
      // transaction, the end above leaves that transaction open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the instance once it exists, and the
   * second check under the lock makes concurrent first callers share a single instance.
   */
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

  /**
   * Same pattern as userDao(). The lock is this database object, so first-time creation in any of
   * the thirteen accessors waits on one monitor.
   */
  @Override
  public FamilyMemberDao familyMemberDao() {
    if (_familyMemberDao != null) {
      return _familyMemberDao;
    } else {
      synchronized(this) {
        if(_familyMemberDao == null) {
          _familyMemberDao = new FamilyMemberDao_Impl(this);
        }
        return _familyMemberDao;
      }
    }
  }

  /**
   * Returns the ChatMsgDao_Impl kept in _chatMsgDao and builds it on the first call.
   */
  @Override
  public ChatMsgDao chatMsgDao() {
    if (_chatMsgDao != null) {
      return _chatMsgDao;
    } else {
      synchronized(this) {
        if(_chatMsgDao == null) {
          _chatMsgDao = new ChatMsgDao_Impl(this);
        }
        return _chatMsgDao;
      }
    }
  }

  /**
   * The locked re-check matters when two threads both see null. Only the first to enter the lock
   * constructs DeviceInfoDao_Impl, and the second returns that same object.
   */
  @Override
  public DeviceInfoDao deviceInfoDao() {
    if (_deviceInfoDao != null) {
      return _deviceInfoDao;
    } else {
      synchronized(this) {
        if(_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
        return _deviceInfoDao;
      }
    }
  }

  /**
   * Builds HomePageDao_Impl around this database on first use. Every later call returns the stored
   * reference without taking the lock.
   */
  @Override
  public HomePageDao homePageDao() {
    if (_homePageDao != null) {
      return _homePageDao;
    } else {
      synchronized(this) {
        if(_homePageDao == null) {
          _homePageDao = new HomePageDao_Impl(this);
        }
        return _homePageDao;
      }
    }
  }

  /**
   * Backed by _musicDao and MusicDao_Impl; the interface exposes this DAO under the name muiscDao.
   */
  @Override
  public MusicDao muiscDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }

  /**
   * Lazily creates RobotDao_Impl. The value returned inside the lock is the one read after the
   * null check, never a second instance.
   */
  @Override
  public RobotDao robotDao() {
    if (_robotDao != null) {
      return _robotDao;
    } else {
      synchronized(this) {
        if(_robotDao == null) {
          _robotDao = new RobotDao_Impl(this);
        }
        return _robotDao;
      }
    }
  }

  /**
   * Returns the FavoriteDao stored in _favoriteDao, constructing FavoriteDao_Impl once.
   */
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  /**
   * Returns the ChannelItemDao held in _channelItemDao, created on the first call.
   */
  @Override
  public ChannelItemDao channelDao() {
    if (_channelItemDao != null) {
      return _channelItemDao;
    } else {
      synchronized(this) {
        if(_channelItemDao == null) {
          _channelItemDao = new ChannelItemDao_Impl(this);
        }
        return _channelItemDao;
      }
    }
  }

  /**
   * Lazily builds VipInfoDao_Impl, following the same unlocked read and locked re-check as the
   * other accessors.
   */
  @Override
  public VipInfoDao vipInfoDao() {
    if (_vipInfoDao != null) {
      return _vipInfoDao;
    } else {
      synchronized(this) {
        if(_vipInfoDao == null) {
          _vipInfoDao = new VipInfoDao_Impl(this);
        }
        return _vipInfoDao;
      }
    }
  }

  /**
   * Constructs CourseHistoryDao_Impl on the first call and returns that same instance afterwards.
   */
  @Override
  public CourseHistoryDao courseHistoryDao() {
    if (_courseHistoryDao != null) {
      return _courseHistoryDao;
    } else {
      synchronized(this) {
        if(_courseHistoryDao == null) {
          _courseHistoryDao = new CourseHistoryDao_Impl(this);
        }
        return _courseHistoryDao;
      }
    }
  }

  /**
   * Returns the single CourseRecordDao_Impl for this database, built on demand.
   */
  @Override
  public CourseRecordDao courseRecordDao() {
    if (_courseRecordDao != null) {
      return _courseRecordDao;
    } else {
      synchronized(this) {
        if(_courseRecordDao == null) {
          _courseRecordDao = new CourseRecordDao_Impl(this);
        }
        return _courseRecordDao;
      }
    }
  }

  /**
   * Lazily creates SpeechDao_Impl. Like the other DAOs, it is handed this database and so shares
   * its open helper and transactions.
   */
  @Override
  public SpeechDao speechDao() {
    if (_speechDao != null) {
      return _speechDao;
    } else {
      synchronized(this) {
        if(_speechDao == null) {
          _speechDao = new SpeechDao_Impl(this);
        }
        return _speechDao;
      }
    }
  }
}
