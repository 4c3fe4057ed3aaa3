/*
 * Implements MusicDao on a Room database that holds two tables, musics and historys. The
 * constructor builds three statement adapters once: an INSERT OR REPLACE adapter for each table
 * and an UPDATE adapter for musics that matches on id. Each of the four write methods wraps one
 * adapter call in a transaction, so a thrown exception rolls the write back. Reads either run once
 * on the calling thread (syncKey, getMusicByIds) or return an RxRoom Flowable that runs its query
 * again whenever its watched table changes. Each list read copies every cursor row column by
 * column into a new entity, turning stored 0/1 integers back into booleans.
 */
package com.cyredex.smart.data.persistence.music;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyredex.smart.data.persistence.TimestampConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method shares one RoomDatabase and the three adapters built in the constructor. Nothing
 * else is kept between calls, so a method's result depends only on its arguments and the current
 * table contents.
 */
public final class MusicDao_Impl implements MusicDao{
    /**
     * All transactions and queries go through this field. The Flowable reads also pass it to
     * RxRoom so that RxRoom can watch for table invalidations on it.
     */
    private final RoomDatabase db;
    /**
     * Writes a complete Music row into musics. insertSongs and inserMusic use it.
     */
    private final EntityInsertionAdapter musicInsertionAdapter;
    /**
     * Writes a complete HistoryRecordMusic row into historys, which has two columns that musics
     * lacks. Only insertReordMusic uses it.
     */
    private final EntityInsertionAdapter historyRecordMusicInsertionAdapter;
    /**
     * Rewrites all columns of the musics row whose id matches the entity's id. Only updateMusic
     * uses it.
     */
    private final EntityDeletionOrUpdateAdapter musicUpdateAdapter;

    /**
     * Each adapter pairs the SQL from its createQuery with a bind method that fills that SQL's
     * placeholders from one entity. The write methods below only start transactions and hand
     * entities to these adapters.
     */
    public MusicDao_Impl(RoomDatabase db){
        this.db = db;
        // The placeholder numbers in bind must follow the column list in createQuery one for one:
        // 22 columns, from paid at index 1 to deleted at index 22. If a column is added or moved
        // in one place and not in the other, values go into the wrong columns without any error.
        this.musicInsertionAdapter = new EntityInsertionAdapter<Music>(db){
            @Override
            public void bind(SupportSQLiteStatement stmt, Music music){
                // Numeric getters are cast to long because bindLong is the only integer binding
                // method on the statement.
                stmt.bindLong(1,(long) music.getPaid());
                stmt.bindLong(2,(long) music.getPrice());
                stmt.bindLong(3,(long) music.getVipPrice());
                stmt.bindLong(4,(long) music.getFee());
                stmt.bindLong(5,(long) music.getId());
                stmt.bindLong(6,(long) music.getAlbumId());
                stmt.bindLong(7,(long) music.getCategoryId());
                // A missing string is bound with bindNull, so the column holds SQL NULL and not
                // text. The readers then get that value back from getString. The same pattern
                // repeats for intro, createTime, albumName and oname.
                if(music.getName() == null){
                    stmt.bindNull(8);
                }else{
                    stmt.bindString(8,music.getName());
                }
                if(music.getIntro() == null){
                    stmt.bindNull(9);
                }else{
                    stmt.bindString(9,music.getIntro());
                }
                stmt.bindLong(10,(long) music.getOrderNum());
                stmt.bindLong(11,(long) music.getSize());
                stmt.bindLong(12,(long) music.getDuration());
                stmt.bindLong(13,music.getSyncKey());
                if(music.getCreateTime() == null){
                    stmt.bindNull(14);
                }else{
                    stmt.bindString(14,music.getCreateTime());
                }
                if(music.getAlbumName() == null){
                    stmt.bindNull(15);
                }else{
                    stmt.bindString(15,music.getAlbumName());
                }
                stmt.bindLong(16,(long) music.getPlayCount());
                stmt.bindLong(17,(long) music.getAnnouncerId());
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, and
                // favList's isFavorite = ? test matches on exactly these two values.
                stmt.bindLong(18,(long) (music.isFavorite()?1:0));
                stmt.bindLong(19,(long) (music.isCourse()?1:0));
                stmt.bindLong(20,(long) music.getOid());
                if(music.getOname() == null){
                    stmt.bindNull(21);
                }else{
                    stmt.bindString(21,music.getOname());
                }
                stmt.bindLong(22,(long) music.getDeleted());
            }

            @Override
            public String createQuery(){
                // OR REPLACE: when the new row breaks a uniqueness constraint, SQLite deletes the
                // conflicting existing row before it inserts. Writing the same entity twice
                // therefore overwrites the first row and does not throw.
                return "INSERT OR REPLACE INTO `musics`(`paid`,`price`,`vipPrice`,`fee`,`id`,`albumId`,`categoryId`,`name`,`intro`,`orderNum`,`size`,`duration`,`syncKey`,`createTime`,`albumName`,`playCount`,`announcerId`,`isFavorite`,`isCourse`,`oid`,`oname`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds 24 values. Positions 1 to 14 match the musics adapter. created_date at 15 and
        // isOnLine at 16 come next, so albumName through deleted sit two positions later than in
        // the musics adapter, at 17 to 24.
        this.historyRecordMusicInsertionAdapter = new EntityInsertionAdapter<HistoryRecordMusic>(db){
            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryRecordMusic history){
                stmt.bindLong(1,(long) history.getPaid());
                stmt.bindLong(2,(long) history.getPrice());
                stmt.bindLong(3,(long) history.getVipPrice());
                stmt.bindLong(4,(long) history.getFee());
                stmt.bindLong(5,(long) history.getId());
                stmt.bindLong(6,(long) history.getAlbumId());
                stmt.bindLong(7,(long) history.getCategoryId());
                if(history.getName() == null){
                    stmt.bindNull(8);
                }else{
                    stmt.bindString(8,history.getName());
                }
                if(history.getIntro() == null){
                    stmt.bindNull(9);
                }else{
                    stmt.bindString(9,history.getIntro());
                }

                stmt.bindLong(10,(long) history.getOrderNum());
                stmt.bindLong(11,(long) history.getSize());
                stmt.bindLong(12,(long) history.getDuration());
                stmt.bindLong(13,history.getSyncKey());
                if(history.getCreateTime() == null){
                    stmt.bindNull(14);
                }else{
                    stmt.bindString(14,history.getCreateTime());
                }
                // The temporary holds the converted date so that the null check and the bind use
                // the same value.
                String _tmp;
                // createDate is read as a field, not through a getter, and TimestampConverter
                // turns it into text. A null result is stored as NULL. getHistoyList filters and
                // sorts on this column.
                _tmp=com.cyredex.smart.data.persistence.TimestampConverter.dateToTimestamp(history.createDate);
                if(_tmp == null){
                    stmt.bindNull(15);
                }else{
                    stmt.bindString(15,_tmp);
                }
                // The online flag uses the same 1/0 encoding as the other booleans. getHistoyList
                // reads it back with the nonzero-is-true rule.
                stmt.bindLong(16,(long) (history.isOnLine()?1:0));
                if(history.getAlbumName() == null){
                    stmt.bindNull(17);
                }else{
                    stmt.bindString(17,history.getAlbumName());
                }
                stmt.bindLong(18,(long) history.getPlayCount());
                stmt.bindLong(19,(long) history.getAnnouncerId());
                stmt.bindLong(20,(long) (history.isFavorite()?1:0));
                stmt.bindLong(21,(long) (history.isCourse()?1:0));
                stmt.bindLong(22,(long) history.getOid());
                if(history.getOname() == null){
                    stmt.bindNull(23);
                }else{
                    stmt.bindString(23,history.getOname());
                }
                // deleted is the last placeholder, number 24, matching the last name in the column
                // list below.
                stmt.bindLong(24,(long) history.getDeleted());
            }

            @Override
            public String createQuery(){
                // Uses the same OR REPLACE conflict rule as the musics insert, so a history entity
                // written again takes the place of the conflicting row.
                return "INSERT OR REPLACE INTO `historys`(`paid`,`price`,`vipPrice`,`fee`,`id`,`albumId`,`categoryId`,`name`,`intro`,`orderNum`,`size`,`duration`,`syncKey`,`createTime`,`created_date`,`isOnLine`,`albumName`,`playCount`,`announcerId`,`isFavorite`,`isCourse`,`oid`,`oname`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same 22 values in the same order as the musics insert adapter, then binds the
        // id again as parameter 23 for the WHERE clause. Because the SET list also writes id with
        // its current value, the matched row keeps its id.
        this.musicUpdateAdapter=new EntityDeletionOrUpdateAdapter<Music>(db){
            @Override
            public void bind(SupportSQLiteStatement stmt, Music value){
                stmt.bindLong(1,(long) value.getPaid());
                stmt.bindLong(2,(long) value.getPrice());
                stmt.bindLong(3,(long) value.getVipPrice());
                stmt.bindLong(4,(long) value.getFee());
                stmt.bindLong(5,(long) value.getId());
                stmt.bindLong(6,(long) value.getAlbumId());
                stmt.bindLong(7,(long) value.getCategoryId());
                if(value.getName() == null){
                    stmt.bindNull(8);
                }else{
                    stmt.bindString(8,value.getName());
                }
                if(value.getIntro() == null){
                    stmt.bindNull(9);
                }else{
                    stmt.bindString(9,value.getIntro());
                }
                stmt.bindLong(10,(long) value.getOrderNum());
                stmt.bindLong(11,(long) value.getSize());
                stmt.bindLong(12,(long) value.getDuration());
                stmt.bindLong(13,value.getSyncKey());
                if(value.getCreateTime() == null){
                    stmt.bindNull(14);
                }else{
                    stmt.bindString(14,value.getCreateTime());
                }
                if(value.getAlbumName() == null){
                    stmt.bindNull(15);
                }else{
                    stmt.bindString(15,value.getAlbumName());
                }
                stmt.bindLong(16,(long) value.getPlayCount());
                stmt.bindLong(17,(long) value.getAnnouncerId());
                stmt.bindLong(18,(long) (value.isFavorite()?1:0));
                stmt.bindLong(19,(long) (value.isCourse()?1:0));
                stmt.bindLong(20,(long) value.getOid());
                if(value.getOname() == null){
                    stmt.bindNull(21);
                }else{
                    stmt.bindString(21,value.getOname());
                }
                stmt.bindLong(22,(long) value.getDeleted());
                // Parameter 23 fills WHERE `id` = ? and picks the row to rewrite. For example, a
                // Music with id 42 changes only rows whose id is 42. If no row has that id,
                // nothing changes.
                stmt.bindLong(23, (long)value.getId());
            }

            @Override
            public String createQuery(){
                // OR ABORT: a constraint violation stops this statement and throws. updateMusic
                // then never reaches setTransactionSuccessful, so its transaction rolls back.
                return "UPDATE OR ABORT `musics` SET `paid` = ?,`price` = ?,`vipPrice` = ?,`fee` = ?,`id` = ?,`albumId` = ?,`categoryId` = ?,`name` = ?,`intro` = ?,`orderNum` = ?,`size` = ?,`duration` = ?,`syncKey` = ?,`createTime` = ?,`albumName` = ?,`playCount` = ?,`announcerId` = ?,`isFavorite` = ?,`isCourse` = ?,`oid` = ?,`oname` = ?,`deleted` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any single insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row already written,
     * so the table never ends up with only part of the list. An empty list inserts nothing.
     */
    @Override
    public void insertSongs(List<Music> songs){
        db.beginTransaction();
        try{
            musicInsertionAdapter.insert(songs);
            // Marking success after the insert means only a fully completed batch is committed.
            db.setTransactionSuccessful();
        }finally{
            // endTransaction runs in finally so the transaction is closed on every path. It
            // commits only if setTransactionSuccessful was reached first.
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one Music and returns the row id that insertAndReturnId reports for the
     * new row. The return value is computed inside try, and finally still closes and commits the
     * transaction before the caller gets it.
     */
    @Override
    public long inserMusic(Music music){
        db.beginTransaction();
        try{
            // The id is captured before success is marked, so an exception from the insert leaves
            // nothing to commit.
            long _result=musicInsertionAdapter.insertAndReturnId(music);
            db.setTransactionSuccessful();
            return _result;
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Does the same as inserMusic for one history record in historys, including the OR REPLACE
     * behaviour and the commit on return.
     */
    @Override
    public long insertReordMusic(HistoryRecordMusic history){
        db.beginTransaction();
        try{
            // Binding goes through the history adapter, which converts createDate to text as part
            // of the insert.
            long _result=historyRecordMusicInsertionAdapter.insertAndReturnId(history);
            db.setTransactionSuccessful();
            return _result;
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update changed: the count of musics rows whose id matched, or
     * 0 when none did. A caller can use 0 to detect that the entity was never stored.
     */
    @Override
    public int updateMusic(Music music){
        // Starts at 0 and adds handle's affected-row count, so the value returned is exactly the
        // count from this one update.
        int result=0;
        db.beginTransaction();
        try{
            // handle binds the entity through musicUpdateAdapter and runs the UPDATE. A constraint
            // failure throws here, before success is marked.
            result+=musicUpdateAdapter.handle(music);
            db.setTransactionSuccessful();
            return result;
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Emits the musics in one category, sorted by orderNum. It emits again after every write that
     * invalidates the musics table, including inserts and updates made through this DAO.
     */
    @Override
    public Flowable<List<Music>> category(long category){
        final String _sql="SELECT * FROM musics WHERE categoryId = ? ORDER by orderNum";
        // The statement is acquired and bound once, outside the Callable. Every later run of the
        // query reuses it with the same category value.
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,1);
        _statement.bindLong(1,category);
        // RxRoom watches the musics table and calls the Callable again on each invalidation. For
        // that reason the Callable closes only its own cursor and leaves the shared statement
        // reusable.
        return RxRoom.createFlowable(db,new String[]{"musics"},new Callable<List<Music>>(){
            @Override
            public List<Music> call() throws Exception{
                // Each run opens a new cursor on the shared statement. Closing it in finally means
                // a failure while mapping rows does not leave it open.
                final Cursor _cursor=db.query(_statement);
                try{
                    // Column positions are looked up by name once per run, not once per row.
                    // getColumnIndexOrThrow throws if a column is missing from the result, so a
                    // table without any of these 22 columns fails here before any row is read.
                    final int _cursorIndexOfPaid=_cursor.getColumnIndexOrThrow("paid");
                    final int _cursorIndexOfPrice=_cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfVipPrice=_cursor.getColumnIndexOrThrow("vipPrice");
                    final int _cursorIndexOfFee=_cursor.getColumnIndexOrThrow("fee");
                    final int _cursorIndexOfId=_cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId=_cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId=_cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName=_cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro=_cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum=_cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize=_cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration=_cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfSyncKey=_cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime=_cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfAlbumName=_cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfPlayCount=_cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfAnnouncerId=_cursor.getColumnIndexOrThrow("announcerId");
                    final int _cursorIndexOfIsFavorite=_cursor.getColumnIndexOrThrow("isFavorite");
                    final int _cursorIndexOfIsCourse=_cursor.getColumnIndexOrThrow("isCourse");
                    final int _cursorIndexOfOid=_cursor.getColumnIndexOrThrow("oid");
                    final int _cursorIndexOfOname=_cursor.getColumnIndexOrThrow("oname");
                    final int _cursorIndexOfDeleted=_cursor.getColumnIndexOrThrow("deleted");
                    // The list is sized to the cursor's row count, so it does not need to grow
                    // while rows are added.
                    final List<Music> _result=new ArrayList<Music>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last, so
                    // an empty category produces an empty list, not an error.
                    while(_cursor.moveToNext()){
                        final Music _item;
                        // Each row becomes a new Music, filled through its setters in the same
                        // order as the musics column list.
                        _item=new Music();
                        final int _tmpPaid;
                        _tmpPaid=_cursor.getInt(_cursorIndexOfPaid);
                        _item.setPaid(_tmpPaid);
                        final int _tmpPrice;
                        _tmpPrice=_cursor.getInt(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final int _tmpVipPrice;
                        _tmpVipPrice=_cursor.getInt(_cursorIndexOfVipPrice);
                        _item.setVipPrice(_tmpVipPrice);
                        final int _tmpFee;
                        _tmpFee=_cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
                        final long _tmpId;
                        _tmpId=_cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAlbumId;
                        _tmpAlbumId=_cursor.getLong(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final long _tmpCategoryId;
                        _tmpCategoryId=_cursor.getLong(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpName;
                        _tmpName=_cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpIntro;
                        _tmpIntro=_cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpOrderNum;
                        _tmpOrderNum=_cursor.getInt(_cursorIndexOfOrderNum);
                        _item.setOrderNum(_tmpOrderNum);
                        final int _tmpSize;
                        _tmpSize=_cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        final int _tmpDuration;
                        _tmpDuration=_cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final long _tmpSyncKey;
                        _tmpSyncKey=_cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final String _tmpCreateTime;
                        _tmpCreateTime=_cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpAlbumName;
                        _tmpAlbumName=_cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final int _tmpPlayCount;
                        _tmpPlayCount=_cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpAnnouncerId;
                        _tmpAnnouncerId=_cursor.getInt(_cursorIndexOfAnnouncerId);
                        _item.setAnnouncerId(_tmpAnnouncerId);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp=_cursor.getInt(_cursorIndexOfIsFavorite);
                        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                        // This reverses the 1/0 that the adapters write.
                        _tmpIsFavorite=_tmp!=0;
                        _item.setFavorite(_tmpIsFavorite);
                        final boolean _tmpIsCourse;
                        final int _tmp_1;
                        _tmp_1=_cursor.getInt(_cursorIndexOfIsCourse);
                        // The course flag uses the same nonzero test as isFavorite.
                        _tmpIsCourse=_tmp_1!=0;
                        _item.setCourse(_tmpIsCourse);
                        final int _tmpOid;
                        _tmpOid=_cursor.getInt(_cursorIndexOfOid);
                        _item.setOid(_tmpOid);
                        final String _tmpOname;
                        _tmpOname=_cursor.getString(_cursorIndexOfOname);
                        _item.setOname(_tmpOname);
                        final int _tmpDeleted;
                        _tmpDeleted=_cursor.getInt(_cursorIndexOfDeleted);
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    // The finished list is returned to RxRoom, which emits it to subscribers. The
                    // next invalidation builds a new list rather than changing this one.
                    return _result;
                }finally{
                    _cursor.close();
                }
            }

            // The shared statement cannot be released after each run because later runs reuse it.
            // It is released only when the garbage collector finalizes the Callable, once nothing
            // refers to it any more.
            @Override
            protected void finalize(){
                _statement.release();
            }
        });
    }

    /**
     * Returns the highest syncKey stored in musics, read once on the calling thread with no
     * Flowable. An aggregate without GROUP BY always returns one row, even for an empty table, so
     * the else branch with 0 applies only when the cursor has no row at all.
     */
    @Override
    public long syncKey(){
        final String _sql="SELECT max(syncKey) FROM musics";
        // The query has no parameters, so acquire is asked for zero bind slots.
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,0);
        final Cursor _cursor=db.query(_statement);
        try{
            final long _result;
            if(_cursor.moveToFirst()){
                // Column 0 is the only column in the result: the max aggregate.
                _result=_cursor.getLong(0);
            }else{
                _result=0;
            }
            return _result;
        }finally{
            // Closing the cursor and releasing the statement in finally frees both on every path.
            // Unlike the Flowable reads, this statement is used once and then released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the musics whose id appears in songIds, synchronously. The IN list gets one
     * placeholder per id: {5, 9, 12} builds id IN (?,?,?) and binds 5, 9 and 12 at positions 1, 2
     * and 3. Ids with no row are left out, a repeated id still matches its row once, and without
     * ORDER BY the rows need not follow the array's order.
     */
    @Override
    public List<Music> getMusicByIds(long[] songIds){
        StringBuilder _stringBuilder=StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT  * FROM musics WHERE id IN (");
        // A null array throws NullPointerException here. An empty array adds no placeholders, and
        // the binding loop does nothing.
        final int _inputSize=songIds.length;
        StringUtil.appendPlaceholders(_stringBuilder,_inputSize);
        _stringBuilder.append(")");
        final String _sql=_stringBuilder.toString();
        // The number of bind slots equals the number of ids, because the query has no other
        // parameters.
        final int _argCount=0+_inputSize;
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,_argCount);
        // SQLite parameters are numbered from 1, so binding starts at index 1 and advances once
        // per id.
        int _argIndex=1;
        for(long _item:songIds){
            _statement.bindLong(_argIndex,_item);
            _argIndex++;
        }
        // The query runs immediately on the calling thread. This method returns only after every
        // row has been mapped.
        final Cursor _cursor=db.query(_statement);
        try{
            // The per-run column lookup is the same as in category. Here it runs once, because
            // nothing watches this query.
            final int _cursorIndexOfPaid=_cursor.getColumnIndexOrThrow("paid");
            final int _cursorIndexOfPrice=_cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfVipPrice=_cursor.getColumnIndexOrThrow("vipPrice");
            final int _cursorIndexOfFee=_cursor.getColumnIndexOrThrow("fee");
            final int _cursorIndexOfId=_cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAlbumId=_cursor.getColumnIndexOrThrow("albumId");
            final int _cursorIndexOfCategoryId=_cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfName=_cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfIntro=_cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfOrderNum=_cursor.getColumnIndexOrThrow("orderNum");
            final int _cursorIndexOfSize=_cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDuration=_cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfSyncKey=_cursor.getColumnIndexOrThrow("syncKey");
            final int _cursorIndexOfCreateTime=_cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfAlbumName=_cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfPlayCount=_cursor.getColumnIndexOrThrow("playCount");
            final int _cursorIndexOfAnnouncerId=_cursor.getColumnIndexOrThrow("announcerId");
            final int _cursorIndexOfIsFavorite=_cursor.getColumnIndexOrThrow("isFavorite");
            final int _cursorIndexOfIsCourse=_cursor.getColumnIndexOrThrow("isCourse");
            final int _cursorIndexOfOid=_cursor.getColumnIndexOrThrow("oid");
            final int _cursorIndexOfOname=_cursor.getColumnIndexOrThrow("oname");
            final int _cursorIndexOfDeleted=_cursor.getColumnIndexOrThrow("deleted");
            // An empty match gives an empty list, not null.
            final List<Music> _result=new ArrayList<Music>(_cursor.getCount());
            while(_cursor.moveToNext()){
                final Music _item_1;
                _item_1 = new Music();
                final int _tmpPaid;
                _tmpPaid = _cursor.getInt(_cursorIndexOfPaid);
                _item_1.setPaid(_tmpPaid);
                final int _tmpPrice;
                _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                _item_1.setPrice(_tmpPrice);
                final int _tmpVipPrice;
                _tmpVipPrice = _cursor.getInt(_cursorIndexOfVipPrice);
                _item_1.setVipPrice(_tmpVipPrice);
                final int _tmpFee;
                _tmpFee = _cursor.getInt(_cursorIndexOfFee);
                _item_1.setFee(_tmpFee);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item_1.setAlbumId(_tmpAlbumId);
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item_1.setCategoryId(_tmpCategoryId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                _item_1.setIntro(_tmpIntro);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                _item_1.setOrderNum(_tmpOrderNum);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item_1.setSize(_tmpSize);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item_1.setDuration(_tmpDuration);
                final long _tmpSyncKey;
                _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
                _item_1.setSyncKey(_tmpSyncKey);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item_1.setCreateTime(_tmpCreateTime);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                final int _tmpPlayCount;
                _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                _item_1.setPlayCount(_tmpPlayCount);
                final int _tmpAnnouncerId;
                _tmpAnnouncerId = _cursor.getInt(_cursorIndexOfAnnouncerId);
                _item_1.setAnnouncerId(_tmpAnnouncerId);
                final boolean _tmpIsFavorite;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
                // Nonzero reads as true, as in the other readers, so a row stored with 1 comes
                // back as a favourite.
                _tmpIsFavorite = _tmp_2 != 0;
                _item_1.setFavorite(_tmpIsFavorite);
                final boolean _tmpIsCourse;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsCourse);
                _tmpIsCourse = _tmp_3 != 0;
                _item_1.setCourse(_tmpIsCourse);
                final int _tmpOid;
                _tmpOid = _cursor.getInt(_cursorIndexOfOid);
                _item_1.setOid(_tmpOid);
                final String _tmpOname;
                _tmpOname = _cursor.getString(_cursorIndexOfOname);
                _item_1.setOname(_tmpOname);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                _item_1.setDeleted(_tmpDeleted);
                _result.add(_item_1);
            }
            return _result;
        }finally{
            _cursor.close();
            // The statement is released right after use because, unlike in the Flowable reads,
            // nothing runs it again.
            _statement.release();
        }
    }

    /**
     * Emits the musics in one category whose isFavorite equals fav, sorted by orderNum, and emits
     * again on every change to musics. fav is bound as 1 or 0, the same encoding the adapters
     * write, so true matches exactly the rows stored with 1.
     */
    @Override
    public Flowable<List<Music>> favList(long category, boolean fav){
        final String _sql = "SELECT * FROM musics WHERE categoryId = ? AND isFavorite = ? ORDER by orderNum";
        // Two bind slots: the category at 1 and the favourite flag at 2, in the order the
        // placeholders appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, category);
        _argIndex = 2;
        final int _tmp;
        // Booleans bind as integers: true becomes 1 and false becomes 0.
        _tmp = fav ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Because musics is watched, an updateMusic that changes a song's isFavorite makes this
        // Flowable emit a new list with that song added or removed.
        return RxRoom.createFlowable(db, new String[]{"musics"}, new Callable<List<Music>>() {
            @Override
            public List<Music> call() throws Exception {
                // Each run queries again with the same bound category and flag, then closes its
                // own cursor.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfPaid = _cursor.getColumnIndexOrThrow("paid");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfVipPrice = _cursor.getColumnIndexOrThrow("vipPrice");
                    final int _cursorIndexOfFee = _cursor.getColumnIndexOrThrow("fee");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfSyncKey = _cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfAnnouncerId = _cursor.getColumnIndexOrThrow("announcerId");
                    final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
                    final int _cursorIndexOfIsCourse = _cursor.getColumnIndexOrThrow("isCourse");
                    final int _cursorIndexOfOid = _cursor.getColumnIndexOrThrow("oid");
                    final int _cursorIndexOfOname = _cursor.getColumnIndexOrThrow("oname");
                    final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
                    // The list is sized to the row count, as in the other readers.
                    final List<Music> _result = new ArrayList<Music>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Music _item;
                        _item = new Music();
                        final int _tmpPaid;
                        _tmpPaid = _cursor.getInt(_cursorIndexOfPaid);
                        _item.setPaid(_tmpPaid);
                        final int _tmpPrice;
                        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final int _tmpVipPrice;
                        _tmpVipPrice = _cursor.getInt(_cursorIndexOfVipPrice);
                        _item.setVipPrice(_tmpVipPrice);
                        final int _tmpFee;
                        _tmpFee = _cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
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
                        final long _tmpSyncKey;
                        _tmpSyncKey = _cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpAlbumName;
                        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final int _tmpPlayCount;
                        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpAnnouncerId;
                        _tmpAnnouncerId = _cursor.getInt(_cursorIndexOfAnnouncerId);
                        _item.setAnnouncerId(_tmpAnnouncerId);
                        final boolean _tmpIsFavorite;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        // Any nonzero stored value is true. All rows returned here have the same
                        // value, because the WHERE clause filtered on it.
                        _tmpIsFavorite = _tmp_1 != 0;
                        _item.setFavorite(_tmpIsFavorite);
                        final boolean _tmpIsCourse;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCourse);
                        _tmpIsCourse = _tmp_2 != 0;
                        _item.setCourse(_tmpIsCourse);
                        final int _tmpOid;
                        _tmpOid = _cursor.getInt(_cursorIndexOfOid);
                        _item.setOid(_tmpOid);
                        final String _tmpOname;
                        _tmpOname = _cursor.getString(_cursorIndexOfOname);
                        _item.setOname(_tmpOname);
                        final int _tmpDeleted;
                        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the Callable is finalized, because every re-run
            // of the query reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });

    }

    /**
     * Reactive form of getMusicByIds for int ids. The placeholders and bindings are fixed when
     * this method runs, so the Flowable keeps querying the same set of ids and emits again
     * whenever musics changes.
     */
    @Override
    public Flowable<List<Music>> getMusics(int[] ids){
        StringBuilder _stringBuilder=StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT  * FROM musics WHERE id IN (");
        // A null array throws here before any Flowable is created. An empty array builds an IN
        // list with no placeholders.
        final int _inputSize=ids.length;
        StringUtil.appendPlaceholders(_stringBuilder,_inputSize);
        _stringBuilder.append(")");
        final String _sql=_stringBuilder.toString();
        // The number of bind slots equals the array length, one per id.
        final int _argCount=0+_inputSize;
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,_argCount);
        int _argIndex=1;
        for(int _item:ids){
            // Each int widens to long for bindLong; for example, id 7 binds as 7L at its position.
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Only musics is watched, so the emitted list reflects inserts, replacements and updates
        // of the requested ids.
        return RxRoom.createFlowable(db,new String[]{"musics"},new Callable<List<Music>>(){
            @Override
            public List<Music> call() throws Exception{
                // Each run opens a new cursor on the statement built above. The statement keeps
                // its bindings across runs.
                final Cursor _cursor=db.query(_statement);
                try{
                    final int _cursorIndexOfPaid=_cursor.getColumnIndexOrThrow("paid");
                    final int _cursorIndexOfPrice=_cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfVipPrice=_cursor.getColumnIndexOrThrow("vipPrice");
                    final int _cursorIndexOfFee=_cursor.getColumnIndexOrThrow("fee");
                    final int _cursorIndexOfId=_cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId=_cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId=_cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName=_cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro=_cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum=_cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize=_cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration=_cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfSyncKey=_cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime=_cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfAlbumName=_cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfPlayCount=_cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfAnnouncerId=_cursor.getColumnIndexOrThrow("announcerId");
                    final int _cursorIndexOfIsFavorite=_cursor.getColumnIndexOrThrow("isFavorite");
                    final int _cursorIndexOfIsCourse=_cursor.getColumnIndexOrThrow("isCourse");
                    final int _cursorIndexOfOid=_cursor.getColumnIndexOrThrow("oid");
                    final int _cursorIndexOfOname=_cursor.getColumnIndexOrThrow("oname");
                    final int _cursorIndexOfDeleted=_cursor.getColumnIndexOrThrow("deleted");
                    // Without ORDER BY, the order of the list is whatever SQLite returns, not the
                    // order of ids.
                    final List<Music> _result=new ArrayList<Music>(_cursor.getCount());
                    while(_cursor.moveToNext()){
                        final Music _item;
                        _item=new Music();
                        final int _tmpPaid;
                        _tmpPaid=_cursor.getInt(_cursorIndexOfPaid);
                        _item.setPaid(_tmpPaid);
                        final int _tmpPrice;
                        _tmpPrice=_cursor.getInt(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final int _tmpVipPrice;
                        _tmpVipPrice=_cursor.getInt(_cursorIndexOfVipPrice);
                        _item.setVipPrice(_tmpVipPrice);
                        final int _tmpFee;
                        _tmpFee=_cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
                        final long _tmpId;
                        _tmpId=_cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAlbumId;
                        _tmpAlbumId=_cursor.getLong(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final long _tmpCategoryId;
                        _tmpCategoryId=_cursor.getLong(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpName;
                        _tmpName=_cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpIntro;
                        _tmpIntro=_cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpOrderNum;
                        _tmpOrderNum=_cursor.getInt(_cursorIndexOfOrderNum);
                        _item.setOrderNum(_tmpOrderNum);
                        final int _tmpSize;
                        _tmpSize=_cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        final int _tmpDuration;
                        _tmpDuration=_cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final long _tmpSyncKey;
                        _tmpSyncKey=_cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final String _tmpCreateTime;
                        _tmpCreateTime=_cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpAlbumName;
                        _tmpAlbumName=_cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final int _tmpPlayCount;
                        _tmpPlayCount=_cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpAnnouncerId;
                        _tmpAnnouncerId=_cursor.getInt(_cursorIndexOfAnnouncerId);

                        _item.setAnnouncerId(_tmpAnnouncerId);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp=_cursor.getInt(_cursorIndexOfIsFavorite);
                        // A stored 1 reads back as true and 0 as false.
                        _tmpIsFavorite=_tmp!=0;
                        _item.setFavorite(_tmpIsFavorite);
                        final boolean _tmpIsCourse;
                        final int _tmp_1;
                        _tmp_1=_cursor.getInt(_cursorIndexOfIsCourse);
                        _tmpIsCourse=_tmp_1!=0;
                        _item.setCourse(_tmpIsCourse);
                        final int _tmpOid;
                        _tmpOid=_cursor.getInt(_cursorIndexOfOid);
                        _item.setOid(_tmpOid);
                        final String _tmpOname;
                        _tmpOname=_cursor.getString(_cursorIndexOfOname);
                        _item.setOname(_tmpOname);
                        final int _tmpDeleted;
                        _tmpDeleted=_cursor.getInt(_cursorIndexOfDeleted);
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    // A new list is built on each run, so earlier emissions are not changed.
                    return _result;
                }finally{
                    _cursor.close();
                }
            }

            // The statement is released at finalization and not after each run, because later
            // invalidations run it again.
            @Override
            protected void finalize(){
                _statement.release();
            }
        });
    }

    /**
     * Emits history rows whose created_date is at or after datetime('now', s), newest first, and
     * emits again when historys changes. s is a SQLite date modifier: "-7 days" sets the bound to
     * the current UTC time minus seven days. 'now' is evaluated on each run, so old rows drop out
     * only when a write to historys triggers a new run, not just because time passes.
     */
    @Override
    public Flowable<List<HistoryRecordMusic>> getHistoyList(String s){
        // created_date is compared with the text that datetime returns, and the same column orders
        // the rows, with the most recent first.
        final String _sql="SELECT * FROM historys where created_date>=datetime('now', ?) ORDER BY created_date desc";
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,1);
        int _argIndex=1;
        // A null s is bound as SQL NULL for the modifier. Any other value is passed to datetime as
        // text.
        if(s == null){
            _statement.bindNull(_argIndex);
        }else{
            _statement.bindString(_argIndex,s);
        }
        // Only historys is watched, so writes to musics do not cause new emissions here.
        return RxRoom.createFlowable(db,new String[]{"historys"},new Callable<List<HistoryRecordMusic>>(){
            @Override
            public List<HistoryRecordMusic> call() throws Exception{
                // Each run queries again and evaluates datetime('now', s) at that moment.
                final Cursor _cursor=db.query(_statement);
                try{
                    final int _cursorIndexOfPaid=_cursor.getColumnIndexOrThrow("paid");
                    final int _cursorIndexOfPrice=_cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfVipPrice=_cursor.getColumnIndexOrThrow("vipPrice");
                    final int _cursorIndexOfFee=_cursor.getColumnIndexOrThrow("fee");
                    final int _cursorIndexOfId=_cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlbumId=_cursor.getColumnIndexOrThrow("albumId");
                    final int _cursorIndexOfCategoryId=_cursor.getColumnIndexOrThrow("categoryId");
                    final int _cursorIndexOfName=_cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIntro=_cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfOrderNum=_cursor.getColumnIndexOrThrow("orderNum");
                    final int _cursorIndexOfSize=_cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfDuration=_cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfSyncKey=_cursor.getColumnIndexOrThrow("syncKey");
                    final int _cursorIndexOfCreateTime=_cursor.getColumnIndexOrThrow("createTime");
                    // historys has two columns that musics lacks, created_date and isOnLine, so
                    // they are looked up here as well.
                    final int _cursorIndexOfCreateDate=_cursor.getColumnIndexOrThrow("created_date");
                    final int _cursorIndexOfIsOnLine=_cursor.getColumnIndexOrThrow("isOnLine");
                    final int _cursorIndexOfAlbumName=_cursor.getColumnIndexOrThrow("albumName");
                    final int _cursorIndexOfPlayCount=_cursor.getColumnIndexOrThrow("playCount");
                    final int _cursorIndexOfAnnouncerId=_cursor.getColumnIndexOrThrow("announcerId");
                    final int _cursorIndexOfIsFavorite=_cursor.getColumnIndexOrThrow("isFavorite");
                    final int _cursorIndexOfIsCourse=_cursor.getColumnIndexOrThrow("isCourse");
                    final int _cursorIndexOfOid=_cursor.getColumnIndexOrThrow("oid");
                    final int _cursorIndexOfOname=_cursor.getColumnIndexOrThrow("oname");
                    final int _cursorIndexOfDeleted=_cursor.getColumnIndexOrThrow("deleted");
                    // The list is sized to the row count. An empty window gives an empty list.
                    final List<HistoryRecordMusic> _result=new ArrayList<HistoryRecordMusic>(_cursor.getCount());
                    while(_cursor.moveToNext()){
                        final HistoryRecordMusic _item;
                        _item=new HistoryRecordMusic();
                        final int _tmpPaid;
                        _tmpPaid=_cursor.getInt(_cursorIndexOfPaid);
                        _item.setPaid(_tmpPaid);
                        final int _tmpPrice;
                        _tmpPrice=_cursor.getInt(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final int _tmpVipPrice;
                        _tmpVipPrice=_cursor.getInt(_cursorIndexOfVipPrice);
                        _item.setVipPrice(_tmpVipPrice);
                        final int _tmpFee;
                        _tmpFee=_cursor.getInt(_cursorIndexOfFee);
                        _item.setFee(_tmpFee);
                        final long _tmpId;
                        _tmpId=_cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAlbumId;
                        _tmpAlbumId=_cursor.getLong(_cursorIndexOfAlbumId);
                        _item.setAlbumId(_tmpAlbumId);
                        final long _tmpCategoryId;
                        _tmpCategoryId=_cursor.getLong(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpName;
                        _tmpName=_cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpIntro;
                        _tmpIntro=_cursor.getString(_cursorIndexOfIntro);
                        _item.setIntro(_tmpIntro);
                        final int _tmpOrderNum;
                        _tmpOrderNum=_cursor.getInt(_cursorIndexOfOrderNum);
                        _item.setOrderNum(_tmpOrderNum);
                        final int _tmpSize;
                        _tmpSize=_cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        final int _tmpDuration;
                        _tmpDuration=_cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final long _tmpSyncKey;
                        _tmpSyncKey=_cursor.getLong(_cursorIndexOfSyncKey);
                        _item.setSyncKey(_tmpSyncKey);
                        final String _tmpCreateTime;
                        _tmpCreateTime=_cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final Date _tmpCreateDate;
                        final String _tmp;
                        // created_date comes back as text, and TimestampConverter turns it into a
                        // Date, reversing the conversion in the history adapter. The result goes
                        // straight into the createDate field, with no setter call.
                        _tmp=_cursor.getString(_cursorIndexOfCreateDate);
                        _tmpCreateDate=com.cyredex.smart.data.persistence.TimestampConverter.fromTimestamp(_tmp);
                        _item.createDate=_tmpCreateDate;
                        final boolean _tmpIsOnLine;
                        final int _tmp_1;
                        _tmp_1=_cursor.getInt(_cursorIndexOfIsOnLine);
                        // The online flag uses the nonzero-is-true rule, matching the 1/0 written
                        // by insertReordMusic.
                        _tmpIsOnLine=_tmp_1!=0;
                        _item.setOnLine(_tmpIsOnLine);
                        final String _tmpAlbumName;
                        _tmpAlbumName=_cursor.getString(_cursorIndexOfAlbumName);
                        _item.setAlbumName(_tmpAlbumName);
                        final int _tmpPlayCount;
                        _tmpPlayCount=_cursor.getInt(_cursorIndexOfPlayCount);
                        _item.setPlayCount(_tmpPlayCount);
                        final int _tmpAnnouncerId;
                        _tmpAnnouncerId=_cursor.getInt(_cursorIndexOfAnnouncerId);
                        _item.setAnnouncerId(_tmpAnnouncerId);
                        final boolean _tmpIsFavorite;
                        final int _tmp_2;
                        _tmp_2=_cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite=_tmp_2!=0;
                        _item.setFavorite(_tmpIsFavorite);
                        final boolean _tmpIsCourse;
                        final int _tmp_3;
                        _tmp_3=_cursor.getInt(_cursorIndexOfIsCourse);
                        // The course flag is decoded the same way as isFavorite above.
                        _tmpIsCourse=_tmp_3!=0;
                        _item.setCourse(_tmpIsCourse);
                        final int _tmpOid;
                        _tmpOid=_cursor.getInt(_cursorIndexOfOid);
                        _item.setOid(_tmpOid);
                        final String _tmpOname;
                        _tmpOname=_cursor.getString(_cursorIndexOfOname);
                        _item.setOname(_tmpOname);
                        final int _tmpDeleted;
                        _tmpDeleted=_cursor.getInt(_cursorIndexOfDeleted);
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    // Rows arrive newest first because of ORDER BY created_date desc, and the list
                    // keeps that order.
                    return _result;
                }finally{
                    _cursor.close();
                }
            }

            // The statement is released when the Callable is finalized, since every invalidation
            // of historys runs it again.
            @Override
            protected void finalize(){
                _statement.release();
            }
        });
    }
}
