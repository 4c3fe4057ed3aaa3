/*
 * Requests and releases music audio focus and reacts to focus changes by pausing, resuming or
 * lowering the volume of the LocalPlayer singleton. A flag records a transient loss, so that
 * regaining focus restarts playback only after that kind of pause.
 */
package com.cyredex.smart.player;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;

    /**
     * Set on a transient loss and cleared on every gain, so a gain restarts playback only when the
     * last recorded loss was transient.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other result counts as false, and then
     * startPlay does nothing.
     */
    public boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 重新获得焦点，且符合留存条件，则重新开始播放
                if (isPausedByFocusLossTransient) {
                    LocalPlayer.getInstance().startPlay();
                }
                // 恢复音量
                LocalPlayer.getInstance().getPlayer().setVolume(1.0f, 1.0f);
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // pausePlayer(true) also gives focus up; the flag is left unchanged here.
                LocalPlayer.getInstance().pausePlayer(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LocalPlayer.getInstance().pausePlayer(false);
                isPausedByFocusLossTransient = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking halves both channels; the gain case restores them to 1.0.
                LocalPlayer.getInstance().getPlayer().setVolume(0.5f, 0.5f);
                break;
            default:
                break;
        }
    }
}
