package com.cyredex.smart.data.persistence.music;

/**
 * 主要用于本地更新 favorite
 */
public class MusicFavorite {

    //主要用于本地更新 favorite 0 no fav  1fav
    private int isFavorite;


    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
