/*
 * Wraps one search word, which is fixed when the object is constructed.
 */
package com.cyredex.smart.module.search.event;

public class AudioTagEvent {

    private String searchWord;

    public AudioTagEvent(String searchWord) {
        this.searchWord = searchWord;
    }
}
