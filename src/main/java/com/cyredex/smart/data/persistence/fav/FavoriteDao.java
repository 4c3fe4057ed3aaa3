package com.cyredex.smart.data.persistence.fav;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO for the favortes table; the table name is spelled this way in every query and must stay
 * so.
 */
@Dao
public interface FavoriteDao {

    /**
     * Insert a favorite in the database. If the favorite already exists, replace it.
     *
     * @param favorite the favorite to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertFavorite(Favorite... favorite);

    /**
     * Returns the row ids in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertFavorites(List<Favorite> favorite);

    /**
     * Delete a favorite by id.
     *
     * @param favorite the favorite to be deleted
     */
    @Delete
    int removeFavorite(Favorite... favorite);

    /**
     * Update a favorite by id.
     *
     * @param favorite the favorite to be updated
     */
    @Update
    int updateFavorite(Favorite favorite);

    /**
     * Get the favorite from the table by categoryId.
     *
     * @return the favorite from the table
     */
    @Query("SELECT * FROM favortes WHERE categoryId = :categoryId")
    Flowable<List<Favorite>> favList(long categoryId);

    /**
     * Room expands the array into one placeholder per id; an empty array gives "IN ()".
     */
    @Query("SELECT  * FROM favortes WHERE id IN (:ids)")
    Flowable<List<Favorite>> getFavorites(long[] ids);
}
