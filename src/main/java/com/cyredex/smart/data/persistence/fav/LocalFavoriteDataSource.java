/*
 * Implements FavoriteDataSource by handing each call straight to FavoriteDao with no scheduler
 * changes, so writes run on the caller's thread and the Flowables keep the DAO's behavior.
 */
package com.cyredex.smart.data.persistence.fav;

import io.reactivex.Flowable;

import java.util.List;

public class LocalFavoriteDataSource implements FavoriteDataSource {

    FavoriteDao dao;

    public LocalFavoriteDataSource(FavoriteDao dao) {
        this.dao = dao;
    }

    @Override
    public List<Long> insertFavorite(Favorite... favorite) {
        return dao.insertFavorite(favorite);
    }

    @Override
    public List<Long> insertFavorites(List<Favorite> favorites) {
        return dao.insertFavorites(favorites);
    }

    @Override
    public int deleteFavorites(Favorite... favorites) {
        // deleteFavorites maps to the DAO's removeFavorite; the result is the number of rows
        // deleted.
        return dao.removeFavorite(favorites);
    }

    @Override
    public int updateFavorite(Favorite favorite) {
        return dao.updateFavorite(favorite);
    }

    @Override
    public Flowable<List<Favorite>> favList(long categoryId) {
        return dao.favList(categoryId);
    }

    @Override
    public Flowable<List<Favorite>> getFavorites(long[] ids) {
        return dao.getFavorites(ids);
    }
}
