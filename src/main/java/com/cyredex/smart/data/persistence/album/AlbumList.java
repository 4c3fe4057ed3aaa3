/*
 * Wrapper for one page of albums in a response.
 */
package com.cyredex.smart.data.persistence.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑分页结果
 */
public class AlbumList {

    /**
     * Starts empty, but setAlbums may replace it with null.
     */
    private List<Album> albums = new ArrayList<>();

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }
}
