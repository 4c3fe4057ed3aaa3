/*
 * Callbacks that AwakeModel delivers; onResult receives its own copy of the captured bytes.
 */
package ai.bradenia.speech.aiui.awake;

/**
 * 唤醒模块的回调：唤醒、唤醒后等说话超时、收到一段完整的话（16 kHz 16 bit 单声道 PCM）。
 */
public interface AwakeListener {

    void onWakeUp(long awake, long any, float stable);

    void onWakeUpTimeOut();

    void onResult(byte[] result);
}
