/*
 * Derives the speech service urls from one system property, read on every call, and supplies fresh
 * request headers for voice uploads.
 */
package ai.bradenia.speech.aiui.https;

import com.elnovex.shop.net.https.ResponseHeader;

import java.util.Map;

/**
 * 语音服务的地址和请求头。地址由系统属性 smart.speech.base 设置（不带结尾的 "/"），默认指向本机的语音服务。
 */
public class SpeechApiConstants {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8868";

    public static String getBaseUrl() {
        return System.getProperty("smart.speech.base", DEFAULT_BASE_URL);
    }

    /**
     * 播放最近一次回答的语音合成（TTS）地址
     */
    public static String getPlayUrl() {
        // Appends the path directly, which relies on the base url having no trailing slash.
        return getBaseUrl() + "/aiui/tts";
    }

    /**
     * 上传语音时带的请求头，每次重新生成（签名里有时间戳和随机串）
     */
    public static Map<String, String> getVoiceHeaders() {
        return ResponseHeader.header();
    }
}
