/*
 * Holder for the answer text; its only field has no accessor, and toString shows it for logging.
 */
package ai.bradenia.speech.aiui.https.bean;

import java.io.Serializable;

/**
 * 语义结果里的回答文字。
 */
public class NlpAnswer implements Serializable {
    private String text;

    @Override
    public String toString() {
        return "NlpAnswer{" +
                "text='" + text + '\'' +
                '}';
    }
}
