/*
 * Request item naming a favourited resource by album id and resource id, with the resource type
 * defaulting to 1. It can be built directly from a Music.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.data.persistence.music.Music;

public class FavRequestItem {
    long albumId;
    long resId;
    int resType = 1;

    public FavRequestItem(long id, long resId) {
        this.albumId = id;
        this.resId = resId;
    }

    /**
     * Takes the album id and the id from the given Music.
     */
    public FavRequestItem(Music course) {
        this(course.getAlbumId(), course.getId());
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
