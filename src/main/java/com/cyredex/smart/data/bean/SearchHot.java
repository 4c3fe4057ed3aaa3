/*
 * Response model carrying the list of hot search keywords.
 */
package com.cyredex.smart.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词。
 */
public class SearchHot {

    /**
     * Starts as an empty list, so a response that omits the items still gives callers an empty
     * list rather than null, unless deserialization writes null into it.
     */
    private List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }
}
