/*
 * Turns broadcasts from the system and from notification controls into calls on the LocalPlayer
 * and NotificationHelper singletons. The owner builds it with a context, calls registerReceiver to
 * attach the single receiver to that context, and later calls unregisterReceiver on the same
 * context. Screen-on refreshes the music notification with true, and the activity action refreshes
 * it with false. The remaining registered actions map one-to-one onto stop, play, pause, previous
 * and next.
 */
package com.cyredex.smart.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cyredex.smart.player.LocalPlayer;

class NotificationReceiver {
    private String TAG = NotificationReceiver.class.getSimpleName();
    /**
     * Both registerReceiver and unregisterReceiver go through this context, so the receiver is
     * detached from the context it was attached to.
     */
    private Context mContext;

    NotificationReceiver(Context context) {
        mContext = context;
    }

    /**
     * Created once per NotificationReceiver; unregisterReceiver must pass this same object that
     * registerReceiver attached.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(Intent.ACTION_SCREEN_ON, action)) {
                NotificationHelper.getInstance().notifyMusic(true);
            } else if (TextUtils.equals(NotifyAction.ACTION_ACTIVITY, action)) {
                // Idle, Stopped and Released return without touching the notification; every other
                // status, Error included, reaches notifyMusic(false).
                if (LocalPlayer.getInstance().getStatus() == LocalPlayer.Status.Idle) {
                    return;
                }
                if (LocalPlayer.getInstance().getStatus() == LocalPlayer.Status.Stopped) {
                    return;
                }
                if (LocalPlayer.getInstance().getStatus() == LocalPlayer.Status.Released) {
                    return;
                }
                NotificationHelper.getInstance().notifyMusic(false);
            } else if (TextUtils.equals(NotifyAction.ACTION_STOP, action)) {
                LocalPlayer.getInstance().stop();
            } else if (TextUtils.equals(NotifyAction.ACTION_PLAY, action)) {
                LocalPlayer.getInstance().play();
            } else if (TextUtils.equals(NotifyAction.ACTION_PAUSE, action)) {
                LocalPlayer.getInstance().pause();
            } else if (TextUtils.equals(NotifyAction.ACTION_PREV, action)) {
                LocalPlayer.getInstance().playPrev();
            } else if (TextUtils.equals(NotifyAction.ACTION_NEXT, action)) {
                LocalPlayer.getInstance().playNext();
            } else if (TextUtils.equals(NotifyAction.ACTION_PROGRESS, action)) {

            }

        }
    };

    /**
     * Builds a fresh filter for screen-on plus six NotifyAction actions on each call; each call
     * should be balanced by one unregisterReceiver.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(NotifyAction.ACTION_ACTIVITY);
        filter.addAction(NotifyAction.ACTION_STOP);
        filter.addAction(NotifyAction.ACTION_PLAY);
        filter.addAction(NotifyAction.ACTION_PAUSE);
        filter.addAction(NotifyAction.ACTION_PREV);
        filter.addAction(NotifyAction.ACTION_NEXT);
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Android throws IllegalArgumentException if the receiver is not currently registered, so call
     * this only after registerReceiver.
     */
    void unregisterReceiver() {
        mContext.unregisterReceiver(mReceiver);
    }
}
