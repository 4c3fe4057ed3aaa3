/*
 * Declares the Room queries for the musics and historys tables, and Room supplies the
 * implementation. The category and favourite lists come back sorted by orderNum, and every insert
 * here replaces any existing row with the same primary key instead of failing.
 */
package com.cyredex.smart.data.persistence.music;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface MusicDao {

    @Query("SELECT * FROM musics WHERE categoryId = :categoryId ORDER by orderNum")
    Flowable<List<Music>> category(long categoryId);

    @Query("SELECT * FROM musics WHERE categoryId = :categoryId AND isFavorite = :isFav ORDER by orderNum")
    Flowable<List<Music>> favList(long categoryId, boolean isFav);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSongs(List<Music> songs);

    @Query("SELECT  * FROM musics WHERE id IN (:ids)")
    List<Music> getMusicByIds(long[] ids);

    @Query("SELECT  * FROM musics WHERE id IN (:ids)")
    Flowable<List<Music>> getMusics(int[] ids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long inserMusic(Music song);

    @Update
    int updateMusic(Music music);

    @Query("SELECT max(syncKey) FROM musics")
    long syncKey();


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertReordMusic(HistoryRecordMusic recordSong);

    /**
     * The argument is a SQLite datetime modifier applied to the current UTC time, so passing '-7
     * days' keeps rows created within the last seven days, ordered newest first.
     */
    @Query("SELECT * FROM historys where created_date>=datetime('now', :duration) ORDER BY created_date desc")
    Flowable<List<HistoryRecordMusic>> getHistoyList(String duration);
}
