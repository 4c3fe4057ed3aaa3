/*
 * Card data read through getters only; both fields stay null when the response does not carry
 * them.
 */
package ai.bradenia.speech.aiui.https.bean.result;

/**
 * 百科卡片：摘要和配图地址。
 */
public class BaikeResult extends BaseResult {
    private String summary;
    private String img;

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }
}
