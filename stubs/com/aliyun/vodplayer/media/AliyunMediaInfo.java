/* Stand-in for the Aliyun VOD player SDK's AliyunMediaInfo (not served by any registry): title,
   duration (ms), cover URL and quality list of the prepared media. */
package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.List;

public class AliyunMediaInfo {
    private String title;
    private int duration;
    private String postUrl;
    private final List<String> qualities = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public List<String> getQualities() {
        return qualities;
    }
}
