/*
 * Writes and reads UserInfo rows in the user table of a RoomDatabase. Both insert methods share
 * one adapter, built in the constructor, that binds all fourteen UserInfo columns to an INSERT OR
 * REPLACE statement and runs inside a transaction. Both lookups run the same SELECT by id.
 * getUserById wraps it in a LiveData that registers a table observer on its first computation and
 * recomputes after each change to the user table. getUserByIdSync queries once on the calling
 * thread. Each maps only the first matching row into a new UserInfo and yields null when none
 * matches.
 */
package com.cyredex.smart.data.im.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyredex.smart.data.im.db.model.UserInfo;

import java.util.List;
import java.util.Set;

/**
 * Holds the database handle and the single insert adapter; an instance works only on the
 * RoomDatabase passed to its constructor.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

    /**
     * Only the insert adapter is prepared here; each lookup acquires its own pooled query object
     * when it is called.
     */
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
            public String createQuery() {
                // OR REPLACE deletes any stored row that the new one clashes with on a unique
                // column and writes the new one, so inserting the same user again updates its
                // stored copy instead of failing.
                return "INSERT OR REPLACE INTO `user`(`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`region`,`phone_number`,`friend_status`,`order_spelling`,`st_account`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                // Every text property is null-checked because bindString does not accept null; a
                // null value is stored as SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getPortraitUri() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPortraitUri());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNameSpelling());
                }
                if (value.getNameSpellingInitial() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNameSpellingInitial());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAlias());
                }
                if (value.getAliasSpelling() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAliasSpelling());
                }
                if (value.getAliasSpellingInitial() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAliasSpellingInitial());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRegion());
                }
                if (value.getPhoneNumber() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPhoneNumber());
                }
                // friend_status is the only value bound with bindLong, taking the numeric status
                // with no null check; position 11 must stay in step with the column list above.
                stmt.bindLong(11, value.getFriendStatus());
                if (value.getOrderSpelling() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOrderSpelling());
                }
                if (value.getStAccount() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStAccount());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGender());
                }
            }
        };
    }

    @Override
    public void insertUser(UserInfo model) {
        __db.beginTransaction();
        try {
            // Any failure skips setTransactionSuccessful, so endTransaction rolls the write back
            // and the exception reaches the caller.
            __insertionAdapterOfUserInfo.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertUserList(List<UserInfo> userInfoDaoModelList) {
        __db.beginTransaction();
        try {
            // All elements share one transaction, so a list of 50 users whose 30th insert throws
            // leaves none of the 50 stored.
            __insertionAdapterOfUserInfo.insert(userInfoDaoModelList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<UserInfo> getUserById(String id) {
        final String _sql = "SELECT * FROM user WHERE id=?";
        // The pooled query object lives as long as the LiveData, because each recomputation reuses
        // it; it is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and since id=NULL is never true in SQL, that LiveData
        // always holds null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // ComputableLiveData runs compute on the database's query executor, not on the caller's
        // thread, and publishes each result through the returned LiveData.
        return new ComputableLiveData<UserInfo>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected UserInfo compute() {
                // The observer is created on the first computation only, so later recomputations
                // do not register a second one.
                if (_observer == null) {
                    // Watching the whole user table means a write for any id, not only this one,
                    // calls invalidate and runs the query again.
                    _observer = new InvalidationTracker.Observer("user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // addWeakObserver leaves the tracker only a weak reference; the observer stays
                    // registered while this ComputableLiveData, which keeps it in a field, is
                    // still reachable.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are resolved by name on every computation; a missing column
                    // throws IllegalArgumentException.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfAliasSpellingInitial = _cursor.getColumnIndexOrThrow("alias_spelling_initial");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
                    final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
                    final UserInfo _result;
                    // Only the first row is mapped; for an id with no stored row, moveToFirst
                    // returns false and the LiveData receives null.
                    if(_cursor.moveToFirst()) {
                        _result = new UserInfo();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpPortraitUri;
                        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
                        _result.setPortraitUri(_tmpPortraitUri);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpNameSpelling;
                        _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
                        _result.setNameSpelling(_tmpNameSpelling);
                        final String _tmpNameSpellingInitial;
                        _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
                        _result.setNameSpellingInitial(_tmpNameSpellingInitial);
                        final String _tmpAlias;
                        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        _result.setAlias(_tmpAlias);
                        final String _tmpAliasSpelling;
                        _tmpAliasSpelling = _cursor.getString(_cursorIndexOfAliasSpelling);
                        _result.setAliasSpelling(_tmpAliasSpelling);
                        final String _tmpAliasSpellingInitial;
                        _tmpAliasSpellingInitial = _cursor.getString(_cursorIndexOfAliasSpellingInitial);
                        _result.setAliasSpellingInitial(_tmpAliasSpellingInitial);
                        final String _tmpRegion;
                        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                        _result.setRegion(_tmpRegion);
                        final String _tmpPhoneNumber;
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        _result.setPhoneNumber(_tmpPhoneNumber);
                        final int _tmpFriendStatus;
                        _tmpFriendStatus = _cursor.getInt(_cursorIndexOfFriendStatus);
                        _result.setFriendStatus(_tmpFriendStatus);
                        final String _tmpOrderSpelling;
                        _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
                        _result.setOrderSpelling(_tmpOrderSpelling);
                        final String _tmpStAccount;
                        _tmpStAccount = _cursor.getString(_cursorIndexOfStAccount);
                        _result.setStAccount(_tmpStAccount);
                        final String _tmpGender;
                        _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        _result.setGender(_tmpGender);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays bound for the next
                    // computation.
                    _cursor.close();
                }
            }

            // Runs when this object is garbage-collected and returns the query object to the pool;
            // until then it stays bound to this id.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Blocks the calling thread until the query finishes and returns the first matching user or
     * null.
     */
    @Override
    public UserInfo getUserByIdSync(String id) {
        final String _sql = "SELECT * FROM user WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // As in getUserById, a null id matches no row, so null is returned.
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Unlike getUserById, the query object is used only once, so it is released in finally
        // right after the cursor closes.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
            final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
            final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = _cursor.getColumnIndexOrThrow("alias_spelling_initial");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
            final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
            final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final UserInfo _result;
            // Any rows after the first are ignored; an empty result returns null instead of
            // throwing.
            if(_cursor.moveToFirst()) {
                _result = new UserInfo();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpPortraitUri;
                _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
                _result.setPortraitUri(_tmpPortraitUri);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpNameSpelling;
                _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
                _result.setNameSpelling(_tmpNameSpelling);
                final String _tmpNameSpellingInitial;
                _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
                _result.setNameSpellingInitial(_tmpNameSpellingInitial);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                _result.setAlias(_tmpAlias);
                final String _tmpAliasSpelling;
                _tmpAliasSpelling = _cursor.getString(_cursorIndexOfAliasSpelling);
                _result.setAliasSpelling(_tmpAliasSpelling);
                final String _tmpAliasSpellingInitial;
                _tmpAliasSpellingInitial = _cursor.getString(_cursorIndexOfAliasSpellingInitial);
                _result.setAliasSpellingInitial(_tmpAliasSpellingInitial);
                final String _tmpRegion;
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                _result.setRegion(_tmpRegion);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _result.setPhoneNumber(_tmpPhoneNumber);
                final int _tmpFriendStatus;
                _tmpFriendStatus = _cursor.getInt(_cursorIndexOfFriendStatus);
                _result.setFriendStatus(_tmpFriendStatus);
                final String _tmpOrderSpelling;
                _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
                _result.setOrderSpelling(_tmpOrderSpelling);
                final String _tmpStAccount;
                _tmpStAccount = _cursor.getString(_cursorIndexOfStAccount);
                _result.setStAccount(_tmpStAccount);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
