/*
 * Implements CourseRecordDao against a RoomDatabase. insert binds the eight CourseRecord fields
 * into an INSERT OR REPLACE statement and runs it inside a transaction. Both queries read rows
 * through a cursor by column name into new CourseRecord objects. The __db field is shared by every
 * method, and the insertion adapter is built once in the constructor.
 */
package com.cyredex.smart.data.persistence.course.record;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：房间的操作（游标数据库） <p>
 */
@SuppressWarnings("unchecked")
public final class CourseRecordDao_Impl implements CourseRecordDao {
    private final RoomDatabase __db;
    /**
     * Holds the INSERT statement; it is created once in the constructor and reused for each
     * insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCourseRecord;

    public CourseRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCourseRecord = new EntityInsertionAdapter<CourseRecord>(__db) {
            @Override
            public String createQuery() {
                // The column order here sets the placeholder positions 1 to 8 that bind fills in.
                return "INSERT OR REPLACE INTO `course_record`(`courseId`,`lessonId`,`courseName`,`lessonName`,`type`,`sync`,`duration`,`playCount`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CourseRecord value) {
                // Every numeric field is bound with bindLong, so the int fields type and playCount
                // are widened to long.
                stmt.bindLong(1, value.getCourseId());
                stmt.bindLong(2, value.getLessonId());
                // The two name columns may be NULL, and bindString does not accept null, so null
                // names are bound with bindNull instead.
                if (value.getCourseName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCourseName());
                }
                if (value.getLessonName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLessonName());
                }
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getSync());
                stmt.bindLong(7, value.getDuration());
                stmt.bindLong(8, value.getPlayCount());
            }
        };
    }

    @Override
    public void insert(CourseRecord record) {
        // The row is committed only if setTransactionSuccessful is reached; if insert throws,
        // endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCourseRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CourseRecord> findAllCourseRecord() {
        // Ascending sync order puts the lowest sync value first.
        final String _sql = "SELECT * FROM course_record ORDER BY sync";
        // Acquires a pooled statement with zero arguments; it must be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, so their order in the table does not matter; a
            // missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any
            // row is read.
            final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
            final int _cursorIndexOfLessonId = _cursor.getColumnIndexOrThrow("lessonId");
            final int _cursorIndexOfCourseName = _cursor.getColumnIndexOrThrow("courseName");
            final int _cursorIndexOfLessonName = _cursor.getColumnIndexOrThrow("lessonName");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
            // Sized from the cursor's row count, so the list does not need to grow while rows are
            // added.
            final List<CourseRecord> _result = new ArrayList<CourseRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CourseRecord _item;
                _item = new CourseRecord();
                final long _tmpCourseId;
                _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
                _item.setCourseId(_tmpCourseId);
                final long _tmpLessonId;
                _tmpLessonId = _cursor.getLong(_cursorIndexOfLessonId);
                _item.setLessonId(_tmpLessonId);
                final String _tmpCourseName;
                // A NULL column comes back as null from getString, which matches the bindNull case
                // in the insert.
                _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
                _item.setCourseName(_tmpCourseName);
                final String _tmpLessonName;
                _tmpLessonName = _cursor.getString(_cursorIndexOfLessonName);
                _item.setLessonName(_tmpLessonName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpSync;
                _tmpSync = _cursor.getLong(_cursorIndexOfSync);
                _item.setSync(_tmpSync);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final int _tmpPlayCount;
                _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                _item.setPlayCount(_tmpPlayCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CourseRecord> findAllCourseRecord(int videoType) {
        final String _sql = "SELECT * FROM course_record WHERE type =? ORDER BY sync DESC";
        // One argument slot, matching the single ? placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite argument indexes start at 1.
        int _argIndex = 1;
        // videoType is not checked against the CourseResourceType values, so an unknown type
        // simply matches no rows and returns an empty list.
        _statement.bindLong(_argIndex, videoType);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The row mapping below is the same as in findAllCourseRecord(); a column change must
            // be made in both places.
            final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
            final int _cursorIndexOfLessonId = _cursor.getColumnIndexOrThrow("lessonId");
            final int _cursorIndexOfCourseName = _cursor.getColumnIndexOrThrow("courseName");
            final int _cursorIndexOfLessonName = _cursor.getColumnIndexOrThrow("lessonName");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
            final List<CourseRecord> _result = new ArrayList<CourseRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CourseRecord _item;
                _item = new CourseRecord();
                final long _tmpCourseId;
                _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
                _item.setCourseId(_tmpCourseId);
                final long _tmpLessonId;
                _tmpLessonId = _cursor.getLong(_cursorIndexOfLessonId);
                _item.setLessonId(_tmpLessonId);
                final String _tmpCourseName;
                _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
                _item.setCourseName(_tmpCourseName);
                final String _tmpLessonName;
                _tmpLessonName = _cursor.getString(_cursorIndexOfLessonName);
                _item.setLessonName(_tmpLessonName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpSync;
                _tmpSync = _cursor.getLong(_cursorIndexOfSync);
                _item.setSync(_tmpSync);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final int _tmpPlayCount;
                _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                _item.setPlayCount(_tmpPlayCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
