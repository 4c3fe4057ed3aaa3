/*
 * One page returned by SmartApi.recommendAlbumWithChannel; item starts as an empty list rather
 * than null.
 */
package com.cyredex.smart.data.respone;

import com.cyredex.smart.data.persistence.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 按频道推荐的专辑，一页。
 */
public class Recommendation {

    private List<Album> item = new ArrayList<>();

    public List<Album> getItem() {
        return item;
    }
}
