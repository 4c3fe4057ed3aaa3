/*
 * Plain bean for one playable item. SpeechResult keeps a list of these, and every field stays null
 * until it is set.
 */
package ai.bradenia.speech.aiui.https.bean;

import java.io.Serializable;

/**
 * 回答里可播放的一项资源（歌曲等）：标题、播放地址和封面。
 */
public class NlpAnswerResult implements Serializable {
    private String title;
    private String url;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
