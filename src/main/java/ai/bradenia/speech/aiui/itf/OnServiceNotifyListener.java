/*
 * Callback that SpeechModel invokes once it receives the bound speech service's binder.
 */
package ai.bradenia.speech.aiui.itf;

public interface OnServiceNotifyListener {
    void onServiceConnect();
}
