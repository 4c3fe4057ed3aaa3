/*
 * Static entry points: one builds both notification channels, one clears every notification this
 * app posted, and one removes only the call notification.
 */
package io.rong.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerUtils {

    /**
     * Must run before either show method so that their channels exist on Android 8 and later.
     */
    public static void init(Context context){
        NotificationMessage.getInstance().initMessage(context);
        NotificationCall.getInstance().initMessage(context);
    }

    public static void clearNotification(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void clearCallNotification(){
        NotificationCall.getInstance().cancel();
    }
}
