/*
 * Static helper whose isPause flag records whether pause() itself stopped LocalPlayer. This way
 * resume() never restarts music the user had paused.
 */
package com.cyredex.smart.chat.manager;

import com.cyredex.smart.player.LocalPlayer;

/**
 * 录音时暂停本机正在播放的音乐，录完再恢复；只恢复由这里暂停的播放。
 */
public class MediaManager {

    private static boolean isPause;

    public static void pause() {
        if (LocalPlayer.getInstance().isPlaying()) {
            LocalPlayer.getInstance().pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (isPause) {
            // The flag is cleared before resuming, so a second resume call does nothing.
            isPause = false;
            LocalPlayer.getInstance().resume();
        }
    }
}
