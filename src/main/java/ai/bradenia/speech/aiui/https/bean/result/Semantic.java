/*
 * One parsed intent with its slots. With no getters it can be read only through toString, which
 * also prints each slot.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * 一条语义：意图名和从话里取出的槽位。
 */
public class Semantic implements Serializable {
    private String intent;
    private List<SlotsBean> slots;

    @Override
    public String toString() {
        return "Semantic{" +
                "intent='" + intent + '\'' +
                ", slots=" + slots +
                '}';
    }
}
