/*
 * Wraps one page of favorite audio items together with sum, the count across all pages, which a
 * caller can compare with the items gathered so far; items starts as an empty list.
 */
package com.cyredex.smart.data.persistence.music;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏音频的分页结果
 */
public class MusicList {

    /**
     * 收藏总数（不只是本页）
     */
    private int sum;
    private List<Music> items = new ArrayList<>();

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<Music> getItems() {
        return items;
    }

    public void setItems(List<Music> items) {
        this.items = items;
    }
}
