/*
 * Wraps one search word, which is fixed when the object is constructed.
 */
package com.cyredex.smart.module.search.event;

public class AlbumTagEvent {

    private String searchWord;

    public AlbumTagEvent(String searchWord) {
        this.searchWord = searchWord;
    }
}
