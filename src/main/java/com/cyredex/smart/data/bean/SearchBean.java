/*
 * Response model for one song entry in search results, holding the song's own id and name
 * alongside the album it belongs to.
 */
package com.cyredex.smart.data.bean;

/**
 * 歌曲搜索的一项。
 */
public class SearchBean {
    private long id;
    private String name;
    private long albumId;
    private String albumName;
}
