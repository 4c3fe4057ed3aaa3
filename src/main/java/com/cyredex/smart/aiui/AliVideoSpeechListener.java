/*
 * Callback that AiuiControlProvider runs on the main thread for each voice wake-up.
 */
package com.cyredex.smart.aiui;

/**
 * 视频播放时监听语音唤醒（唤醒后视频暂停）。
 */
public interface AliVideoSpeechListener {
    void onWakeUp();
}
