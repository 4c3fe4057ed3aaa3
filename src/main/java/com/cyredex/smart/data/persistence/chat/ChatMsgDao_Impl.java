/*
 * Implements the chat message data access on top of a RoomDatabase, turning each call into SQL on
 * the chat_msg table. The constructor builds one statement holder per kind of write, and each
 * write method runs its holder inside a transaction that commits only if no exception escapes.
 * Plain queries borrow a pooled RoomSQLiteQuery, read the cursor on the calling thread and give
 * both back in a finally block. The two Flowable queries keep their statement for as long as the
 * stream's Callable lives, and they run it again whenever Room reports that the chat_msg table
 * changed.
 */
package com.cyredex.smart.data.persistence.chat;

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

@SuppressWarnings("unchecked")
public final class ChatMsgDao_Impl implements ChatMsgDao {
  /**
   * Database that every adapter and query runs against, and whose transaction calls bracket each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Binds a ChatMsg into the INSERT OR REPLACE statement; both the single insert and the list
   * insert use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatMsg;

  /**
   * Binds only the id, so the other fields of the passed message have no effect on which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatMsg;

  /**
   * Holds the UPDATE statement, which rewrites every column of the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatMsg;

  /**
   * One compiled DELETE of all rows, handed out by acquire and handed back by release in
   * deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<com.cyredex.smart.data.persistence.chat.ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders map one to one, in order, onto the listed columns, so bind
        // must fill indexes 1 to 14 in that same order.
        return "INSERT OR REPLACE INTO `chat_msg`(`id`,`createTime`,`toUser`,`fromUser`,`family`,`type`,`status`,`source`,`syncKey`,`duration`,`format`,`mediaId`,`length`,`fileName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.cyredex.smart.data.persistence.chat.ChatMsg value) {
        stmt.bindLong(1, value.getId());
        // String fields may be null and are bound as SQL NULL; numeric getters are bound directly
        // with bindLong, with int values widened to long.
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        stmt.bindLong(3, value.getToUser());
        stmt.bindLong(4, value.getFromUser());
        stmt.bindLong(5, value.getFamily());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getSource());
        stmt.bindLong(9, value.getSyncKey());
        stmt.bindLong(10, value.getDuration());
        if (value.getFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFormat());
        }
        stmt.bindLong(12, value.getMediaId());
        stmt.bindLong(13, value.getLength());
        if (value.getFileName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFileName());
        }
      }
    };
    this.__deletionAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<com.cyredex.smart.data.persistence.chat.ChatMsg>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_msg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.cyredex.smart.data.persistence.chat.ChatMsg value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<com.cyredex.smart.data.persistence.chat.ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // Columns 1 to 14 are set in the same order as in the insert, and placeholder 15 selects
        // the row by id. OR ABORT makes a constraint conflict fail the statement instead of
        // replacing rows, and a message whose id is not stored changes nothing.
        return "UPDATE OR ABORT `chat_msg` SET `id` = ?,`createTime` = ?,`toUser` = ?,`fromUser` = ?,`family` = ?,`type` = ?,`status` = ?,`source` = ?,`syncKey` = ?,`duration` = ?,`format` = ?,`mediaId` = ?,`length` = ?,`fileName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.cyredex.smart.data.persistence.chat.ChatMsg value) {
        stmt.bindLong(1, value.getId());
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        stmt.bindLong(3, value.getToUser());
        stmt.bindLong(4, value.getFromUser());
        stmt.bindLong(5, value.getFamily());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getSource());
        stmt.bindLong(9, value.getSyncKey());
        stmt.bindLong(10, value.getDuration());
        if (value.getFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFormat());
        }
        stmt.bindLong(12, value.getMediaId());
        stmt.bindLong(13, value.getLength());
        if (value.getFileName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFileName());
        }
        // The id is bound twice, once as the new value of the id column and once in the WHERE
        // clause, so the row keeps its id.
        stmt.bindLong(15, value.getId());
      }
    };
    // Unlike the entity adapters, this statement takes no arguments, so one compiled copy can be
    // shared between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chat_msg";
      }
    };
  }

  @Override
  public void insertChatMsg(ChatMsg msg) {
    // The insert is committed only after setTransactionSuccessful; if insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMsg.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChatMsgs(List<ChatMsg> msgList) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an exception on any message leaves none
      // of them stored; an empty list commits nothing.
      __insertionAdapterOfChatMsg.insert(msgList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ChatMsg msg) {
    __db.beginTransaction();
    try {
      // handle binds the message's id and runs the DELETE; if that id is not in the table, nothing
      // is removed.
      __deletionAdapterOfChatMsg.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMsg(ChatMsg msg) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMsg.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released after it ends, and the
    // finally block releases it even when the delete throws.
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
    final String _sql = "SELECT id FROM chat_msg";
    // Takes no bind arguments; the pooled query object goes back to Room's pool in the finally
    // block, together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list to the row count up front; an empty table gives an empty list, not
      // null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL column is kept as a null element rather than being read through getInt.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getMediaIds() {
    final String _sql = "SELECT mediaId FROM chat_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Same NULL handling as getIds; the list has one entry per row, duplicates included, and
        // entries may be null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ChatMsg>> getChatMsg() {
    final String _sql = "SELECT * FROM chat_msg";
    // The statement is acquired once here and reused for every emission; it is released only when
    // the Callable holding it is finalized, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable emits the first query result and queries again each time Room's invalidation
    // tracker reports a change to chat_msg, so inserts, updates and deletes made through this
    // class push a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"chat_msg"}, new Callable<List<ChatMsg>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on every run; getColumnIndexOrThrow throws if
          // the result lacks one of these columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfToUser = _cursor.getColumnIndexOrThrow("toUser");
          final int _cursorIndexOfFromUser = _cursor.getColumnIndexOrThrow("fromUser");
          final int _cursorIndexOfFamily = _cursor.getColumnIndexOrThrow("family");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
          final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMsg _item;
            // Each row becomes a new ChatMsg filled through its setters; getString returns null
            // for string columns that hold NULL.
            _item = new ChatMsg();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
            _item.setToUser(_cursor.getLong(_cursorIndexOfToUser));
            _item.setFromUser(_cursor.getLong(_cursorIndexOfFromUser));
            _item.setFamily(_cursor.getInt(_cursorIndexOfFamily));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setSource(_cursor.getInt(_cursorIndexOfSource));
            _item.setSyncKey(_cursor.getLong(_cursorIndexOfSyncKey));
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
            _item.setMediaId(_cursor.getLong(_cursorIndexOfMediaId));
            _item.setLength(_cursor.getInt(_cursorIndexOfLength));
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run, because later runs reuse the statement and it
          // must outlive the cursor.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<ChatMsg>> getFailChatMsg() {
    final String _sql = "SELECT * FROM chat_msg WHERE status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Works like getChatMsg, but the filter is applied in SQL so only rows whose status is 0 are
    // mapped; any change to chat_msg runs it again, even one that touches no such row.
    return RxRoom.createFlowable(__db, new String[]{"chat_msg"}, new Callable<List<ChatMsg>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfToUser = _cursor.getColumnIndexOrThrow("toUser");
          final int _cursorIndexOfFromUser = _cursor.getColumnIndexOrThrow("fromUser");
          final int _cursorIndexOfFamily = _cursor.getColumnIndexOrThrow("family");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
          final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMsg _item;
            _item = new ChatMsg();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
            _item.setToUser(_cursor.getLong(_cursorIndexOfToUser));
            _item.setFromUser(_cursor.getLong(_cursorIndexOfFromUser));
            _item.setFamily(_cursor.getInt(_cursorIndexOfFamily));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setSource(_cursor.getInt(_cursorIndexOfSource));
            _item.setSyncKey(_cursor.getLong(_cursorIndexOfSyncKey));
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
            _item.setMediaId(_cursor.getLong(_cursorIndexOfMediaId));
            _item.setLength(_cursor.getInt(_cursorIndexOfLength));
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public long maxSyncKey() {
    final String _sql = "SELECT max(syncKey) FROM chat_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread, unlike the Flowable queries.
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // max() over an empty table still returns one row holding NULL, so the value then comes from
      // getLong on that NULL; the 0L fallback is used only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
