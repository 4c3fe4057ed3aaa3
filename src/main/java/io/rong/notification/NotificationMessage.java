/*
 * Posts one new-message notification per conversation target, keyed by the order in which targets
 * first appear. groupNotificationList maps each target id to its position, which becomes the
 * notification id, so later messages from a target replace its existing notification. initMessage
 * clears that list and builds the channel, which showNotification registers. Tapping a
 * notification sends a MESSAGE_CLICK broadcast to NotificationCallReceiver carrying the message.
 */
package io.rong.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;

import io.rong.callkit.R;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessage {

    //消息
    private NotificationChannel channel = null;
    public static final String CHANNEL_ID = "chat_message";
    public static final String CHANEL_NAME = "新消息通知";

    /**
     * A target id's index here is its notification id; e.g. targets "12" then "34" get ids 0 and
     * 1, and a later "12" reuses 0.
     */
    private List<String> groupNotificationList = new ArrayList<>();

    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private int targetId = 1000;
    private NotificationTarget notificationTarget;

    private static NotificationMessage instance;
    private Notification notification;

    public static NotificationMessage getInstance() {
        if (instance == null) {
            // Checked again under the class lock so two threads do not both construct an instance.
            synchronized (NotificationMessage.class) {
                if (instance == null) {
                    instance = new NotificationMessage();
                }
            }
        }
        return instance;
    }


    public void initMessage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            //灯光
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            //关闭角标
            channel.setShowBadge(false);

            //设置锁屏可见
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
        // Clearing restarts id numbering at 0, so new targets can take ids whose notifications are
        // still shown.
        groupNotificationList.clear();

    }

    public void showNotification(Context context, Message message) {

        //渠道
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);//不设置channel
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher_round);

        builder.setContentIntent(getPendingIntent(context, message));



        // Only the first message from a target adds it, which keeps its index, and so its
        // notification id, fixed.
        if (!groupNotificationList.contains(message.getTargetId())) {
            groupNotificationList.add(message.getTargetId());
        }


        builder.setShowWhen(true);
        // The target id is parsed as a long for the group lookup, so a non-numeric id throws
        // NumberFormatException.
        Group group = DbManager.getInstance().getGroupDao().getGroup(Long.parseLong(message.getTargetId()));
        builder.setContentTitle(group!=null?group.getNickname(): context.getString(R.string.app_name));
        builder.setContentText("你有新消息哦");
        notification = builder.build();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel);
        }
        // Ids count up from 0, so they stay apart from the call notification's id 1000 while fewer
        // than 1001 targets are listed.
        notificationManager.notify(groupNotificationList.indexOf(message.getTargetId()), notification);


    }


    private PendingIntent getPendingIntent(Context context, Message message) {
        Intent intent = new Intent();
        intent.setAction(NotificationCallReceiver.ACTION);
        intent.putExtra(NotificationCallReceiver.EXTRA_CONTENT, message);
        intent.putExtra(NotificationCallReceiver.EXTRA_KEY, NotificationCallReceiver.MESSAGE_CLICK);
        intent.setPackage(context.getPackageName());
        // one request code per conversation so each group's notification keeps its own message
        int requestCode = String.valueOf(message.getTargetId()).hashCode();
        // FLAG_UPDATE_CURRENT puts the newest message into a target's existing PendingIntent;
        // FLAG_IMMUTABLE sets the required mutability choice on Android 12 and later.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
