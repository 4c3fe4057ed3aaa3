/*
 * Pairs each empty-state case with a numeric code, a string resource for its message and a
 * drawable for its picture. LoadingView reads the title and resource to fill its empty-state view.
 */
package com.cyredex.smart.view.loading;

import com.cyredex.smart.R;

public enum LoadingNoData {

    FAVORITE(100, R.string.load_no_favorite, R.drawable.load_img_no_favorite),
    GROUP(101, R.string.chat_group_no_data, R.drawable.chat_img_no_group),
    PLAY(102, R.string.load_no_play, R.drawable.load_img_no_play),
    DATA(103, R.string.load_no_data, R.drawable.load_img_no_data),
    NET(104, R.string.load_no_net, R.drawable.load_img_no_net);

    private int value;
    private int title;
    private int resource;

    private LoadingNoData(int value, int title, int resource) {
        this.value = value;
        this.title = title;
        this.resource = resource;
    }

    public int getTitle() {
        return title;
    }

    /**
     * The setters change the shared enum constant, so every later user of that constant sees the
     * new value.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Searches the constants in order by code, so 104 gives NET, and an unknown code returns null.
     */
    public static LoadingNoData getValue(int value) {
        for (LoadingNoData p : LoadingNoData.values()) {
            if (p.getValue() == value) {
                return p;
            }
        }
        return null;
    }
}
