/*
 * Contract for controlling speech: start, pause and stop recognition, query whether it is
 * recognizing, trigger understanding, open the speech screen, register listeners and control
 * playback.
 */
package ai.bradenia.speech.aiui.itf;

import ai.bradenia.speech.aiui.activity.AwakeClickListener;

public interface ISpeech {

    void startSpeech();

    void pauseSpeech();

    void stopSpeech();

    boolean isRecognizing();

    void setAwakeClickListener(AwakeClickListener listener);

    void understanding();

    void startSpeechActivity();

    void setOnSpeechListener(OnSpeechListener listener);

    /**
     * 暂停播放
     */
    void pausePlay();

    /**
     * 继续播放
     */
    void resumePlay();

    /**
     * 停止播放
     */
    void stopPlay();
}
