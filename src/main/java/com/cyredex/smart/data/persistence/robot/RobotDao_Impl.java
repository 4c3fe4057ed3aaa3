/*
 * Implements RobotDao against a RoomDatabase with explicitly bound SQLite statements. Both writes
 * run inside a transaction, so an exception while binding or executing rolls the change back. The
 * read maps cursor columns onto a Robot by name and is wrapped in a Flowable that runs the query
 * again each time the robots table changes.
 */
package com.cyredex.smart.data.persistence.robot;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RobotDao_Impl implements RobotDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the mapping from a Robot to its parameters. It is
  // created once here and reused by every insertRobot call.
  private final EntityInsertionAdapter __insertionAdapterOfRobot;

  // A single compiled UPDATE shared across calls, which each caller must acquire and then release
  // when done.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBattery;

  public RobotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this SQL fixes the parameter positions bound below, with robotId at 1
    // and name at 8. Adding a column therefore means changing the SQL and bind together.
    this.__insertionAdapterOfRobot = new EntityInsertionAdapter<Robot>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `robots`(`robotId`,`battery`,`ssid`,`playListId`,`mode`,`songId`,`vol`,`name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, Robot value) {
        stmt.bindLong(1, value.getRobotId());
        stmt.bindLong(2, value.getBattery());
        // Nullable string fields are bound as SQL NULL, because passing a null string to
        // bindString is rejected.
        if (value.getSsid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsid());
        }
        stmt.bindLong(4, value.getPlayListId());
        stmt.bindLong(5, value.getMode());
        stmt.bindLong(6, value.getSongId());
        stmt.bindLong(7, value.getVol());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
      }
    };
    this.__preparedStmtOfUpdateBattery = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "UPDATE robots SET battery = ? WHERE robotId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRobot(Robot robot) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRobot.insert(robot);
      // Marks the transaction for commit. If insert throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBattery(long robotId, int battery) {
    // acquire hands out the shared statement. The release in the finally block returns it even
    // when the update throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBattery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Indexes follow the SQL: battery is placeholder 1 and robotId is placeholder 2, the reverse
      // of the method's parameter order.
      _stmt.bindLong(_argIndex, battery);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, robotId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBattery.release(_stmt);
    }
  }

  @Override
  public Flowable<Robot> getRobotById(long robotId) {
    final String _sql = "SELECT  * FROM robots WHERE robotId = ? ";
    // Takes a pooled query sized for one argument. It is released in the callable's finalize, not
    // after the first read, because the Flowable may run the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, robotId);
    // Room watches the robots table and calls the callable again after each change, so subscribers
    // receive the robot's latest row.
    return RxRoom.createFlowable(__db, new String[]{"robots"}, new Callable<Robot>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Robot call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRobotId = _cursor.getColumnIndexOrThrow("robotId");
          final int _cursorIndexOfBattery = _cursor.getColumnIndexOrThrow("battery");
          final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("ssid");
          final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
          final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
          final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
          final int _cursorIndexOfVol = _cursor.getColumnIndexOrThrow("vol");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final Robot _result;
          // Only the first row is read. If no row has the requested robotId, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new Robot();
            _result.setRobotId(_cursor.getLong(_cursorIndexOfRobotId));
            _result.setBattery(_cursor.getInt(_cursorIndexOfBattery));
            _result.setSsid(_cursor.getString(_cursorIndexOfSsid));
            _result.setPlayListId(_cursor.getLong(_cursorIndexOfPlayListId));
            _result.setMode(_cursor.getInt(_cursorIndexOfMode));
            _result.setSongId(_cursor.getLong(_cursorIndexOfSongId));
            _result.setVol(_cursor.getInt(_cursorIndexOfVol));
            _result.setName(_cursor.getString(_cursorIndexOfName));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
