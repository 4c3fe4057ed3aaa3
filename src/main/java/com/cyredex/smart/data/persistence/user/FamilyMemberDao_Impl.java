/*
 * Stores and reads family_member rows through Room. The constructor builds an insert adapter, a
 * delete adapter, an update adapter and a shared delete-all statement, all bound to the same
 * RoomDatabase. Each write method runs its adapter between beginTransaction and endTransaction, so
 * an exception before setTransactionSuccessful rolls the write back. Read methods acquire a
 * RoomSQLiteQuery, bind arguments from index 1 and copy cursor columns onto FamilyMember setters.
 * The two Flowable reads register with Room's invalidation tracking on family_member, so later
 * writes to that table make them re-run their query and emit a fresh list.
 */
package com.cyredex.smart.data.persistence.user;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FamilyMemberDao_Impl implements FamilyMemberDao {
  // Database that every adapter, statement and query here runs against; it also supplies the
  // transaction calls that wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FamilyMember> __insertionAdapterOfFamilyMember;

  private final EntityDeletionOrUpdateAdapter<FamilyMember> __deletionAdapterOfFamilyMember;

  private final EntityDeletionOrUpdateAdapter<FamilyMember> __updateAdapterOfFamilyMember;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FamilyMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the SQL must match bind indexes 1 to 9; changing one without the other
    // writes values into the wrong columns. OR REPLACE means a row that conflicts with an existing
    // one on a unique constraint overwrites it instead of failing.
    this.__insertionAdapterOfFamilyMember = new EntityInsertionAdapter<FamilyMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `family_member`(`id`,`familyId`,`userId`,`type`,`role`,`label`,`deleted`,`syncKey`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMember value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFamilyId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getRole());
        // label is the only field with a null check before binding, so it is the only column that
        // can be written as NULL; every other field is bound with bindLong.
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        stmt.bindLong(7, value.getDeleted());
        stmt.bindLong(8, value.getSyncKey());
        stmt.bindLong(9, value.getCreateTime());
      }
    };
    // Deletes by id alone and ignores the member's other fields, so an outdated copy that has the
    // right id still removes the row.
    this.__deletionAdapterOfFamilyMember = new EntityDeletionOrUpdateAdapter<FamilyMember>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `family_member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMember value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice: as index 1 for SET and as index 10 for WHERE. The row is therefore
    // found by the member's current id, and if no row has that id nothing changes. OR ABORT stops
    // the statement on a constraint conflict.
    this.__updateAdapterOfFamilyMember = new EntityDeletionOrUpdateAdapter<FamilyMember>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `family_member` SET `id` = ?,`familyId` = ?,`userId` = ?,`type` = ?,`role` = ?,`label` = ?,`deleted` = ?,`syncKey` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyMember value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFamilyId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getRole());
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        stmt.bindLong(7, value.getDeleted());
        stmt.bindLong(8, value.getSyncKey());
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getId());
      }
    };
    // One DELETE statement that deleteAll reuses through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM family_member";
        return _query;
      }
    };
  }

  @Override
  public void insertFamilyMember(final FamilyMember familyMember) {
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
    // failed insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilyMember.insert(familyMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFamilyMembers(final List<FamilyMember> familyMembers) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any element throws, none of them are
      // kept.
      __insertionAdapterOfFamilyMember.insert(familyMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FamilyMember familyMember) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFamilyMember.handle(familyMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFamilyMembers(final FamilyMember familyMember) {
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, but the value is dropped here, so callers
      // cannot tell whether any row matched.
      __updateAdapterOfFamilyMember.handle(familyMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Integer> getIds() {
    final String _sql = "SELECT id FROM family_member";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized to the row count up front; an empty table gives an empty list.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id becomes a null entry instead of being skipped, so the list size always equals
        // the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including an exception while
      // reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<FamilyMember>> getFamilyMembers(long selfId, long befriendId) {
    // Keeps members whose userId differs from both arguments. For example, selfId 5 and befriendId
    // 9 drop the rows for users 5 and 9 and keep the rest; passing the same value twice excludes
    // only that one user.
    final String _sql = "SELECT * FROM family_member WHERE userId != ? AND userId != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, selfId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, befriendId);
    // The Flowable calls call() again each time family_member is invalidated and reuses this one
    // bound _statement. For that reason the statement is released in finalize rather than after
    // each query.
    return RxRoom.createFlowable(__db, new String[]{"family_member"}, new Callable<List<FamilyMember>>() {
      @Override
      public List<FamilyMember> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name on each run, so SELECT * still maps correctly if
          // the table's column order changes; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final List<FamilyMember> _result = new ArrayList<FamilyMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FamilyMember _item;
            _item = new FamilyMember();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpFamilyId;
            _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
            _item.setFamilyId(_tmpFamilyId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final long _tmpSyncKey;
            _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
            _item.setSyncKey(_tmpSyncKey);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared statement to the pool only when this Callable is garbage-collected,
      // because every emission needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long getFamilyId(long selfId) {
    // Reads familyId from the first row for this userId and returns 0 when the user has no row.
    // For example, selfId 42 with no row gives 0, the same as a stored familyId of 0.
    final String _sql = "SELECT familyId FROM family_member WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, selfId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<FamilyMember>> getFamilyMembers() {
    // Same row mapping and re-emission on table changes as the filtered overload, but over every
    // row with no exclusion.
    final String _sql = "SELECT * FROM family_member";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"family_member"}, new Callable<List<FamilyMember>>() {
      @Override
      public List<FamilyMember> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final List<FamilyMember> _result = new ArrayList<FamilyMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FamilyMember _item;
            _item = new FamilyMember();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpFamilyId;
            _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
            _item.setFamilyId(_tmpFamilyId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final long _tmpSyncKey;
            _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
            _item.setSyncKey(_tmpSyncKey);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FamilyMember getFamilyMember(long userId) {
    // Returns the first row for this userId, or null when none exists; if several rows share the
    // userId, SQLite decides which comes first.
    final String _sql = "SELECT * FROM family_member WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final FamilyMember _result;
      if(_cursor.moveToFirst()) {
        _result = new FamilyMember();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpFamilyId;
        _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
        _result.setFamilyId(_tmpFamilyId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _result.setDeleted(_tmpDeleted);
        final long _tmpSyncKey;
        _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
        _result.setSyncKey(_tmpSyncKey);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFamilyName() {
    // Matches rows whose familyId equals their own userId and returns the label of the first one;
    // returns null when no row matches.
    final String _sql = "SELECT label FROM family_member WHERE familyId = userId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long maxSyncKey() {
    // max() always yields exactly one row, NULL for an empty table. moveToFirst therefore
    // succeeds, and the 0 in the else branch is not reached through an empty table.
    final String _sql = "SELECT max(syncKey) FROM family_member";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
