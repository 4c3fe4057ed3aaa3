/*
 * Implements GroupDao over a RoomDatabase by binding Group fields to literal SQL against
 * group_info and by mapping cursor rows back into Group objects through its setters. The
 * constructor builds three reusable write helpers, an insert adapter, an update adapter and a
 * shared delete statement, all tied to the same database, and each write method wraps its helper
 * in a transaction. Reads come in two forms: getGroup runs its query once on the calling thread,
 * while getGroups and getFlowableGroup hand a Callable to RxRoom so the same query is re-run each
 * time group_info changes. All three reads copy back the same nineteen columns that the insert and
 * the update write.
 */
package com.cyredex.smart.data.im.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyredex.smart.data.im.db.model.Group;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked warning covers the raw adapter field types below, whose insert and handle calls
 * pass a Group to an unparameterised adapter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
    // Database that every helper and query in this class is bound to; all transactions and cursors
    // come from it.
    private final RoomDatabase __db;

    // Writes Group rows with INSERT OR REPLACE; only insertGroups uses it.
    private final EntityInsertionAdapter __insertionAdapterOfGroup;

    // Overwrites one existing Group row located by deviceId; only updateGroup uses it.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroup;

    // DELETE statement reused across deleteAllGroups calls; each call acquires it and must release
    // it afterwards so the next call can take it again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

    // Only creates the helpers; none of them touches the database until one of the write methods
    // runs.
    public GroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter: one INSERT per Group, reusing the same statement for every element of a
        // list.
        this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the placeholder numbers used by bind: placeholder 1 is
                // deviceId and 19 is unReadNum. INSERT OR REPLACE makes SQLite delete any row that
                // conflicts on a unique key and insert the new one, so re-inserting a Group that
                // collides with a stored row overwrites that whole row rather than failing.
                return "INSERT OR REPLACE INTO `group_info`(`deviceId`,`specId`,`sn`,`organId`,`nickname`,`head`,`proName`,`proCode`,`channelCode`,`h5`,`screen`,`aiui`,`im`,`photograph`,`monitor`,`liveVideo`,`liveAudio`,`songPush`,`unReadNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per Group on the same compiled statement; all nineteen placeholders are
            // rebound each time, so no value carries over from the previous Group.
            @Override
            public void bind(SupportSQLiteStatement stmt, Group value) {
                // Numeric fields are bound directly with bindLong and have no null branch.
                stmt.bindLong(1, value.getDeviceId());
                stmt.bindLong(2, value.getSpecId());
                // String fields go through a null check because bindString does not accept null; a
                // null getter value is stored as SQL NULL instead.
                if (value.getSn() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSn());
                }
                // organId sits between two string columns, so every index after it depends on it
                // staying at 4; indexes must keep following the column list in createQuery.
                stmt.bindLong(4, value.getOrganId());
                if (value.getNickname() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNickname());
                }
                if (value.getHead() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHead());
                }
                if (value.getProName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getProName());
                }
                if (value.getProCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProCode());
                }
                if (value.getChannelCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChannelCode());
                }
                if (value.getH5() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getH5());
                }
                if (value.getScreen() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getScreen());
                }
                if (value.getAiui() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAiui());
                }
                if (value.getIm() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIm());
                }
                if (value.getPhotograph() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPhotograph());
                }
                if (value.getMonitor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMonitor());
                }
                if (value.getLiveVideo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLiveVideo());
                }
                if (value.getLiveAudio() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLiveAudio());
                }
                if (value.getSongPush() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSongPush());
                }
                // The last placeholder, 19, matches unReadNum, the last column named in
                // createQuery; adding a column means extending the SQL and this binding together.
                stmt.bindLong(19, value.getUnReadNum());
            }
        };
        // Update adapter: one UPDATE per Group, with the target row chosen by deviceId.
        this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation fail the statement and throw; a
                // deviceId that matches no row is not an error and simply changes nothing.
                // Placeholders 1 to 19 are the SET values in the same order as the insert, and
                // placeholder 20 is the WHERE key.
                return "UPDATE OR ABORT `group_info` SET `deviceId` = ?,`specId` = ?,`sn` = ?,`organId` = ?,`nickname` = ?,`head` = ?,`proName` = ?,`proCode` = ?,`channelCode` = ?,`h5` = ?,`screen` = ?,`aiui` = ?,`im` = ?,`photograph` = ?,`monitor` = ?,`liveVideo` = ?,`liveAudio` = ?,`songPush` = ?,`unReadNum` = ? WHERE `deviceId` = ?";
            }

            // Placeholders 1 to 19 bind exactly as in the insert adapter above, null checks
            // included.
            @Override
            public void bind(SupportSQLiteStatement stmt, Group value) {
                stmt.bindLong(1, value.getDeviceId());
                stmt.bindLong(2, value.getSpecId());
                if (value.getSn() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSn());
                }
                stmt.bindLong(4, value.getOrganId());
                if (value.getNickname() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNickname());
                }
                if (value.getHead() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHead());
                }
                if (value.getProName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getProName());
                }
                if (value.getProCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProCode());
                }
                if (value.getChannelCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChannelCode());
                }
                if (value.getH5() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getH5());
                }
                if (value.getScreen() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getScreen());
                }
                if (value.getAiui() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAiui());
                }
                if (value.getIm() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIm());
                }
                if (value.getPhotograph() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPhotograph());
                }
                if (value.getMonitor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMonitor());
                }
                if (value.getLiveVideo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLiveVideo());
                }
                if (value.getLiveAudio() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLiveAudio());
                }
                if (value.getSongPush() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSongPush());
                }
                stmt.bindLong(19, value.getUnReadNum());
                // The WHERE key is the Group's own deviceId, the same value bound to placeholder
                // 1. For a Group with deviceId 42 the statement becomes SET deviceId = 42, ...
                // WHERE deviceId = 42, so it can overwrite row 42 but can never move a row to a
                // different deviceId.
                stmt.bindLong(20, value.getDeviceId());
            }
        };
        // Shared statement for deleteAllGroups; it has no placeholders, so nothing is bound before
        // it runs.
        this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same SQL as the @Query on GroupDao.deleteAllGroups; the two need to stay in
                // step.
                final String _query = "DELETE  FROM group_info";
                return _query;
            }
        };
    }

    // Replacing bulk insert of a whole list in one transaction.
    @Override
    public void insertGroups(List<Group> groupList) {
        // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row already inserted from this list. An empty list commits with no change.
        __db.beginTransaction();
        try {
            // Binds and executes the shared insert statement once per element, in list order; when
            // two elements collide on a unique key, the later element's row replaces the earlier
            // one's.
            __insertionAdapterOfGroup.insert(groupList);
            __db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, even when insert throws.
            __db.endTransaction();
        }
    }

    // Single-row update inside its own transaction, so a statement that aborts leaves group_info
    // unchanged.
    @Override
    public void updateGroup(Group group) {
        __db.beginTransaction();
        try {
            // handle binds the Group into the update statement and executes it; the affected-row
            // count it returns is not used here.
            __updateAdapterOfGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties group_info in one transaction.
    @Override
    public void deleteAllGroups() {
        // Acquired before the transaction begins and released only after it ends, inside finally,
        // so the statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
        __db.beginTransaction();
        try {
            // Removes every row of group_info and discards the affected-row count. Once this
            // commits, Flowables watching group_info re-run, and getGroups then emits an empty
            // list.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllGroups.release(_stmt);
        }
    }

    // Observes the whole table as a list that is re-read on every change.
    @Override
    public Flowable<List<Group>> getGroups() {
        // No bind arguments, so the statement is acquired with a count of zero.
        final String _sql = "SELECT * FROM group_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom runs the Callable once on subscribe and again each time a committed write
        // invalidates group_info, emitting each new list; the table-name array is what ties this
        // Flowable to those writes.
        return RxRoom.createFlowable(__db, new String[]{"group_info"}, new Callable<List<Group>>() {
            // Re-executed on every emission, so each list reflects the table as it is at that
            // moment.
            @Override
            public List<Group> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name on every run; getColumnIndexOrThrow
                    // throws if a column is absent from the result, so a schema missing any of
                    // these nineteen columns fails the query instead of reading the wrong data.
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
                    final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
                    final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
                    final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
                    final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
                    final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
                    final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
                    final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
                    final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
                    final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
                    final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
                    final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
                    final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
                    final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
                    final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
                    final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
                    final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and one new Group is built per row.
                    while (_cursor.moveToNext()) {
                        final Group _item;
                        _item = new Group();
                        final long _tmpDeviceId;
                        // deviceId is read as a long, while specId, organId and unReadNum are read
                        // with getInt.
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        _item.setDeviceId(_tmpDeviceId);
                        final int _tmpSpecId;
                        _tmpSpecId = _cursor.getInt(_cursorIndexOfSpecId);
                        _item.setSpecId(_tmpSpecId);
                        final String _tmpSn;
                        // String columns are copied with getString and passed straight to the
                        // setter with no null handling here.
                        _tmpSn = _cursor.getString(_cursorIndexOfSn);
                        _item.setSn(_tmpSn);
                        final int _tmpOrganId;
                        _tmpOrganId = _cursor.getInt(_cursorIndexOfOrganId);
                        _item.setOrganId(_tmpOrganId);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        _item.setNickname(_tmpNickname);
                        final String _tmpHead;
                        _tmpHead = _cursor.getString(_cursorIndexOfHead);
                        _item.setHead(_tmpHead);
                        final String _tmpProName;
                        _tmpProName = _cursor.getString(_cursorIndexOfProName);
                        _item.setProName(_tmpProName);
                        final String _tmpProCode;
                        _tmpProCode = _cursor.getString(_cursorIndexOfProCode);
                        _item.setProCode(_tmpProCode);
                        final String _tmpChannelCode;
                        _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
                        _item.setChannelCode(_tmpChannelCode);
                        final String _tmpH5;
                        _tmpH5 = _cursor.getString(_cursorIndexOfH5);
                        _item.setH5(_tmpH5);
                        final String _tmpScreen;
                        _tmpScreen = _cursor.getString(_cursorIndexOfScreen);
                        _item.setScreen(_tmpScreen);
                        final String _tmpAiui;
                        _tmpAiui = _cursor.getString(_cursorIndexOfAiui);
                        _item.setAiui(_tmpAiui);
                        final String _tmpIm;
                        _tmpIm = _cursor.getString(_cursorIndexOfIm);
                        _item.setIm(_tmpIm);
                        final String _tmpPhotograph;
                        _tmpPhotograph = _cursor.getString(_cursorIndexOfPhotograph);
                        _item.setPhotograph(_tmpPhotograph);
                        final String _tmpMonitor;
                        _tmpMonitor = _cursor.getString(_cursorIndexOfMonitor);
                        _item.setMonitor(_tmpMonitor);
                        final String _tmpLiveVideo;
                        _tmpLiveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
                        _item.setLiveVideo(_tmpLiveVideo);
                        final String _tmpLiveAudio;
                        _tmpLiveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
                        _item.setLiveAudio(_tmpLiveAudio);
                        final String _tmpSongPush;
                        _tmpSongPush = _cursor.getString(_cursorIndexOfSongPush);
                        _item.setSongPush(_tmpSongPush);
                        final int _tmpUnReadNum;
                        _tmpUnReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
                        _item.setUnReadNum(_tmpUnReadNum);
                        // Rows are appended in cursor order; the query has no ORDER BY, so that
                        // order is whatever SQLite returns.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays acquired because the
                    // next emission runs it again.
                    _cursor.close();
                }
            }

            // Returns the pooled query to Room when this Callable is garbage-collected, that is,
            // once the Flowable holding it is unreachable and no further re-runs can happen.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // One-shot lookup of a single Group.
    @Override
    public Group getGroup(long groupId) {
        // groupId is compared with the deviceId column.
        final String _sql = "SELECT * FROM group_info WHERE deviceId=?";
        // One bind argument; SQLite placeholder indexes start at 1, hence _argIndex = 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        // Runs synchronously on the calling thread, with no Flowable and no change tracking.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
            final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
            final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
            final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
            final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
            final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
            final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
            final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
            final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
            final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
            final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
            final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
            final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
            final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
            final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
            final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
            final Group _result;
            // moveToFirst is false when no row has this deviceId, and the method then returns
            // null. If several rows matched, only the first would be read.
            if (_cursor.moveToFirst()) {
                _result = new Group();
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final int _tmpSpecId;
                _tmpSpecId = _cursor.getInt(_cursorIndexOfSpecId);
                _result.setSpecId(_tmpSpecId);
                final String _tmpSn;
                _tmpSn = _cursor.getString(_cursorIndexOfSn);
                _result.setSn(_tmpSn);
                final int _tmpOrganId;
                _tmpOrganId = _cursor.getInt(_cursorIndexOfOrganId);
                _result.setOrganId(_tmpOrganId);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                _result.setNickname(_tmpNickname);
                final String _tmpHead;
                _tmpHead = _cursor.getString(_cursorIndexOfHead);
                _result.setHead(_tmpHead);
                final String _tmpProName;
                _tmpProName = _cursor.getString(_cursorIndexOfProName);
                _result.setProName(_tmpProName);
                final String _tmpProCode;
                _tmpProCode = _cursor.getString(_cursorIndexOfProCode);
                _result.setProCode(_tmpProCode);
                final String _tmpChannelCode;
                _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
                _result.setChannelCode(_tmpChannelCode);
                final String _tmpH5;
                _tmpH5 = _cursor.getString(_cursorIndexOfH5);
                _result.setH5(_tmpH5);
                final String _tmpScreen;
                _tmpScreen = _cursor.getString(_cursorIndexOfScreen);
                _result.setScreen(_tmpScreen);
                final String _tmpAiui;
                _tmpAiui = _cursor.getString(_cursorIndexOfAiui);
                _result.setAiui(_tmpAiui);
                final String _tmpIm;
                _tmpIm = _cursor.getString(_cursorIndexOfIm);
                _result.setIm(_tmpIm);
                final String _tmpPhotograph;
                _tmpPhotograph = _cursor.getString(_cursorIndexOfPhotograph);
                _result.setPhotograph(_tmpPhotograph);
                final String _tmpMonitor;
                _tmpMonitor = _cursor.getString(_cursorIndexOfMonitor);
                _result.setMonitor(_tmpMonitor);
                final String _tmpLiveVideo;
                _tmpLiveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
                _result.setLiveVideo(_tmpLiveVideo);
                final String _tmpLiveAudio;
                _tmpLiveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
                _result.setLiveAudio(_tmpLiveAudio);
                final String _tmpSongPush;
                _tmpSongPush = _cursor.getString(_cursorIndexOfSongPush);
                _result.setSongPush(_tmpSongPush);
                final int _tmpUnReadNum;
                _tmpUnReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
                _result.setUnReadNum(_tmpUnReadNum);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the statement are released here, unlike the Flowable reads,
            // because this query never runs again.
            _cursor.close();
            _statement.release();
        }
    }

    // Observed lookup of a single Group, re-read whenever the table changes.
    @Override
    public Flowable<Group> getFlowableGroup(long groupId) {
        // Same query as getGroup; the difference is that the result is delivered through RxRoom.
        final String _sql = "SELECT * FROM group_info WHERE deviceId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // groupId is bound once, here, and stays bound for the life of the Flowable, so every
        // re-run looks up the same deviceId; observing a different id needs a new call.
        _statement.bindLong(_argIndex, groupId);
        // Re-runs the Callable each time group_info changes at all, not only when this particular
        // row does; an edit to any other group also triggers a fresh read of this one.
        return RxRoom.createFlowable(__db, new String[]{"group_info"}, new Callable<Group>() {
            @Override
            public Group call() throws Exception {
                // The statement was bound outside the Callable, so each run executes it again
                // without rebinding.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
                    final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
                    final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
                    final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
                    final int _cursorIndexOfProName = _cursor.getColumnIndexOrThrow("proName");
                    final int _cursorIndexOfProCode = _cursor.getColumnIndexOrThrow("proCode");
                    final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
                    final int _cursorIndexOfH5 = _cursor.getColumnIndexOrThrow("h5");
                    final int _cursorIndexOfScreen = _cursor.getColumnIndexOrThrow("screen");
                    final int _cursorIndexOfAiui = _cursor.getColumnIndexOrThrow("aiui");
                    final int _cursorIndexOfIm = _cursor.getColumnIndexOrThrow("im");
                    final int _cursorIndexOfPhotograph = _cursor.getColumnIndexOrThrow("photograph");
                    final int _cursorIndexOfMonitor = _cursor.getColumnIndexOrThrow("monitor");
                    final int _cursorIndexOfLiveVideo = _cursor.getColumnIndexOrThrow("liveVideo");
                    final int _cursorIndexOfLiveAudio = _cursor.getColumnIndexOrThrow("liveAudio");
                    final int _cursorIndexOfSongPush = _cursor.getColumnIndexOrThrow("songPush");
                    final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
                    final Group _result;
                    // With no matching row the Callable returns null rather than a Group.
                    if (_cursor.moveToFirst()) {
                        _result = new Group();
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        _result.setDeviceId(_tmpDeviceId);
                        final int _tmpSpecId;
                        _tmpSpecId = _cursor.getInt(_cursorIndexOfSpecId);
                        _result.setSpecId(_tmpSpecId);
                        final String _tmpSn;
                        _tmpSn = _cursor.getString(_cursorIndexOfSn);
                        _result.setSn(_tmpSn);
                        final int _tmpOrganId;
                        _tmpOrganId = _cursor.getInt(_cursorIndexOfOrganId);
                        _result.setOrganId(_tmpOrganId);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        _result.setNickname(_tmpNickname);
                        final String _tmpHead;
                        _tmpHead = _cursor.getString(_cursorIndexOfHead);
                        _result.setHead(_tmpHead);
                        final String _tmpProName;
                        _tmpProName = _cursor.getString(_cursorIndexOfProName);
                        _result.setProName(_tmpProName);
                        final String _tmpProCode;
                        _tmpProCode = _cursor.getString(_cursorIndexOfProCode);
                        _result.setProCode(_tmpProCode);
                        final String _tmpChannelCode;
                        _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
                        _result.setChannelCode(_tmpChannelCode);
                        final String _tmpH5;
                        _tmpH5 = _cursor.getString(_cursorIndexOfH5);
                        _result.setH5(_tmpH5);
                        final String _tmpScreen;
                        _tmpScreen = _cursor.getString(_cursorIndexOfScreen);
                        _result.setScreen(_tmpScreen);
                        final String _tmpAiui;
                        _tmpAiui = _cursor.getString(_cursorIndexOfAiui);
                        _result.setAiui(_tmpAiui);
                        final String _tmpIm;
                        _tmpIm = _cursor.getString(_cursorIndexOfIm);
                        _result.setIm(_tmpIm);
                        final String _tmpPhotograph;
                        _tmpPhotograph = _cursor.getString(_cursorIndexOfPhotograph);
                        _result.setPhotograph(_tmpPhotograph);
                        final String _tmpMonitor;
                        _tmpMonitor = _cursor.getString(_cursorIndexOfMonitor);
                        _result.setMonitor(_tmpMonitor);
                        final String _tmpLiveVideo;
                        _tmpLiveVideo = _cursor.getString(_cursorIndexOfLiveVideo);
                        _result.setLiveVideo(_tmpLiveVideo);
                        final String _tmpLiveAudio;
                        _tmpLiveAudio = _cursor.getString(_cursorIndexOfLiveAudio);
                        _result.setLiveAudio(_tmpLiveAudio);
                        final String _tmpSongPush;
                        _tmpSongPush = _cursor.getString(_cursorIndexOfSongPush);
                        _result.setSongPush(_tmpSongPush);
                        final int _tmpUnReadNum;
                        _tmpUnReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
                        _result.setUnReadNum(_tmpUnReadNum);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run; the statement is left for finalize
                    // below.
                    _cursor.close();
                }
            }

            // Same release as in getGroups: the bound statement goes back to the pool only when
            // this Callable becomes unreachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
