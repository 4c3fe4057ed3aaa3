/*
 * Card that holds only the translated text, read through its getter.
 */
package ai.bradenia.speech.aiui.https.bean.result;

/**
 * 翻译卡片：译文。
 */
public class TranslationResult extends BaseResult {
    private String translated;

    public String getTranslated() {
        return translated;
    }
}
