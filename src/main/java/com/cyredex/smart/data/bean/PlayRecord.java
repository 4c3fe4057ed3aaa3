/*
 * Holds a title and a price in private fields with no accessors.
 */
package com.cyredex.smart.data.bean;

public class PlayRecord {
    private String title;
    private int price;
}
