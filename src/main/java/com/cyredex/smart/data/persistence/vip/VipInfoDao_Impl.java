/*
 * Implements VipInfoDao over a RoomDatabase using hand-bound SQL. Writes run inside a transaction
 * that is ended in finally, so a failed insert or delete rolls back. The insert and delete
 * statements are built once in the constructor and reused. Reads map the first cursor row to a
 * VipInfo through its id constructor and setters and return null when no row matches; the Flowable
 * variant reruns that mapping when Room reports changes to the vip table.
 */
package com.cyredex.smart.data.persistence.vip;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VipInfoDao_Impl implements VipInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVipInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVip;

  public VipInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVipInfo = new EntityInsertionAdapter<VipInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes below; serverTime is absent because
        // VipInfo marks it @Ignore.
        return "INSERT OR REPLACE INTO `vip`(`id`,`invitations`,`vipLevel`,`vipEndTime`,`vipTasteDays`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VipInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getInvitations());
        stmt.bindLong(3, value.getVipLevel());
        stmt.bindLong(4, value.getVipEndTime());
        // bindLong binds each value as a 64-bit integer, so the int fields widen without loss.
        stmt.bindLong(5, value.getVipTasteDays());
      }
    };
    this.__preparedStmtOfDeleteAllVip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vip";
        return _query;
      }
    };
  }

  @Override
  public void insertVip(VipInfo VipInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVipInfo.insert(VipInfo);
      // Without this call, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllVip() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVip.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVip.release(_stmt);
    }
  }

  @Override
  public VipInfo getVipInfo(long userId) {
    final String _sql = "SELECT * FROM vip WHERE id = ?";
    // There is one bind slot for the single placeholder; the acquired query is released in finally
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks a column, instead of reading from
      // a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInvitations = _cursor.getColumnIndexOrThrow("invitations");
      final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vipLevel");
      final int _cursorIndexOfVipEndTime = _cursor.getColumnIndexOrThrow("vipEndTime");
      final int _cursorIndexOfVipTasteDays = _cursor.getColumnIndexOrThrow("vipTasteDays");
      final VipInfo _result;
      // Only the first row is read; id is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new VipInfo(_tmpId);
        _result.setInvitations(_cursor.getInt(_cursorIndexOfInvitations));
        _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
        _result.setVipEndTime(_cursor.getLong(_cursorIndexOfVipEndTime));
        _result.setVipTasteDays(_cursor.getInt(_cursorIndexOfVipTasteDays));
      } else {
        // When there is no row for this user, callers get null, not an empty VipInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<VipInfo> vipInfo(long userId) {
    final String _sql = "SELECT * FROM vip WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The Flowable is tied to the vip table, so each insert or delete there makes it run this
    // callable again.
    return RxRoom.createFlowable(__db, new String[] {"vip"}, new Callable<VipInfo>() {
      @Override
      public VipInfo call() throws Exception {
        // Every re-query reuses the same bound statement; only the cursor is opened and closed on
        // each run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfInvitations = _cursor.getColumnIndexOrThrow("invitations");
          final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vipLevel");
          final int _cursorIndexOfVipEndTime = _cursor.getColumnIndexOrThrow("vipEndTime");
          final int _cursorIndexOfVipTasteDays = _cursor.getColumnIndexOrThrow("vipTasteDays");
          final VipInfo _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new VipInfo(_tmpId);
            _result.setInvitations(_cursor.getInt(_cursorIndexOfInvitations));
            _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
            _result.setVipEndTime(_cursor.getLong(_cursorIndexOfVipEndTime));
            _result.setVipTasteDays(_cursor.getInt(_cursorIndexOfVipTasteDays));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays acquired across all emissions and is released only when the garbage
        // collector finalizes this callable.
        _statement.release();
      }
    });
  }
}
