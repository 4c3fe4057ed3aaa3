/*
 * Requests or gives up transient music-stream focus through the application context, and reports
 * whether the system granted the change.
 */
package ai.bradenia.speech.aiui.sound;

import android.content.Context;
import android.media.AudioManager;

import com.cyredex.common.utils.RxRetrofitApp;

/**
 * 语音交互时的音频焦点：mute 为 true 时短暂占用音乐流的焦点（其它播放暂停），false 时放弃。
 */
public class AudioFocusManager {

    public static boolean muteAudioFocus(boolean mute) {
        AudioManager am = (AudioManager) RxRetrofitApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mute) {
            // With a null listener, this code is never told when focus is lost or returned.
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.abandonAudioFocus(null);
    }
}
