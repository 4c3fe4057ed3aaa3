/*
 * Implements SpeechDao against a RoomDatabase using explicit SQL for the speech_aiui table. Writes
 * go through two adapters built once in the constructor, which bind each SpeechEntity field to a
 * numbered statement slot, and each write runs in its own transaction. getCount queries on the
 * calling thread and returns at once. The other reads prepare a RoomSQLiteQuery, then hand a
 * Callable to RxRoom, whose Flowable re-runs the query and emits a fresh result whenever
 * speech_aiui changes. All three list reads map the same ten columns into new SpeechEntity objects
 * in the same way.
 */
package com.cyredex.smart.data.persistence.aiui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the database plus one insert and one update adapter, all set in the constructor and shared
 * by every call on this instance.
 */
public final class SpeechDao_Impl implements SpeechDao {
  /**
   * Runs every transaction and query here and supplies the change tracking behind the Flowables.
   */
  private final RoomDatabase __db;

  /**
   * Prepares its INSERT once and reuses it on each insertData call; its bind method must keep slot
   * numbers in step with the column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSpeechEntity;

  /**
   * Only the update path uses it; handle returns the number of rows touched, which updateData
   * discards.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSpeechEntity;

  public SpeechDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeechEntity = new EntityInsertionAdapter<SpeechEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique or primary key and writes this one
        // in its place; nullif(?, 0) stores an id of 0 as NULL, so a fresh entity is never written
        // under key 0.
        return "INSERT OR REPLACE INTO `speech_aiui`(`_id`,`property`,`asr`,`resourceId`,`content`,`contentTitle`,`contentAnswer`,`img;`,`intent`,`resultJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeechEntity value) {
        // Slots follow the column list: 1 is _id and 2 to 10 are the text columns in order, so
        // adding a column shifts every later index in both adapters.
        stmt.bindLong(1, value.getId());
        // Null fields go through bindNull because binding a null string throws; each text field
        // below repeats this check.
        if (value.getProperty() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProperty());
        }
        if (value.getAsr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAsr());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getContentTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentTitle());
        }
        if (value.getContentAnswer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentAnswer());
        }
        // Slot 8 writes the column whose name is `img;` exactly; the readers look it up by that
        // same name, so both sides must change together.
        if (value.getImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImg());
        }
        if (value.getIntent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIntent());
        }
        if (value.getResultJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResultJson());
        }
      }
    };
    this.__updateAdapterOfSpeechEntity = new EntityDeletionOrUpdateAdapter<SpeechEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash cancels this statement's changes and throws. The row is
        // found by the id in slot 11 and every column, _id too, is rewritten; if no row has that
        // id nothing changes and no error is raised.
        return "UPDATE OR ABORT `speech_aiui` SET `_id` = ?,`property` = ?,`asr` = ?,`resourceId` = ?,`content` = ?,`contentTitle` = ?,`contentAnswer` = ?,`img;` = ?,`intent` = ?,`resultJson` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeechEntity value) {
        // Slots 1 to 10 mirror the insert binding, except that the id is bound as is, with no
        // 0-to-NULL step.
        stmt.bindLong(1, value.getId());
        if (value.getProperty() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProperty());
        }
        if (value.getAsr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAsr());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getContentTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentTitle());
        }
        if (value.getContentAnswer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentAnswer());
        }
        if (value.getImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImg());
        }
        if (value.getIntent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIntent());
        }
        if (value.getResultJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResultJson());
        }
        // Slot 11 feeds the WHERE clause; binding the same getId as slot 1 means the update never
        // moves a row to a new key.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insertData(final SpeechEntity speech) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block then rolls the write back instead of committing it; the exception still reaches the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpeechEntity.insert(speech);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final SpeechEntity speechEntityInSql) {
    __db.beginTransaction();
    try {
      // Updates match by id only; an entity whose id is absent from the table leaves the table
      // unchanged.
      __updateAdapterOfSpeechEntity.handle(speechEntityInSql);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT count (*) FROM speech_aiui";
    // acquire hands out a pooled statement with no arguments; the finally block closes the cursor
    // and then releases the statement on every path, including when getInt throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, so the 0 fallback only covers a cursor
      // with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
  public Flowable<Integer> getDataCount() {
    final String _sql = "SELECT count (*) FROM speech_aiui";
    // Unlike in getCount, this statement outlives the method: every re-run of call() reuses it, so
    // it cannot be released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable watches the listed table; it emits a count on subscription, and each insert,
    // update or delete there makes it call call() again and emit the new count.
    return RxRoom.createFlowable(__db, new String[]{"speech_aiui"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(0);
            // A NULL in column 0 maps to a null Integer instead of 0; an empty cursor also gives
            // null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _tmp_1;
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing in finalize ties the statement's return to garbage collection of this Callable,
      // which can only happen once the Flowable can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<SpeechEntity>> getAllData() {
    // Newest 100 rows by descending _id: the first list element has the highest id, and rows
    // beyond those 100 are never returned.
    final String _sql = "SELECT * FROM speech_aiui ORDER BY _id DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"speech_aiui"}, new Callable<List<SpeechEntity>>() {
      @Override
      public List<SpeechEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, before the loop;
          // getColumnIndexOrThrow throws IllegalArgumentException if any column is missing, which
          // fails the Flowable.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
          final int _cursorIndexOfAsr = _cursor.getColumnIndexOrThrow("asr");
          final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfContentTitle = _cursor.getColumnIndexOrThrow("contentTitle");
          final int _cursorIndexOfContentAnswer = _cursor.getColumnIndexOrThrow("contentAnswer");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img;");
          final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
          final int _cursorIndexOfResultJson = _cursor.getColumnIndexOrThrow("resultJson");
          // Sized from the cursor's row count, at most 100 for this query.
          final List<SpeechEntity> _result = new ArrayList<SpeechEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpeechEntity _item;
            // Each row gets a new SpeechEntity filled through its setters; a NULL text column
            // comes back from getString as null.
            _item = new SpeechEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProperty;
            _tmpProperty = _cursor.getString(_cursorIndexOfProperty);
            _item.setProperty(_tmpProperty);
            final String _tmpAsr;
            _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
            _item.setAsr(_tmpAsr);
            final String _tmpResourceId;
            _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
            _item.setResourceId(_tmpResourceId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpContentTitle;
            _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
            _item.setContentTitle(_tmpContentTitle);
            final String _tmpContentAnswer;
            _tmpContentAnswer = _cursor.getString(_cursorIndexOfContentAnswer);
            _item.setContentAnswer(_tmpContentAnswer);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            _item.setImg(_tmpImg);
            final String _tmpIntent;
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
            _item.setIntent(_tmpIntent);
            final String _tmpResultJson;
            _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
            _item.setResultJson(_tmpResultJson);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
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
  public Flowable<List<SpeechEntity>> getDataIdLimit(int id) {
    // Strictly greater than id, with no ORDER BY: for id 5 the row with _id 5 is excluded and rows
    // 6 onward come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM speech_aiui WHERE _id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, before subscription; every re-run of the Flowable reuses this id, so asking
    // for a different threshold needs a new call.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"speech_aiui"}, new Callable<List<SpeechEntity>>() {
      @Override
      public List<SpeechEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
          final int _cursorIndexOfAsr = _cursor.getColumnIndexOrThrow("asr");
          final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfContentTitle = _cursor.getColumnIndexOrThrow("contentTitle");
          final int _cursorIndexOfContentAnswer = _cursor.getColumnIndexOrThrow("contentAnswer");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img;");
          final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
          final int _cursorIndexOfResultJson = _cursor.getColumnIndexOrThrow("resultJson");
          final List<SpeechEntity> _result = new ArrayList<SpeechEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpeechEntity _item;
            _item = new SpeechEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProperty;
            _tmpProperty = _cursor.getString(_cursorIndexOfProperty);
            _item.setProperty(_tmpProperty);
            final String _tmpAsr;
            _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
            _item.setAsr(_tmpAsr);
            final String _tmpResourceId;
            _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
            _item.setResourceId(_tmpResourceId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpContentTitle;
            _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
            _item.setContentTitle(_tmpContentTitle);
            final String _tmpContentAnswer;
            _tmpContentAnswer = _cursor.getString(_cursorIndexOfContentAnswer);
            _item.setContentAnswer(_tmpContentAnswer);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            _item.setImg(_tmpImg);
            final String _tmpIntent;
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
            _item.setIntent(_tmpIntent);
            final String _tmpResultJson;
            _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
            _item.setResultJson(_tmpResultJson);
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
  public Flowable<List<SpeechEntity>> getDataLastLimit(int num) {
    // The threshold is the row count minus num, not the highest _id minus num: with 10 rows and
    // num 3 it is 7, so rows with _id 8 and up match; num 12 on 10 rows gives -2, and every row
    // with _id above -2 matches.
    final String _sql = "SELECT * FROM speech_aiui WHERE _id > (SELECT count (*) - ? FROM speech_aiui)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // num is fixed for the life of this Flowable; later table changes re-run the query with the
    // same value.
    _statement.bindLong(_argIndex, num);
    return RxRoom.createFlowable(__db, new String[]{"speech_aiui"}, new Callable<List<SpeechEntity>>() {
      @Override
      public List<SpeechEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfProperty = _cursor.getColumnIndexOrThrow("property");
          final int _cursorIndexOfAsr = _cursor.getColumnIndexOrThrow("asr");
          final int _cursorIndexOfResourceId = _cursor.getColumnIndexOrThrow("resourceId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfContentTitle = _cursor.getColumnIndexOrThrow("contentTitle");
          final int _cursorIndexOfContentAnswer = _cursor.getColumnIndexOrThrow("contentAnswer");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img;");
          final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
          final int _cursorIndexOfResultJson = _cursor.getColumnIndexOrThrow("resultJson");
          final List<SpeechEntity> _result = new ArrayList<SpeechEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpeechEntity _item;
            _item = new SpeechEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProperty;
            _tmpProperty = _cursor.getString(_cursorIndexOfProperty);
            _item.setProperty(_tmpProperty);
            final String _tmpAsr;
            _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
            _item.setAsr(_tmpAsr);
            final String _tmpResourceId;
            _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
            _item.setResourceId(_tmpResourceId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpContentTitle;
            _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
            _item.setContentTitle(_tmpContentTitle);
            final String _tmpContentAnswer;
            _tmpContentAnswer = _cursor.getString(_cursorIndexOfContentAnswer);
            _item.setContentAnswer(_tmpContentAnswer);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            _item.setImg(_tmpImg);
            final String _tmpIntent;
            _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
            _item.setIntent(_tmpIntent);
            final String _tmpResultJson;
            _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
            _item.setResultJson(_tmpResultJson);
            _result.add(_item);
          }
          // The subquery is evaluated again on each run, so the threshold follows inserts and
          // deletes while num stays fixed.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release rule as the other Flowable reads: the statement goes back to the pool when
        // this Callable is collected.
        _statement.release();
      }
    });
  }
}
