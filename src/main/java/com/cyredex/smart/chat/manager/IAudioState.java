/*
 * Base for audio states: enter() is an optional no-op hook, and subclasses must implement
 * handleMessage.
 */
package com.cyredex.smart.chat.manager;

import io.rong.imkit.manager.AudioStateMessage;

public abstract class IAudioState {
    public void enter() {
    }

    abstract public void handleMessage(AudioStateMessage message);
}
