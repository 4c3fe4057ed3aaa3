/*
 * Storage contract for favorites: writes return new row ids or changed-row counts, and reads
 * return Flowables by category or by id list.
 */
package com.cyredex.smart.data.persistence.fav;

import io.reactivex.Flowable;

import java.util.List;

public interface FavoriteDataSource {

    List<Long> insertFavorite(Favorite... favorite);

    List<Long> insertFavorites(List<Favorite> favorites);

    int deleteFavorites(Favorite... favorites);

    int updateFavorite(Favorite favorite);

    Flowable<List<Favorite>> favList(long categoryId);

    Flowable<List<Favorite>> getFavorites(long[] ids);
}
