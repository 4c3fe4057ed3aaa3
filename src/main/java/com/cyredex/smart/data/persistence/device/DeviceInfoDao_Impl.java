/*
 * Stores DeviceInfo rows in the SQLite table device_info through Room and reads them back, either
 * once or as RxJava Flowables that emit again whenever the table changes. The constructor prepares
 * every write up front. Entity adapters bind all 27 columns of a DeviceInfo for insert, update and
 * delete, and shared statements clear the table or set one row's currentDevice value. Each write
 * method runs its statement inside a transaction on the shared RoomDatabase and ends that
 * transaction in a finally block, so an exception rolls the change back. Read methods run a pooled
 * query, copy each cursor row into a new DeviceInfo by column name, and close the cursor before
 * returning.
 */
package com.cyredex.smart.data.persistence.device;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceInfoDao against one RoomDatabase and holds no row data, only the database
 * handle and its prepared statements. The unchecked-warning suppression covers the raw
 * EntityInsertionAdapter and EntityDeletionOrUpdateAdapter field types, which the constructor
 * fills with typed anonymous subclasses.
 */
@SuppressWarnings("unchecked")
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  /**
   * Database that every query and transaction runs on; the adapters and shared statements below
   * are all built against this same instance, so their writes join the transactions opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DeviceInfo with INSERT OR REPLACE, so a row that collides with an existing one
   * on a unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceInfo;

  /**
   * Deletes by deviceId alone; every other field of the passed DeviceInfo is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfo;

  /**
   * Rewrites all 27 columns of the row whose deviceId equals the entity's own deviceId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeviceInfo;

  /**
   * Reused by deleteAll; acquire and release must be paired around each use so the statement goes
   * back for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused by updateCurrentDevice; takes currentDevice as argument 1 and deviceId as argument 2.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentDevice;

  /**
   * Only sets up SQL text and bind logic; nothing is read from or written to the database until a
   * DAO method runs.
   */
  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert binder: bind runs once per entity on the same statement, and every index is set on
    // each call, nulls included, so nothing bound for an earlier entity remains.
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind below: 27 columns and
        // 27 placeholders, with deviceId at 1 and the last column at 27. Adding or reordering a
        // column means changing this list, the placeholder count and every bind index together.
        return "INSERT OR REPLACE INTO `device_info`(`deviceId`,`specId`,`sn`,`organId`,`nickname`,`head`,`isOnline`,`proName`,`proCode`,`channelCode`,`screen`,`aiui`,`im`,`photograph`,`monitor`,`liveVideo`,`liveAudio`,`songPush`,`customFunc`,`h5`,`createTime`,`meid`,`imei`,`mac`,`activateTime`,`currentDevice`,`kugouIotType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        // Numeric fields are bound directly with bindLong, and int fields such as isOnline and
        // currentDevice widen to long, so they need no null check.
        stmt.bindLong(1, value.deviceId);
        stmt.bindLong(2, value.specId);
        // String fields are bound as SQL NULL when absent, because bindString rejects null. For
        // example, a DeviceInfo with sn == null stores NULL in column 3, and getString hands that
        // back as null on read.
        if (value.sn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sn);
        }
        stmt.bindLong(4, value.organId);
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.head == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.head);
        }
        stmt.bindLong(7, value.isOnline);
        if (value.proName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.proName);
        }
        if (value.proCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.proCode);
        }
        if (value.channelCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.channelCode);
        }
        if (value.screen == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.screen);
        }
        if (value.aiui == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.aiui);
        }
        if (value.im == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.im);
        }
        if (value.photograph == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.photograph);
        }
        if (value.monitor == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.monitor);
        }
        if (value.liveVideo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.liveVideo);
        }
        if (value.liveAudio == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.liveAudio);
        }
        if (value.songPush == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.songPush);
        }
        if (value.customFunc == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.customFunc);
        }
        if (value.h5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.h5);
        }
        if (value.createTime == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.createTime);
        }
        if (value.meid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.meid);
        }
        if (value.imei == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.imei);
        }
        if (value.mac == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.mac);
        }
        if (value.activateTime == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.activateTime);
        }
        // currentDevice at index 26 is the value observeCurrentDevice filters on, where 1 marks a
        // row as current.
        stmt.bindLong(26, value.currentDevice);
        stmt.bindLong(27, value.kugouIotType);
      }
    };
    // Only placeholder 1 is bound, so a DeviceInfo needs nothing but its deviceId set in order to
    // be deleted.
    this.__deletionAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_info` WHERE `deviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        stmt.bindLong(1, value.deviceId);
      }
    };
    // Update binder: it mirrors the insert binder index for index and adds the WHERE key as a 28th
    // value.
    this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict and leaves the row as it
        // was, unlike the REPLACE used for inserts. Placeholders 1 to 27 carry the new values and
        // placeholder 28 carries the WHERE key.
        return "UPDATE OR ABORT `device_info` SET `deviceId` = ?,`specId` = ?,`sn` = ?,`organId` = ?,`nickname` = ?,`head` = ?,`isOnline` = ?,`proName` = ?,`proCode` = ?,`channelCode` = ?,`screen` = ?,`aiui` = ?,`im` = ?,`photograph` = ?,`monitor` = ?,`liveVideo` = ?,`liveAudio` = ?,`songPush` = ?,`customFunc` = ?,`h5` = ?,`createTime` = ?,`meid` = ?,`imei` = ?,`mac` = ?,`activateTime` = ?,`currentDevice` = ?,`kugouIotType` = ? WHERE `deviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        stmt.bindLong(1, value.deviceId);
        stmt.bindLong(2, value.specId);
        if (value.sn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sn);
        }
        stmt.bindLong(4, value.organId);
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.head == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.head);
        }
        stmt.bindLong(7, value.isOnline);
        if (value.proName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.proName);
        }
        if (value.proCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.proCode);
        }
        if (value.channelCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.channelCode);
        }
        if (value.screen == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.screen);
        }
        if (value.aiui == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.aiui);
        }
        if (value.im == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.im);
        }
        if (value.photograph == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.photograph);
        }
        if (value.monitor == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.monitor);
        }
        if (value.liveVideo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.liveVideo);
        }
        if (value.liveAudio == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.liveAudio);
        }
        if (value.songPush == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.songPush);
        }
        if (value.customFunc == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.customFunc);
        }
        if (value.h5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.h5);
        }
        if (value.createTime == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.createTime);
        }
        if (value.meid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.meid);
        }
        if (value.imei == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.imei);
        }
        if (value.mac == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.mac);
        }
        if (value.activateTime == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.activateTime);
        }
        stmt.bindLong(26, value.currentDevice);
        stmt.bindLong(27, value.kugouIotType);
        // Index 28 feeds the WHERE clause from the same deviceId bound at 1, so the matched row is
        // rewritten with its id unchanged. For deviceId 42, indexes 1 and 28 both get 42; if no
        // row has id 42, nothing is written and SQLite raises no error.
        stmt.bindLong(28, value.deviceId);
      }
    };
    // Removes every row, since the statement has no WHERE clause; any Flowable from
    // observeDeviceList or observeCurrentDevice then re-runs and emits an empty list.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device_info";
        return _query;
      }
    };
    // Shared statement that changes one row's currentDevice value without rewriting the rest of
    // the row.
    this.__preparedStmtOfUpdateCurrentDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the row with the given deviceId, and other rows keep their currentDevice
        // value; observeCurrentDevice returns every row that holds 1.
        final String _query = "UPDATE device_info SET currentDevice = ? where deviceId= ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction. The transaction is marked successful only after
   * insert returns, so an exception skips setTransactionSuccessful and endTransaction rolls the
   * insert back.
   */
  @Override
  public void insertDeviceInfo(DeviceInfo deviceInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfo.insert(deviceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so the result is all or nothing: if the third of
   * five items throws, the first two are rolled back as well. An empty list runs no insert and
   * commits an empty transaction.
   */
  @Override
  public void insertDeviceInfos(List<DeviceInfo> deviceInfoList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfo.insert(deviceInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching deviceInfo.deviceId; a missing row is not an error, and handle simply
   * affects zero rows.
   */
  @Override
  public void delete(DeviceInfo deviceInfo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceInfo.handle(deviceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as insertDeviceInfo; a constraint conflict from UPDATE OR
   * ABORT comes out as an exception and the transaction is rolled back.
   */
  @Override
  public void updateDeviceInfo(DeviceInfo deviceInfo) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceInfo.handle(deviceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins and released only after it ends, in
   * the finally block, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Argument order follows the SQL text, not the method signature: currentDevice fills placeholder
   * 1 and deviceId fills placeholder 2. For updateCurrentDevice(7, 1), the statement runs as
   * currentDevice = 1 where deviceId = 7.
   */
  @Override
  public void updateCurrentDevice(long deviceId, int currentDevice) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentDevice.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, currentDevice);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, deviceId);
      // The affected-row count is discarded, so updating an unknown deviceId changes nothing and
      // reports nothing back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentDevice.release(_stmt);
    }
  }

  /**
   * Selects only the deviceId column, so each value sits at cursor index 0. The ids come in
   * whatever order SQLite returns them, since the query has no ORDER BY, and an empty table gives
   * an empty list, not null.
   */
  @Override
  public List<Long> getDeviceIds() {
    final String _sql = "SELECT deviceId FROM device_info";
    // The count 0 tells the pool this query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL deviceId is kept as a null list entry instead of being skipped, so callers that
        // unbox to long must check for it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns the pooled RoomSQLiteQuery; both
      // steps run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flowable that runs the query on subscription and again each time Room reports a
   * write to device_info. Every run emits a fresh list of new DeviceInfo objects, so earlier lists
   * are never changed in place.
   */
  @Override
  public Flowable<List<DeviceInfo>> observeDeviceList() {
    final String _sql = "SELECT * FROM device_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names passed here decide which writes trigger a re-query; only changes to
    // device_info cause a new emission.
    return RxRoom.createFlowable(__db, new String[]{"device_info"}, new Callable<List<DeviceInfo>>() {
      @Override
      public List<DeviceInfo> call() throws Exception {
        // One RoomSQLiteQuery serves every run of this Callable, which works because it has no
        // bound arguments that would change between runs.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per run, so SELECT * maps correctly even if
          // the table's column order differs from the field order. A renamed or dropped column
          // makes getColumnIndexOrThrow throw instead of reading the wrong data.
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
          final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
          final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
          final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
          final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
          final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
          final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
          final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
          final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
          final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
          final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
          final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
          final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
          final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
          final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
          final int _cursorIndexOfCustomFunc = _cursor.getColumnIndexOrThrow("customFunc");
          final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfMeid = _cursor.getColumnIndexOrThrow("meid");
          final int _cursorIndexOfImei = _cursor.getColumnIndexOrThrow("imei");
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
          final int _cursorIndexOfActivateTime = _cursor.getColumnIndexOrThrow("activateTime");
          final int _cursorIndexOfCurrentDevice = _cursor.getColumnIndexOrThrow("currentDevice");
          final int _cursorIndexOfKugouIotType = _cursor.getColumnIndexOrThrow("kugouIotType");
          // The list capacity comes from the row count, and rows are then copied in cursor order,
          // each into a fresh DeviceInfo.
          final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceInfo _item;
            _item = new DeviceInfo();
            // Fields are filled from the indexes found above; String columns come back as null
            // where NULL was stored, matching how the binders wrote them.
            _item.deviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            _item.specId = _cursor.getLong(_cursorIndexOfSpecId);
            _item.sn = _cursor.getString(_cursorIndexOfSn);
            _item.organId = _cursor.getLong(_cursorIndexOfOrganId);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            _item.head = _cursor.getString(_cursorIndexOfHead);
            _item.isOnline = _cursor.getInt(_cursorIndexOfIsOnline);
            _item.proName = _cursor.getString(_cursorIndexOfProName);
            _item.proCode = _cursor.getString(_cursorIndexOfProCode);
            _item.channelCode = _cursor.getString(_cursorIndexOfChannelCode);
            _item.screen = _cursor.getString(_cursorIndexOfScreen);
            _item.aiui = _cursor.getString(_cursorIndexOfAiui);
            _item.im = _cursor.getString(_cursorIndexOfIm);
            _item.photograph = _cursor.getString(_cursorIndexOfPhotograph);
            _item.monitor = _cursor.getString(_cursorIndexOfMonitor);
            _item.liveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
            _item.liveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
            _item.songPush = _cursor.getString(_cursorIndexOfSongPush);
            _item.customFunc = _cursor.getString(_cursorIndexOfCustomFunc);
            _item.h5 = _cursor.getString(_cursorIndexOfH5);
            _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.meid = _cursor.getString(_cursorIndexOfMeid);
            _item.imei = _cursor.getString(_cursorIndexOfImei);
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.activateTime = _cursor.getString(_cursorIndexOfActivateTime);
            _item.currentDevice = _cursor.getInt(_cursorIndexOfCurrentDevice);
            _item.kugouIotType = _cursor.getInt(_cursorIndexOfKugouIotType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable is finalized, not after each run,
      // because later emissions still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking, one-shot counterpart of observeDeviceList: it uses the same column mapping, but the
   * query is released in finally right after the single read.
   */
  @Override
  public List<DeviceInfo> getDeviceList() {
    final String _sql = "SELECT * FROM device_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
      final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
      final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
      final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
      final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
      final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
      final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
      final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
      final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
      final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
      final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
      final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
      final int _cursorIndexOfCustomFunc = _cursor.getColumnIndexOrThrow("customFunc");
      final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfMeid = _cursor.getColumnIndexOrThrow("meid");
      final int _cursorIndexOfImei = _cursor.getColumnIndexOrThrow("imei");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfActivateTime = _cursor.getColumnIndexOrThrow("activateTime");
      final int _cursorIndexOfCurrentDevice = _cursor.getColumnIndexOrThrow("currentDevice");
      final int _cursorIndexOfKugouIotType = _cursor.getColumnIndexOrThrow("kugouIotType");
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceInfo _item;
        _item = new DeviceInfo();
        // Same per-row mapping as in observeDeviceList; a change to DeviceInfo's fields has to be
        // repeated in all four methods that map full rows.
        _item.deviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.specId = _cursor.getLong(_cursorIndexOfSpecId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.organId = _cursor.getLong(_cursorIndexOfOrganId);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.head = _cursor.getString(_cursorIndexOfHead);
        _item.isOnline = _cursor.getInt(_cursorIndexOfIsOnline);
        _item.proName = _cursor.getString(_cursorIndexOfProName);
        _item.proCode = _cursor.getString(_cursorIndexOfProCode);
        _item.channelCode = _cursor.getString(_cursorIndexOfChannelCode);
        _item.screen = _cursor.getString(_cursorIndexOfScreen);
        _item.aiui = _cursor.getString(_cursorIndexOfAiui);
        _item.im = _cursor.getString(_cursorIndexOfIm);
        _item.photograph = _cursor.getString(_cursorIndexOfPhotograph);
        _item.monitor = _cursor.getString(_cursorIndexOfMonitor);
        _item.liveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
        _item.liveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
        _item.songPush = _cursor.getString(_cursorIndexOfSongPush);
        _item.customFunc = _cursor.getString(_cursorIndexOfCustomFunc);
        _item.h5 = _cursor.getString(_cursorIndexOfH5);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.meid = _cursor.getString(_cursorIndexOfMeid);
        _item.imei = _cursor.getString(_cursorIndexOfImei);
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.activateTime = _cursor.getString(_cursorIndexOfActivateTime);
        _item.currentDevice = _cursor.getInt(_cursorIndexOfCurrentDevice);
        _item.kugouIotType = _cursor.getInt(_cursorIndexOfKugouIotType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds deviceId as the only argument, matching the count of 1 given to acquire, and maps at
   * most one row.
   */
  @Override
  public DeviceInfo getDeviceInfo(long deviceId) {
    final String _sql = "SELECT * FROM device_info WHERE deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
      final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
      final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
      final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
      final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
      final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
      final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
      final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
      final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
      final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
      final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
      final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
      final int _cursorIndexOfCustomFunc = _cursor.getColumnIndexOrThrow("customFunc");
      final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfMeid = _cursor.getColumnIndexOrThrow("meid");
      final int _cursorIndexOfImei = _cursor.getColumnIndexOrThrow("imei");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfActivateTime = _cursor.getColumnIndexOrThrow("activateTime");
      final int _cursorIndexOfCurrentDevice = _cursor.getColumnIndexOrThrow("currentDevice");
      final int _cursorIndexOfKugouIotType = _cursor.getColumnIndexOrThrow("kugouIotType");
      final DeviceInfo _result;
      // moveToFirst returns false on an empty result, so an unknown deviceId yields null instead
      // of an exception; if several rows matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        _result = new DeviceInfo();
        _result.deviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _result.specId = _cursor.getLong(_cursorIndexOfSpecId);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.organId = _cursor.getLong(_cursorIndexOfOrganId);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.head = _cursor.getString(_cursorIndexOfHead);
        _result.isOnline = _cursor.getInt(_cursorIndexOfIsOnline);
        _result.proName = _cursor.getString(_cursorIndexOfProName);
        _result.proCode = _cursor.getString(_cursorIndexOfProCode);
        _result.channelCode = _cursor.getString(_cursorIndexOfChannelCode);
        _result.screen = _cursor.getString(_cursorIndexOfScreen);
        _result.aiui = _cursor.getString(_cursorIndexOfAiui);
        _result.im = _cursor.getString(_cursorIndexOfIm);
        _result.photograph = _cursor.getString(_cursorIndexOfPhotograph);
        _result.monitor = _cursor.getString(_cursorIndexOfMonitor);
        _result.liveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
        _result.liveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
        _result.songPush = _cursor.getString(_cursorIndexOfSongPush);
        _result.customFunc = _cursor.getString(_cursorIndexOfCustomFunc);
        _result.h5 = _cursor.getString(_cursorIndexOfH5);
        _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.meid = _cursor.getString(_cursorIndexOfMeid);
        _result.imei = _cursor.getString(_cursorIndexOfImei);
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.activateTime = _cursor.getString(_cursorIndexOfActivateTime);
        _result.currentDevice = _cursor.getInt(_cursorIndexOfCurrentDevice);
        _result.kugouIotType = _cursor.getInt(_cursorIndexOfKugouIotType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits every row whose currentDevice is exactly 1, as a list that is empty when none is marked
   * and holds several entries when several are. Any write to device_info, not just a change to
   * currentDevice, causes a re-query and a new emission.
   */
  @Override
  public Flowable<List<DeviceInfo>> observeCurrentDevice() {
    // The literal 1 is matched exactly, so any other stored value, 2 included, counts as not
    // current.
    final String _sql = "SELECT * FROM device_info WHERE currentDevice = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"device_info"}, new Callable<List<DeviceInfo>>() {
      @Override
      public List<DeviceInfo> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
          final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
          final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
          final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
          final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
          final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
          final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
          final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
          final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
          final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
          final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
          final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
          final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
          final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
          final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
          final int _cursorIndexOfCustomFunc = _cursor.getColumnIndexOrThrow("customFunc");
          final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfMeid = _cursor.getColumnIndexOrThrow("meid");
          final int _cursorIndexOfImei = _cursor.getColumnIndexOrThrow("imei");
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
          final int _cursorIndexOfActivateTime = _cursor.getColumnIndexOrThrow("activateTime");
          final int _cursorIndexOfCurrentDevice = _cursor.getColumnIndexOrThrow("currentDevice");
          final int _cursorIndexOfKugouIotType = _cursor.getColumnIndexOrThrow("kugouIotType");
          final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceInfo _item;
            _item = new DeviceInfo();
            _item.deviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            _item.specId = _cursor.getLong(_cursorIndexOfSpecId);
            _item.sn = _cursor.getString(_cursorIndexOfSn);
            _item.organId = _cursor.getLong(_cursorIndexOfOrganId);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            _item.head = _cursor.getString(_cursorIndexOfHead);
            _item.isOnline = _cursor.getInt(_cursorIndexOfIsOnline);
            _item.proName = _cursor.getString(_cursorIndexOfProName);
            _item.proCode = _cursor.getString(_cursorIndexOfProCode);
            _item.channelCode = _cursor.getString(_cursorIndexOfChannelCode);
            _item.screen = _cursor.getString(_cursorIndexOfScreen);
            _item.aiui = _cursor.getString(_cursorIndexOfAiui);
            _item.im = _cursor.getString(_cursorIndexOfIm);
            _item.photograph = _cursor.getString(_cursorIndexOfPhotograph);
            _item.monitor = _cursor.getString(_cursorIndexOfMonitor);
            _item.liveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
            _item.liveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
            _item.songPush = _cursor.getString(_cursorIndexOfSongPush);
            _item.customFunc = _cursor.getString(_cursorIndexOfCustomFunc);
            _item.h5 = _cursor.getString(_cursorIndexOfH5);
            _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.meid = _cursor.getString(_cursorIndexOfMeid);
            _item.imei = _cursor.getString(_cursorIndexOfImei);
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.activateTime = _cursor.getString(_cursorIndexOfActivateTime);
            _item.currentDevice = _cursor.getInt(_cursorIndexOfCurrentDevice);
            _item.kugouIotType = _cursor.getInt(_cursorIndexOfKugouIotType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in observeDeviceList, the shared query lives as long as this Callable and goes back to
      // the pool when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
