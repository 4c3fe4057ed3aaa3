/*
 * Single-method callback interface that hands an integer key to whoever implements it.
 */
package ai.bradenia.speech.aiui.activity;

public interface AwakeClickListener {
    public void onClick(int key);
}
