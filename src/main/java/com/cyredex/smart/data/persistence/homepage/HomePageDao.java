/*
 * Declares the operations on the Homepages table: REPLACE inserts for one page or a list, an
 * update, deletes of one page or all pages, lookups of all ids and the largest syncKey, and a
 * Flowable of all pages that emits again when the table changes.
 */
package com.cyredex.smart.data.persistence.homepage;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 描述: 首页Dao
 */
@Dao
public interface HomePageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHomePage(HomePage homePage);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHomePages(List<HomePage> homePages);

    @Update
    void updateHomePages(HomePage homePage);

    @Query("SELECT id FROM Homepages")
    List<Integer> getIds();

    @Query("SELECT * FROM Homepages")
    Flowable<List<HomePage>> getHomePages();

    @Delete
    void delete(HomePage homePage);

    @Query("DELETE FROM Homepages")
    void deleteAll();

    @Query("SELECT max(syncKey) FROM Homepages")
    long maxSyncKey();

}
