/*
 * Serializable holder for an intent string, an NlpAnswer and a SlotsBean, with plain accessors.
 * toString nests the answer's and slots' own toString output and prints null for unset fields.
 */
package ai.bradenia.speech.aiui.https.bean;

import ai.bradenia.speech.aiui.https.bean.result.SlotsBean;

import java.io.Serializable;

/**
 * All three fields start null; nothing here validates or defaults them.
 */
public class AiuiNlp implements Serializable {
    private String intent;
    private NlpAnswer answer;
    private SlotsBean slots;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public NlpAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(NlpAnswer answer) {
        this.answer = answer;
    }

    public SlotsBean getSlots() {
        return slots;
    }

    public void setSlots(SlotsBean slots) {
        this.slots = slots;
    }

    @Override
    public String toString() {
        return "AiuiNlp{" +
                "intent='" + intent + '\'' +
                ", answer=" + answer +
                ", slots=" + slots +
                '}';
    }
}
