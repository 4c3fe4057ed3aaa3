/*
 * Posts the incoming-call notification for a call session and removes it again. On Android 8 and
 * later, initMessage must run first, because showCallNotification registers the channel it built.
 * Each show reuses the fixed id 1000, so a new call replaces the previous notification, and cancel
 * removes that id. Tapping the body or the accept action, or tapping reject, sends a
 * package-scoped broadcast to NotificationCallReceiver carrying the session and a yes or no key.
 */
package io.rong.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;

import io.rong.callkit.R;
import io.rong.calllib.RongCallSession;

public class NotificationCall {

    /**
     * Built by initMessage on Android 8 and later; it stays null on older versions, where it is
     * not used.
     */
    private NotificationChannel channel = null;
    public static final String CHANNEL_ID = "chat_call";
    public static final String CHANEL_NAME = "语音视频通话邀请通知";

    private NotificationManager notificationManager;
    private int targetId = 1000;
    private Notification notification;

    private static NotificationCall instance;

    public static NotificationCall getInstance() {
        if (instance == null) {
            instance = new NotificationCall();
        }
        return instance;
    }


    public void initMessage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only builds the channel object; showCallNotification registers it with the system.
            channel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            //关闭角标
            channel.setShowBadge(false);
            //锁屏时隐藏
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        }

    }

    public void showCallNotification(Context context, RongCallSession content) {
        //渠道
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);//不设置channel
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher_round);

        builder.setContentIntent(getCallPendingIntent(context, content,true));

        // Action buttons are added only on Android 6 and later, where Icon-based actions exist;
        // older devices get just the tap-to-accept content intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Notification.Action accept = new Notification.Action.Builder(Icon.createWithResource("", R.mipmap.ic_launcher_round),
                    "接听", getCallPendingIntent(context, content,true)).build();

            Notification.Action reject = new Notification.Action.Builder(Icon.createWithResource("", R.mipmap.ic_launcher_round),
                    "挂断", getCallPendingIntent(context, content,false)).build();

            builder.addAction(accept);
            builder.addAction(reject);
        }


        builder.setShowWhen(true);
        // The inviter's user id is parsed as a long to look up a Group whose nickname becomes the
        // title. A non-numeric id throws NumberFormatException, and if no group matches, the title
        // falls back to the app name.
        Group group = DbManager.getInstance().getGroupDao().getGroup(Long.parseLong(content.getInviterUserId()));
        builder.setContentTitle(group != null ? group.getNickname() : context.getString(R.string.app_name));
        builder.setContentText("邀请你进行通话");
        notification = builder.build();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(targetId, notification);


    }


    private PendingIntent getCallPendingIntent(Context context, RongCallSession message,boolean accept) {
        Intent intent = new Intent();
        intent.setAction(NotificationCallReceiver.ACTION);
        intent.putExtra(NotificationCallReceiver.EXTRA_CONTENT, message);
        intent.putExtra(NotificationCallReceiver.EXTRA_KEY, accept?NotificationCallReceiver.CALL_YES:NotificationCallReceiver.CALL_NO);
        intent.setPackage(context.getPackageName());
        // Request codes 1 and 0 keep the accept and reject intents distinct, since extras alone do
        // not make PendingIntents differ; FLAG_UPDATE_CURRENT puts the newest session into each.
        return PendingIntent.getBroadcast(context, accept ? 1 : 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancel(){
        if(notificationManager!=null){
            notificationManager.cancel(targetId);
        }
    }
}
