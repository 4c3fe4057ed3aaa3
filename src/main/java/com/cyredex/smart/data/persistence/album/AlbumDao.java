/*
 * Room DAO for the albums table. syncKey reads the largest stored syncKey. albums and
 * getAlbumByCategoryId return Flowables that Room re-queries whenever the table changes, and
 * getAlbumById emits a single row.
 */
package com.cyredex.smart.data.persistence.album;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface AlbumDao {

    @Query("SELECT max(syncKey) FROM albums")
    long syncKey();

    @Query("SELECT * FROM albums")
    Flowable<List<Album>> albums();

    @Query("SELECT * FROM albums WHERE id = :id")
    Single<Album> getAlbumById(int id);

    @Query("SELECT * FROM albums WHERE categoryId = :categoryId")
    Flowable<List<Album>> getAlbumByCategoryId(long categoryId);

    /**
     * With REPLACE, an incoming album whose primary key already exists replaces the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlbums(List<Album> albums);

}
