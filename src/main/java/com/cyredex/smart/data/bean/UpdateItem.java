/*
 * Request item that adds one track to favourites, built directly from a Music object.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.data.persistence.music.Music;

/**
 * 插入收藏时的一项，字段与 FavRequestItem 相同。
 */
public class UpdateItem {
    long albumId;
    long resId;
    /**
     * Defaults to 1 for every item; the constructor never changes it.
     */
    int resType = 1;

    /**
     * The track's album id and its own id are copied; the music id becomes resId.
     */
    public UpdateItem(Music music) {
        this.albumId = music.getAlbumId();
        this.resId = music.getId();
    }
}
