/*
 * One page of album results, whose list starts out empty rather than null.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.data.persistence.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑（及资讯）搜索的一页结果。
 */
public class AlbumSearch {

    private List<Album> items = new ArrayList<>();

    public List<Album> getItems() {
        return items;
    }
}
