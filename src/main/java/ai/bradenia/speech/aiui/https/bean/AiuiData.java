/*
 * Serializable holder pairing the asr string with an AiuiNlp result, with plain accessors and a
 * toString that prints both fields, nulls included.
 */
package ai.bradenia.speech.aiui.https.bean;

import java.io.Serializable;

public class AiuiData implements Serializable {
    private String asr;
    private AiuiNlp nlp;

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public AiuiNlp getNlp() {
        return nlp;
    }

    public void setNlp(AiuiNlp nlp) {
        this.nlp = nlp;
    }

    @Override
    public String toString() {
        return "AiuiData{" +
                "asr='" + asr + '\'' +
                ", nlp=" + nlp +
                '}';
    }
}
