/*
 * Pauses LocalPlayer when the system reports audio becoming noisy, such as headphones being
 * unplugged; LocalPlayer registers it in startPlay.
 */
package com.cyredex.smart.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocalPlayer.getInstance().pause();
    }
}
