/*
 * Response model for a combined search, with one sub-result each for albums, audio, articles and
 * courses, plus the keyword and time of the search that produced it. The search word and timestamp
 * are not read from the response; callers fill them in through the setters after the request
 * returns.
 */
package com.cyredex.smart.data.bean;

/**
 * 综合搜索结果：专辑、音频、资讯、课程各取前几项。
 */
public class SearchResult {

    private AlbumBean album;
    private AudioBean audio;
    /**
     * Article results reuse the album search shape through ArticlesSearch.
     */
    private ArticlesSearch articles;
    private CourseSearch course;
    /**
     * 本地记录：产生这次结果的关键字和服务器时间
     */
    private String searchWord;
    /**
     * Set by the caller through setTimestamp; nothing in this class fills it in.
     */
    private long timestamp;

    public AlbumBean getAlbum() {
        return album;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public ArticlesSearch getArticles() {
        return articles;
    }

    public CourseSearch getCourseSearch() {
        return course;
    }

    /**
     * True when the article block is missing, its item list is missing, or the list has no
     * entries; the checks short-circuit in that order, so getItems is never called on a null
     * block.
     */
    public boolean articleEmpty() {
        return articles == null || articles.getItems() == null || articles.getItems().isEmpty();
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class AlbumBean extends AlbumSearch {
    }

    /**
     * Articles are given their own type even though they share AlbumSearch's fields, so they can
     * be told apart from album results.
     */
    public static class ArticlesSearch extends AlbumSearch {
    }

    public static class AudioBean extends AudioSearch {
    }
}
