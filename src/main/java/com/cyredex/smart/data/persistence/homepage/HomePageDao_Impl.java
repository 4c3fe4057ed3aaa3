/*
 * Implements HomePageDao on a RoomDatabase. Each write method wraps one prepared statement in a
 * transaction, and each read runs a fixed SQL query through a Cursor. The constructor builds four
 * statement holders once (insert, delete by id, update by id and delete all), and the write
 * methods share them. Each read acquires its own RoomSQLiteQuery. getHomePages returns a Flowable
 * that runs its query again whenever the Homepages table changes.
 */
package com.cyredex.smart.data.persistence.homepage;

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
public final class HomePageDao_Impl implements HomePageDao {
    // Database that every adapter and query below runs on; its transaction calls bracket each
    // write.
    private final RoomDatabase __db;
    // One insert statement shared by insertHomePage and insertHomePages.
    private final EntityInsertionAdapter __insertionAdapterOfHomePage;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHomePage;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfHomePage;
    // Compiled once and handed out by acquire; deleteAll releases it so later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HomePageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a new row that conflicts with an existing one replaces that row
        // instead of failing, as the REPLACE strategy on the interface requires.
        this.__insertionAdapterOfHomePage = new EntityInsertionAdapter<HomePage>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `homepages`(`contentAttributes`,`id`,`name`,`icon`,`type`,`weight`,`contentType`,`content`,`syncKey`,`createTime`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomePage value) {
                // Placeholders are 1-based and follow the column order in createQuery, so the two
                // lists must change together. Nullable strings get an explicit NULL because
                // bindString does not take null. For example, a page with id 5 and no name binds 5
                // at slot 2 and NULL at slot 3.
                if (value.getContentAttributes() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentAttributes());
                }
                // Numeric fields are bound with no null check.
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getWeight());
                stmt.bindLong(7, value.getContentType());
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                stmt.bindLong(9, value.getSyncKey());
                if (value.getCreateTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreateTime());
                }
                stmt.bindLong(11, value.getDeleted());
            }
        };
        // Deletes match on id alone and ignore the other fields of the page passed in; an id with
        // no row deletes nothing.
        this.__deletionAdapterOfHomePage = new EntityDeletionOrUpdateAdapter<HomePage>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `homepages` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomePage value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // UPDATE OR ABORT rewrites every column of the row whose id matches; a constraint
        // violation aborts the statement and undoes its change.
        this.__updateAdapterOfHomePage = new EntityDeletionOrUpdateAdapter<HomePage>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `homepages` SET `contentAttributes` = ?,`id` = ?,`name` = ?,`icon` = ?,`type` = ?,`weight` = ?,`contentType` = ?,`content` = ?,`syncKey` = ?,`createTime` = ?,`deleted` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomePage value) {
                if (value.getContentAttributes() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentAttributes());
                }
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getWeight());
                stmt.bindLong(7, value.getContentType());
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                stmt.bindLong(9, value.getSyncKey());
                if (value.getCreateTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreateTime());
                }
                stmt.bindLong(11, value.getDeleted());
                // Slot 12 is the WHERE id, bound again after the SET values, so a page with id 5
                // binds 5 at both slot 2 and slot 12. If no row has that id, nothing changes and
                // no error is raised.
                stmt.bindLong(12, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names ignore case, so Homepages here and homepages in the adapters
                // name the same table.
                final String _query = "DELETE FROM Homepages";
                return _query;
            }
        };
    }

    @Override
    public void insertHomePage(HomePage homePage) {
        // Work is committed only if setTransactionSuccessful runs; if the insert throws,
        // endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHomePage.insert(homePage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertHomePages(List<HomePage> homePages) {
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction, so if one page fails, none of the pages in
            // the call are kept.
            __insertionAdapterOfHomePage.insert(homePages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(HomePage homePage) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, and that count is discarded here.
            __deletionAdapterOfHomePage.handle(homePage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateHomePages(HomePage homePage) {
        __db.beginTransaction();
        try {
            // The updated-row count from handle is dropped, so callers cannot tell a missing id
            // from a successful update.
            __updateAdapterOfHomePage.handle(homePage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released only after endTransaction
        // in finally, so it goes back even when the delete throws.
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
        final String _sql = "SELECT id FROM Homepages";
        // The query has zero bound arguments; the pooled query object is released in finally along
        // with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The list is sized to the row count and filled in cursor order: rows with ids 3 and 7
            // give [3, 7], and an empty table gives an empty list.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL id column becomes a null element rather than 0.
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
    public Flowable<List<HomePage>> getHomePages() {
        final String _sql = "SELECT * FROM Homepages";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom runs the Callable on subscription and again after each change to the Homepages
        // table, and emits a fresh list each time.
        return RxRoom.createFlowable(__db, new String[]{"Homepages"}, new Callable<List<HomePage>>() {
            @Override
            public List<HomePage> call() throws Exception {
                // The same acquired statement runs again on every emission, so it cannot be
                // released after a single query.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up by name once per run, so the mapping does not
                    // depend on the column order of SELECT *; a missing column throws.
                    final int _cursorIndexOfContentAttributes = _cursor.getColumnIndexOrThrow("contentAttributes");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                    final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
                    final List<HomePage> _result = new ArrayList<HomePage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomePage _item;
                        // Each row becomes a new HomePage with every column copied in; getString
                        // returns null for NULL text columns.
                        _item = new HomePage();
                        _item.setContentAttributes(_cursor.getString(_cursorIndexOfContentAttributes));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setWeight(_cursor.getInt(_cursorIndexOfWeight));
                        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
                        _item.setContent(_cursor.getString(_cursorIndexOfContent));
                        _item.setSyncKey(_cursor.getLong(_cursorIndexOfSyncKey));
                        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                        _item.setDeleted(_cursor.getInt(_cursorIndexOfDeleted));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the shared query only when this Callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public long maxSyncKey() {
        final String _sql = "SELECT max(syncKey) FROM Homepages";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final long _result;
            // max() is an aggregate, so the query yields one row even for an empty table; the 0
            // fallback applies only when the cursor has no row at all.
            if (_cursor.moveToFirst()) {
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
