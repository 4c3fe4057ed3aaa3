/*
 * A name and value pair from a semantic; toString quotes both, so a missing value prints as
 * 'null'.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import java.io.Serializable;

/**
 * 槽位：名字和取到的值，例如 city = 北京。
 */
public class SlotsBean implements Serializable {
    private String name;
    private String value;

    @Override
    public String toString() {
        return "SlotsBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
