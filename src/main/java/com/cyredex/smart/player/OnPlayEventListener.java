/*
 * LocalPlayer calls these synchronously on each registered listener; status and mode callbacks
 * fire only on actual changes.
 */
package com.cyredex.smart.player;

import com.cyredex.smart.data.persistence.music.Music;

public interface OnPlayEventListener {
    void onMusicChanged(Music oldMusic, Music newMusic);

    /**
     * errorCode is the MediaPlayer what code, or 0 for a load IOException and 1 for replaying a
     * failed track.
     */
    void onMusicPlayError(Music music, int errorCode, String errorMsg);

    void onProgressChanged(int progress);

    void onBufferingUpdate(int percent);

    void onPlayModeChanged(LocalPlayer.PlayMode oldMode, LocalPlayer.PlayMode newMode);

    void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus);

}
