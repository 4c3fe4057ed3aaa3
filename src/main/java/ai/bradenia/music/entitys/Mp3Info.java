/*
 * A holder for one playlist item. Callers fill it through the setters, only the url can be read
 * back, and toString prints all four fields for logging.
 */
package ai.bradenia.music.entitys;

import java.io.Serializable;

/**
 * 播放列表中的一项：标题、地址、封面和语义属性（music / musicl / tts）。
 * 进度广播把它作为 Serializable 放进 Intent。
 */
public class Mp3Info implements Serializable {
    private String title;
    private String url;
    private String cover;
    /**
     * Holds one of the values named in the class comment, such as music or tts; nothing here
     * checks it.
     */
    private String property;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    @Override
    public String toString() {
        return "Mp3Info{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", property='" + property + '\'' +
                '}';
    }
}
