/*
 * Reports whether this app may post notifications and opens the system screen where the user can
 * change that; both calls use the context from RxRetrofitApp.
 */
package com.cyredex.smart.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.cyredex.common.utils.RxRetrofitApp;

/**
 * 通知权限：是否已开启，以及跳转到本应用的通知设置页。
 */
public class NotifyManager {

    public static boolean isEnabled() {
        return NotificationManagerCompat.from(RxRetrofitApp.getContext()).areNotificationsEnabled();
    }

    public static void gotoNotificationSetting() {
        Context context = RxRetrofitApp.getContext();
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is not an
        // activity, which startActivity otherwise rejects.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
