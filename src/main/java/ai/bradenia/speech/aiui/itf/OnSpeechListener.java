/*
 * Callback for a wake-up event and for delivering a SpeechResult.
 */
package ai.bradenia.speech.aiui.itf;

import ai.bradenia.speech.aiui.speech.SpeechResult;

public interface OnSpeechListener {

    void onWakeUp();

    void onUnderStand(SpeechResult result);
}
