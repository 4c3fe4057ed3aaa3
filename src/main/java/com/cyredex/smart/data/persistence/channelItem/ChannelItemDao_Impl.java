/*
 * Implements ChannelItemDao against a RoomDatabase. The constructor builds two write objects once:
 * an insertion adapter that binds a ChannelItem's nine fields into an INSERT OR REPLACE, and a
 * shared DELETE statement keyed on musicId. Each write runs in its own transaction. Each read
 * builds a RoomSQLiteQuery per call and maps every cursor row to a new ChannelItem by column name.
 * category re-runs whenever the table changes, getChannelItemById runs once per subscription, and
 * syncKey queries synchronously on the calling thread.
 */
package com.cyredex.smart.data.persistence.channelItem;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChannelItemDao_Impl implements ChannelItemDao {
	/**
	 * The database that supplies connections and transactions for every query in this class.
	 */
	private final RoomDatabase __db;

	/**
	 * Built once and reused; it holds the insert SQL and the mapping from ChannelItem getters to
	 * its nine placeholders.
	 */
	private final EntityInsertionAdapter __insertionAdapterOfChannelItem;

	/**
	 * Pooled statement: acquire hands out a compiled statement and release returns it, so every
	 * acquire must be paired with a release.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteChannelItemById;

	public ChannelItemDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		// OR REPLACE deletes any existing row with the same id and writes the new one, matching
		// the DAO's REPLACE conflict strategy.
		this.__insertionAdapterOfChannelItem = new EntityInsertionAdapter<ChannelItem>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `channelItems`(`id`,`robotId`,`channelId`,`orderNum`,`albumId`,`musicId`,`deleted`,`syncKey`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ChannelItem value) {
				// Placeholder indexes follow the column order in createQuery; int and long fields
				// both bind as SQLite integers.
				stmt.bindLong(1, value.getId());
				stmt.bindLong(2, value.getRobotId());
				stmt.bindLong(3, value.getChannelId());
				stmt.bindLong(4, value.getOrderNum());
				stmt.bindLong(5, value.getAlbumId());
				stmt.bindLong(6, value.getMusicId());
				stmt.bindLong(7, value.getDeleted());
				stmt.bindLong(8, value.getSyncKey());
				// createTime is the only reference-typed field, so it is the only one that can
				// bind SQL NULL.
				if (value.getCreateTime() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCreateTime());
				}
			}
		};
		// The SQL text is fixed, so one compiled statement can be reused across calls.
		this.__preparedStmtOfDeleteChannelItemById = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM channelItems WHERE musicId = ?";
				return _query;
			}
		};
	}

	@Override
	public void insertChannelItems(List<ChannelItem> channelItems) {
		// The transaction makes the whole list atomic. If any row fails, endTransaction runs
		// without setTransactionSuccessful and all inserts from that list roll back. An empty list
		// commits with nothing written.
		__db.beginTransaction();
		try {
			__insertionAdapterOfChannelItem.insert(channelItems);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public int deleteChannelItemById(int id) {
		// The statement is acquired before the transaction begins, and the finally block returns
		// it even if the delete throws.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelItemById.acquire();
		__db.beginTransaction();
		try {
			int _argIndex = 1;
			// Binding index 1 overwrites any value left over from an earlier use of the pooled
			// statement.
			_stmt.bindLong(_argIndex, id);
			// Counts the rows whose musicId equals id. For example, it returns 3 when three
			// channel items reference that music and 0 when none do.
			final int _result = _stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			// endTransaction runs before release, so the statement goes back to the pool only
			// after the commit or rollback.
			__db.endTransaction();
			__preparedStmtOfDeleteChannelItemById.release(_stmt);
		}
	}

	@Override
	public Flowable<List<ChannelItem>> category(int channelId) {
		final String _sql = "SELECT * FROM channelItems WHERE channelId = ? ORDER by orderNum";
		// One argument slot. The query stays bound for the Flowable's whole life because every
		// re-run reuses it.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, channelId);
		// RxRoom watches channelItems and calls the callable again after each change, so
		// subscribers get a freshly sorted list for every write.
		return RxRoom.createFlowable(__db, new String[]{"channelItems"}, new Callable<List<ChannelItem>>() {
			@Override
			protected void finalize() {
				_statement.release();
			}

			@Override
			public List<ChannelItem> call() throws Exception {
				// The cursor is opened for each pass and closed in the finally block, whether the
				// mapping succeeds or throws.
				final Cursor _cursor = __db.query(_statement);
				try {
					// Column indexes are looked up by name once per query, so a missing column
					// throws IllegalArgumentException before any row is read.
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfRobotId = _cursor.getColumnIndexOrThrow("robotId");
					final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channelId");
					final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
					final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
					final int _cursorIndexOfMusicId = _cursor.getColumnIndexOrThrow("musicId");
					final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
					final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
					final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
					// Presized to the row count; when no rows match, the loop never runs and an
					// empty list is emitted.
					final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final ChannelItem _item;
						_item = new ChannelItem();
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						_item.setId(_tmpId);
						final long _tmpRobotId;
						_tmpRobotId = _cursor.getLong(_cursorIndexOfRobotId);
						_item.setRobotId(_tmpRobotId);
						final int _tmpChannelId;
						_tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
						_item.setChannelId(_tmpChannelId);
						final long _tmpOrderNum;
						_tmpOrderNum = _cursor.getLong(_cursorIndexOfOrderNum);
						_item.setOrderNum(_tmpOrderNum);
						final long _tmpAlbumId;
						_tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
						_item.setAlbumId(_tmpAlbumId);
						final long _tmpMusicId;
						_tmpMusicId = _cursor.getLong(_cursorIndexOfMusicId);
						_item.setMusicId(_tmpMusicId);
						final int _tmpDeleted;
						_tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
						_item.setDeleted(_tmpDeleted);
						final long _tmpSyncKey;
						_tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
						_item.setSyncKey(_tmpSyncKey);
						final String _tmpCreateTime;
						// getString returns null for a NULL createTime, so a row inserted with a
						// null value reads back as null.
						_tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
						_item.setCreateTime(_tmpCreateTime);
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
	public long syncKey() {
		final String _sql = "SELECT max(syncKey) FROM channelItems";
		// Zero argument slots, because the query has no placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final long _result;
			// An aggregate without GROUP BY yields one row holding max(syncKey). For example, rows
			// with syncKey 5 and 9 give 9. The else branch returns 0 if the cursor has no row.
			if(_cursor.moveToFirst()) {
				_result = _cursor.getLong(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			// Unlike the reactive reads, this query releases its statement immediately because the
			// read finishes inside the call.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Single<List<ChannelItem>> getChannelItemById(int id) {
		final String _sql = "SELECT * FROM channelItems WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		// fromCallable runs the query once on each subscription and does not watch the table, so
		// later writes are never emitted.
		return Single.fromCallable(new Callable<List<ChannelItem>>() {
			@Override
			protected void finalize() {
				_statement.release();
			}

			@Override
			public List<ChannelItem> call() throws Exception {
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfRobotId = _cursor.getColumnIndexOrThrow("robotId");
					final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channelId");
					final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
					final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
					final int _cursorIndexOfMusicId = _cursor.getColumnIndexOrThrow("musicId");
					final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
					final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
					final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
					// An id with no match yields an empty list, which the Single emits as a
					// success, not an error.
					final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final ChannelItem _item;
						_item = new ChannelItem();
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						_item.setId(_tmpId);
						final long _tmpRobotId;
						_tmpRobotId = _cursor.getLong(_cursorIndexOfRobotId);
						_item.setRobotId(_tmpRobotId);
						final int _tmpChannelId;
						_tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
						_item.setChannelId(_tmpChannelId);
						final long _tmpOrderNum;
						_tmpOrderNum = _cursor.getLong(_cursorIndexOfOrderNum);
						_item.setOrderNum(_tmpOrderNum);
						final long _tmpAlbumId;
						_tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
						_item.setAlbumId(_tmpAlbumId);
						final long _tmpMusicId;
						_tmpMusicId = _cursor.getLong(_cursorIndexOfMusicId);
						_item.setMusicId(_tmpMusicId);
						final int _tmpDeleted;
						_tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
						_item.setDeleted(_tmpDeleted);
						final long _tmpSyncKey;
						_tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
						_item.setSyncKey(_tmpSyncKey);
						final String _tmpCreateTime;
						_tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
						_item.setCreateTime(_tmpCreateTime);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}
		});
	}
}
