/*
 * Carries one conversation turn between the service, the screens and the record store. All fields
 * are plain strings except urlList, which holds the playable items for the music properties.
 */
package ai.bradenia.speech.aiui.speech;

import ai.bradenia.speech.aiui.https.bean.NlpAnswerResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一轮对话解析后的结果，随理解广播（Serializable）发出并写入对话记录。
 * property：music（播一首）、musicl（播歌单）、none（不播放）、tts（播回答语音）。
 */
public class SpeechResult implements Serializable {
    private String property;
    private String asr;
    private String resourceId;
    private String content;
    private String contentTitle;
    private String contentAnswer;
    private String img;
    private String intent;
    /**
     * Raw response text kept next to the parsed fields; the conversation screen reads it back from
     * the stored record.
     */
    private String resultJson;
    /**
     * Starts empty rather than null, so readers and toString can call size on it; setUrlList can
     * still put null here.
     */
    private List<NlpAnswerResult> urlList = new ArrayList<>();

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentAnswer() {
        return contentAnswer;
    }

    public void setContentAnswer(String contentAnswer) {
        this.contentAnswer = contentAnswer;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public List<NlpAnswerResult> getUrlList() {
        return urlList;
    }

    /**
     * Replaces the list without copying, so later changes to the caller's list also show up here.
     */
    public void setUrlList(List<NlpAnswerResult> urlList) {
        this.urlList = urlList;
    }

    @Override
    public String toString() {
        // Prints the size of urlList instead of its items and leaves out the card text fields.
        return "SpeechResult{" +
                "property='" + property + '\'' +
                ", asr='" + asr + '\'' +
                ", intent='" + intent + '\'' +
                ", content='" + content + '\'' +
                ", urlList=" + urlList.size() +
                '}';
    }
}
