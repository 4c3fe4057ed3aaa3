/*
 * Implements FavoriteDao against a RoomDatabase for the favortes table. The constructor builds
 * three statement adapters once, for insert-or-replace, delete by id and update by id, and every
 * write method runs its adapter inside a transaction on the shared database. The two read methods
 * bind their arguments into a pooled query and return a Flowable that reruns it whenever favortes
 * changes, turning each cursor row into a Favorite through its setters. Column lists, placeholder
 * positions and bind calls must stay in the same order, and the same fourteen columns are read
 * back by name.
 */
package com.cyredex.smart.data.persistence.fav;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FavoriteDao_Impl implements FavoriteDao {
    /**
     * Shared database: writes open and close transactions on it, and reads are run and watched for
     * table changes through it.
     */
    private final RoomDatabase __db;

    /**
     * Reused for every insert; it holds the INSERT OR REPLACE text and the binding of a Favorite's
     * fields to placeholders.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFavorite;

    /**
     * Delete adapter; matches rows by id alone, so the other fields of the passed Favorite do not
     * matter.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavorite;

    /**
     * Update adapter; writes all fourteen columns of the row whose id equals the Favorite's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavorite;

    public FavoriteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
            @Override
            public String createQuery() {
                // Fourteen columns and fourteen placeholders; each bind index below is the
                // position of its column in this list. OR REPLACE makes SQLite delete a row with a
                // clashing key and insert the new one.
                return "INSERT OR REPLACE INTO `favortes`(`id`,`albumId`,`categoryId`,`name`,`intro`,`orderNum`,`size`,`duration`,`albumName`,`syncKey`,`createTime`,`free`,`playCount`,`fee`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favorite value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAlbumId());
                stmt.bindLong(3, value.getCategoryId());
                // bindString does not accept null, so a missing name is stored as SQL NULL; intro
                // and albumName follow the same rule.
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getIntro() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIntro());
                }
                // Numeric fields are primitives, so they are bound directly with no null case.
                stmt.bindLong(6, value.getOrderNum());
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDuration());
                if (value.getAlbumName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumName());
                }
                stmt.bindLong(10, value.getSyncKey());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getFree());
                stmt.bindLong(13, value.getPlayCount());
                stmt.bindLong(14, value.getFee());
            }
        };
        this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `favortes` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favorite value) {
                // Only the id is bound, matching the single placeholder in the WHERE clause.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
            @Override
            public String createQuery() {
                // Fifteen placeholders: fourteen in SET and one in WHERE. OR ABORT stops this
                // statement and undoes its change if it breaks a constraint.
                return "UPDATE OR ABORT `favortes` SET `id` = ?,`albumId` = ?,`categoryId` = ?,`name` = ?,`intro` = ?,`orderNum` = ?,`size` = ?,`duration` = ?,`albumName` = ?,`syncKey` = ?,`createTime` = ?,`free` = ?,`playCount` = ?,`fee` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favorite value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAlbumId());
                stmt.bindLong(3, value.getCategoryId());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getIntro() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIntro());
                }
                stmt.bindLong(6, value.getOrderNum());
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDuration());
                if (value.getAlbumName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAlbumName());
                }
                stmt.bindLong(10, value.getSyncKey());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getFree());
                stmt.bindLong(13, value.getPlayCount());
                stmt.bindLong(14, value.getFee());
                // The fifteenth value is the same id again, for the WHERE clause, so the update
                // finds the row by its current id; a Favorite whose id is not in the table updates
                // nothing.
                stmt.bindLong(15, value.getId());
            }
        };
    }

    @Override
    public List<Long> insertFavorites(List<Favorite> favorite) {
        // All rows of the call are written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls every row back.
        __db.beginTransaction();
        try {
            // Returns one row id per favorite, in input order; an empty list writes nothing and
            // returns an empty list.
            List<Long> _result = __insertionAdapterOfFavorite.insertAndReturnIdsList(favorite);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertFavorite(Favorite... favorite) {
        // Same transaction pattern as insertFavorites, for a varargs array.
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfFavorite.insertAndReturnIdsList(favorite);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int removeFavorite(Favorite... favorite) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple adds up the rows each delete removed, so favorites not in the table
            // count 0; for example, three favorites of which one is missing return 2.
            _total += __deletionAdapterOfFavorite.handleMultiple(favorite);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateFavorite(Favorite favorite) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // Returns the number of rows the update changed, 0 when no row has this id.
            _total += __updateAdapterOfFavorite.handle(favorite);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<Favorite>> favList(long categoryId) {
        final String _sql = "SELECT * FROM favortes WHERE categoryId = ?";
        // The statement comes from Room's pool with room for one argument; it is bound once here
        // and reused on every rerun of the query below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        // The Flowable watches only the favortes table; each change there reruns call() and emits
        // a fresh list, and the same bound statement is queried every time.
        return RxRoom.createFlowable(__db, new String[] { "favortes" }, new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per run, before the loop, and
                    // getColumnIndexOrThrow fails the run if a column is missing.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
                    final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfFee = _cursor.getColumnIndexOrThrow("fee");
                    // The list is sized to the row count up front; no matching rows give an empty
                    // list, not null.
                    final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Favorite _item;
                        _item = new Favorite();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpName;
                        // getString gives null for a NULL column, so name, intro and albumName can
                        // come back null, which the insert and update binding already allow.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        _item.setOrderNum(_tmpOrderNum);
                        final int _tmpSize;
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final long _tmpSyncKey;
                        _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final int _tmpFree;
                        _tmpFree = _cursor.getInt(_cursorIndexOfFree);
                        _item.setFree(_tmpFree);
                        final int _tmpPlayCount;
                        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpFee;
                        _tmpFee = _cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a column throws.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this callable is garbage collected, so it
            // stays bound for as long as the Flowable can still rerun the query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Favorite>> getFavorites(long[] ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is built at call time with one placeholder per id: ids {4, 9, 12} give IN
        // (?,?,?) with 4, 9 and 12 bound at positions 1 to 3.
        _stringBuilder.append("SELECT  * FROM favortes WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Argument count equals the id count; an empty array makes zero placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding starts at index 1, as SQLite placeholder positions do.
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Rows come back in the order SQLite returns them, not the order of ids, and a duplicated
        // id still matches its row once.
        return RxRoom.createFlowable(__db, new String[] { "favortes" }, new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                // Apart from the SQL, the mapping below is the same as in favList, so a column
                // change must be made in both.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
                    final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfFee = _cursor.getColumnIndexOrThrow("fee");
                    final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Favorite _item;
                        _item = new Favorite();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        _item.setOrderNum(_tmpOrderNum);
                        final int _tmpSize;
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final long _tmpSyncKey;
                        _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final int _tmpFree;
                        _tmpFree = _cursor.getInt(_cursorIndexOfFree);
                        _item.setFree(_tmpFree);
                        final int _tmpPlayCount;
                        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpFee;
                        _tmpFee = _cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cursor closed on every path, as in favList.
                    _cursor.close();
                }
            }

            // Releases the pooled statement once the callable is collected, as in favList.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
