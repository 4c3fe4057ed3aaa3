/*
 * One news entry with getters only; a news card holds several of these.
 */
package ai.bradenia.speech.aiui.https.bean.result;

/**
 * 新闻卡片的一条：标题和缩略图地址。
 */
public class NewsResult extends BaseResult {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
