/*
 * One page of audio results, whose list starts out empty rather than null.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.data.persistence.music.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频搜索的一页结果。
 */
public class AudioSearch {

    private List<Music> items = new ArrayList<>();

    public List<Music> getItems() {
        return items;
    }
}
