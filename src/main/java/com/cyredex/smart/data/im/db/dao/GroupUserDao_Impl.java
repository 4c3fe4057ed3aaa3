/*
 * Stores and reads group members in the group_user table through a RoomDatabase, where familyId
 * and userId together pick out one row. Writes go through helpers built once in the constructor:
 * an insert adapter that replaces clashing rows, an update adapter matched on familyId and userId,
 * and two reusable delete statements. Each write runs in its own transaction, so a failure rolls
 * back the whole call. The single-row lookup queries at once on the calling thread. The two list
 * lookups return Flowables that rerun their query whenever group_user changes.
 */
package com.cyredex.smart.data.im.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyredex.smart.data.im.db.model.GroupUser;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database handle and four statement helpers, all created in the constructor and reused
 * by every call on this instance.
 */
@SuppressWarnings("unchecked")
public final class GroupUserDao_Impl implements GroupUserDao {
    private final RoomDatabase __db;

    /**
     * Fills the eight columns of the INSERT OR REPLACE statement from a GroupUser, in the order
     * the column list names them.
     */
    private final EntityInsertionAdapter __insertionAdapterOfGroupUser;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroupUser;

    /**
     * Compiled once and handed out by acquire; every caller releases it afterwards so the next
     * call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupUsers;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupUsers;

    public GroupUserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupUser = new EntityInsertionAdapter<GroupUser>(__db) {
            public String createQuery() {
                // OR REPLACE deletes any existing row that the new one would clash with on a
                // uniqueness rule and then writes the new one, so inserting the same member twice
                // overwrites instead of failing.
                return "INSERT OR REPLACE INTO `group_user`(`familyId`,`userId`,`code`,`name`,`portrait`,`passport`,`updatetime`,`role`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, GroupUser value) {
                stmt.bindLong(1, value.getFamilyId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getCode());
                // bindString does not accept null, so each nullable text property is checked and
                // bound as SQL NULL instead; numeric properties go straight to bindLong.
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPortrait() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPortrait());
                }
                if (value.getPassport() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPassport());
                }
                if (value.getUpdatetime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUpdatetime());
                }
                stmt.bindLong(8, value.getRole());
            }
        };
        this.__updateAdapterOfGroupUser = new EntityDeletionOrUpdateAdapter<GroupUser>(__db) {
            public String createQuery() {
                // OR ABORT cancels only this statement and raises an error if it breaks a
                // constraint; a GroupUser that matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `group_user` SET `familyId` = ?,`userId` = ?,`code` = ?,`name` = ?,`portrait` = ?,`passport` = ?,`updatetime` = ?,`role` = ? WHERE `familyId` = ? AND `userId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, GroupUser value) {
                stmt.bindLong(1, value.getFamilyId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getCode());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPortrait() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPortrait());
                }
                if (value.getPassport() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPassport());
                }
                if (value.getUpdatetime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUpdatetime());
                }
                stmt.bindLong(8, value.getRole());
                // The WHERE values come from the same object as the SET values, so the row is
                // found by the object's own familyId and userId and those columns are rewritten
                // with the same values; moving a member to another key needs a delete and an
                // insert.
                stmt.bindLong(9, value.getFamilyId());
                stmt.bindLong(10, value.getUserId());
            }
        };
        this.__preparedStmtOfDeleteGroupUsers = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM group_user where familyId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllGroupUsers = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Clears the table for every family at once.
                final String _query = "DELETE FROM group_user";
                return _query;
            }
        };
    }

    @Override
    public void insertGroupUsers(List<GroupUser> onlyGroupUserModelList) {
        // The whole list is written inside this one transaction; if any element throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the elements already
        // written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupUser.insert(onlyGroupUserModelList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateGroupUser(GroupUser onlyGroupUserModel) {
        __db.beginTransaction();
        try {
            // The count of affected rows is dropped, so the caller cannot tell when no row
            // matched.
            __updateAdapterOfGroupUser.handle(onlyGroupUserModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteGroupUsers(long familyId) {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupUsers.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Removes every member of that family; a family with no rows leaves the table
            // unchanged.
            _stmt.bindLong(_argIndex, familyId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupUsers.release(_stmt);
        }
    }

    @Override
    public void deleteAllGroupUsers() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupUsers.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllGroupUsers.release(_stmt);
        }
    }

    /**
     * Runs on the calling thread and returns the first matching row, or null when none matches.
     */
    @Override
    public GroupUser getGroupUser(long familyId, long userId) {
        final String _sql = "SELECT * FROM group_user where familyId=? and userId=?";
        // acquire hands out a pooled query object with room for two arguments; the finally block
        // releases it back to the pool once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of
            // these columns.
            final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
            final int _cursorIndexOfPassport = _cursor.getColumnIndexOrThrow("passport");
            final int _cursorIndexOfUpdatetime = _cursor.getColumnIndexOrThrow("updatetime");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final GroupUser _result;
            // Only the first row is read; for familyId 5 and userId 9 with no stored row,
            // moveToFirst returns false and the method returns null.
            if(_cursor.moveToFirst()) {
                _result = new GroupUser();
                final long _tmpFamilyId;
                _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
                _result.setFamilyId(_tmpFamilyId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final int _tmpCode;
                _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpPortrait;
                _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                _result.setPortrait(_tmpPortrait);
                final String _tmpPassport;
                _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
                _result.setPassport(_tmpPassport);
                final String _tmpUpdatetime;
                _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
                _result.setUpdatetime(_tmpUpdatetime);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _result.setRole(_tmpRole);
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
    public Flowable<List<GroupUser>> getGroupUsers(long familyId) {
        final String _sql = "SELECT * FROM group_user where familyId=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyId);
        // createFlowable runs the Callable for the first emission and again each time the
        // invalidation tracker reports a write to group_user, emitting a fresh list; the arguments
        // bound above are reused by every rerun.
        return RxRoom.createFlowable(__db, new String[]{"group_user"}, new Callable<List<GroupUser>>() {
            @Override
            public List<GroupUser> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
                    final int _cursorIndexOfPassport = _cursor.getColumnIndexOrThrow("passport");
                    final int _cursorIndexOfUpdatetime = _cursor.getColumnIndexOrThrow("updatetime");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    // getCount sizes the list up front; a family with no members yields an empty
                    // list, never null.
                    final List<GroupUser> _result = new ArrayList<GroupUser>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final GroupUser _item;
                        _item = new GroupUser();
                        final long _tmpFamilyId;
                        _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
                        _item.setFamilyId(_tmpFamilyId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpCode;
                        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpPortrait;
                        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                        _item.setPortrait(_tmpPortrait);
                        final String _tmpPassport;
                        _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
                        _item.setPassport(_tmpPassport);
                        final String _tmpUpdatetime;
                        _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
                        _item.setUpdatetime(_tmpUpdatetime);
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        _item.setRole(_tmpRole);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the query object must stay bound
                    // for later reruns.
                    _cursor.close();
                }
            }

            // The query object is released only when the Callable itself is garbage-collected,
            // because every rerun of the Flowable needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<GroupUser>> getOtherGroupUsersByUserId(long familyId, long userId) {
        // userId!=? keeps every member of the family except the given user: for familyId 5 and
        // userId 9, rows (5,9) and (6,2) are skipped and (5,3) is returned.
        final String _sql = "SELECT * FROM group_user where familyId=? and userId!=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, familyId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        // The tracker watches the whole table, so a write for any family, not just this one,
        // triggers a new query and emission.
        return RxRoom.createFlowable(__db, new String[]{"group_user"}, new Callable<List<GroupUser>>() {
            @Override
            public List<GroupUser> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
                    final int _cursorIndexOfPassport = _cursor.getColumnIndexOrThrow("passport");
                    final int _cursorIndexOfUpdatetime = _cursor.getColumnIndexOrThrow("updatetime");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final List<GroupUser> _result = new ArrayList<GroupUser>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final GroupUser _item;
                        _item = new GroupUser();
                        final long _tmpFamilyId;
                        _tmpFamilyId = _cursor.getLong(_cursorIndexOfFamilyId);
                        _item.setFamilyId(_tmpFamilyId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpCode;
                        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpPortrait;
                        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                        _item.setPortrait(_tmpPortrait);
                        final String _tmpPassport;
                        _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
                        _item.setPassport(_tmpPassport);
                        final String _tmpUpdatetime;
                        _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
                        _item.setUpdatetime(_tmpUpdatetime);
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        _item.setRole(_tmpRole);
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
    public void deleteGroupUsers(String familyId, List<String> userIds) {
        // The SQL is built per call because the IN list needs one placeholder per id: three ids
        // give DELETE FROM group_user where familyId=? and userId in (?,?,?), with familyId at
        // position 1 and the ids at 2, 3 and 4.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM group_user where familyId=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and userId in (");
        // userIds must not be null, since size() is called on it; an empty list leaves the IN list
        // empty, which SQLite accepts and which matches no row.
        final int _inputSize = userIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled on every call rather than a shared one, since the text
        // changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null familyId makes familyId=NULL never true, so nothing is deleted; a null entry in
        // userIds matches no row, but the other ids still apply.
        if (familyId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, familyId);
        }
        _argIndex = 2;
        for (String _item : userIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The transaction covers only the execution; the delete is a single statement, so every
        // matching row goes or none does.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
