/*
 * Keeps one media-player notification in step with LocalPlayer. initManager must be called first:
 * it stores the context, creates a silent channel on Android O and later, registers a
 * NotificationReceiver, subscribes a play-event listener and prepares Glide options for cover art.
 * Player status changes drive the rest: playing or paused rebuilds the notification through
 * notifyPlay, while stopped or released cancels it. Every rebuild makes fresh RemoteViews,
 * PendingIntents and Glide targets through getPlayerNotify. The isCancel flag decides whether
 * re-notify calls may post after a cancel.
 */
package com.cyredex.smart.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;

import java.util.List;

public class NotificationHelper {

    private Context mContext;
    private String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Used only as the channel description.
     */
    private String appName;

    /***********************************
     * 通知管理
     ***********************************/
    private NotificationManager notificationManager;

    /**
     * Created lazily by getInstance; every caller shares this object and its state.
     */
    private static NotificationHelper instance = null;

    /**
     * The same id names the channel created in initManager and is passed to every builder, so on
     * Android O and later each notification follows that channel's silent settings.
     */
    private final String CHANNEL_PLAYER = "bradenia_channel_player";
    /**
     * Every post, cancel and Glide target uses this id, so each rebuild replaces the same
     * notification rather than adding another.
     */
    public final int NOTIFICATION_ID_PLAYER = 101;

    private NotificationChannel foregroundChannel;

    /**
     * The first check skips locking once the instance exists. The second check inside the lock
     * stops two threads from both creating one.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    @SuppressLint("UseSparseArrays")
    public void initManager(Context context, String appName) {
        mContext = context;
        this.appName = appName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; on older versions only the builder's own settings
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            foregroundChannel = new NotificationChannel(
                    CHANNEL_PLAYER,
                    "音频播放通知",
                    importance);
            foregroundChannel.setDescription(this.appName);
            //设置绕过免打扰模式
            foregroundChannel.setBypassDnd(true);
            //震动•锁屏显示
            foregroundChannel.enableLights(false);
            foregroundChannel.enableVibration(false);
            foregroundChannel.setVibrationPattern(new long[]{0});
            //设置锁屏不可见 VISIBILITY_SECRET=不可见
            foregroundChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //关闭提示音
            foregroundChannel.setSound(null, null);
            notificationManager.createNotificationChannel(foregroundChannel);

        }
        // Registered here and unregistered in onDestory, so the two calls must stay paired.
        mProvider = new NotificationReceiver(mContext);
        mProvider.registerReceiver();
        mOnPlayEventListener = new OnPlayEventListener() {
            @Override
            public void onMusicChanged(Music oldMusic, Music newMusic) {
                // Only records the track; the shown text changes on the next notifyPlay, not here.
                currentMusic = newMusic;
            }

            @Override
            public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {

                LogUtils.v(TAG, "onPlayStatusChanged : " + newStatus);
                // Playing shows the pause button; Paused and Error show the play button; Stopped
                // and Released remove the notification. Any other status leaves it as it is.
                // Passing isReNotify false also clears an earlier cancel.
                if (newStatus == LocalPlayer.Status.Playing) {
                    notifyPlay(false, true);
                } else if (newStatus == LocalPlayer.Status.Paused || newStatus == LocalPlayer.Status.Error) {
                    notifyPlay(false, false);
                } else if (newStatus == LocalPlayer.Status.Stopped || newStatus == LocalPlayer.Status.Released) {
                    cancelPlayerNotify();
                }
            }

            @Override
            public void onPlayModeChanged(LocalPlayer.PlayMode oldMode, LocalPlayer.PlayMode newMode) {

            }

            @Override
            public void onProgressChanged(int time) {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onMusicPlayError(Music music, int whatError, String extraMessage) {

            }
        };
        // Added on every initManager call and removed in onDestory, so a second initManager
        // without onDestory subscribes a second listener.
        LocalPlayer.getInstance().addPlayEventListener(mOnPlayEventListener);

        RoundedCorners roundedCorners = new RoundedCorners(GlideImageLoader.dip2px(mContext, 10));
        // Covers are center-cropped and rounded with a 10 dp radius. Disk and memory caching are
        // both off, so each rebuild fetches the image again, and a failed load shows the launcher
        // icon.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(), roundedCorners)
                .error(R.mipmap.ic_launcher_round)
                .skipMemoryCache(true)
                .dontAnimate();
    }


    /***********************************
     * 播放控制
     ***********************************/
    private RemoteViews remoteViews;
    private RemoteViews remoteViewsBig;
    private NotificationReceiver mProvider;
    /**
     * Last notification built by notifyPlay or notifyProgress; getPlayerNotify reads it only to
     * tell the first build (null) from later ones.
     */
    Notification notification;
    /**
     * Set only by the listener's onMusicChanged; while it is null, notifyPlay and notifyProgress
     * post nothing.
     */
    private Music currentMusic;
    private OnPlayEventListener mOnPlayEventListener;
    private RequestOptions options;
    /**
     * Bound to the latest views and notification; replaced on each build and cleared before the
     * next one.
     */
    private NotificationTarget notificationTarget, notificationTargetBig;
    /**
     * True after a cancel; it blocks calls with isReNotify true until a player status change
     * resets it.
     */
    private boolean isCancel = false;

    /**
     * Builds a new notification on each call and also replaces remoteViews, remoteViewsBig and
     * both Glide targets. Callers must therefore fill those fields after this returns and before
     * posting.
     */
    public Notification getPlayerNotify() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext.getApplicationContext(), CHANNEL_PLAYER);
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(mContext.getString(R.string.app_name));
        builder.setContentText(mContext.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.view_notification);

        Intent intent = new Intent();
        intent.setAction("bradenia_notify_action_stop");
        // Each control sends a broadcast with its own action and request code, 1 to 6. The
        // expanded layout below reuses the same actions and codes, so with FLAG_UPDATE_CURRENT
        // both layouts get the same PendingIntents. FLAG_IMMUTABLE keeps other senders from
        // altering them.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.notify_player_img_stop, stopPendingIntent);

        Intent intent2 = new Intent();
        intent2.setAction("bradenia_notify_action_play");
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.notify_player_img_play, playPendingIntent);

        Intent intent3 = new Intent();
        intent3.setAction("bradenia_notify_action_pause");
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(mContext, 3, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.notify_player_img_pause, pausePendingIntent);

        Intent intent4 = new Intent();
        intent4.setAction("bradenia_notify_action_pre");
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(mContext, 4, intent4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.notify_player_img_prev, prePendingIntent);

        Intent intent5 = new Intent();
        intent5.setAction("bradenia_notify_action_next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, 5, intent5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.notify_player_img_next, nextPendingIntent);

        Intent intent6 = new Intent();
        intent6.setAction("bradenia_notify_action_progress");
        PendingIntent progressPendingIntent = PendingIntent.getBroadcast(mContext, 6, intent6, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The seek bar gets only a click broadcast; no position is attached to it.
        remoteViews.setOnClickPendingIntent(R.id.notify_player_music_seekbar, progressPendingIntent);
        builder.setContent(remoteViews);

        remoteViewsBig = new RemoteViews(mContext.getPackageName(), R.layout.view_notification_big);
        Intent intent_b = new Intent();
        intent_b.setAction("bradenia_notify_action_stop");
        PendingIntent stopPendingIntent_b = PendingIntent.getBroadcast(mContext, 1, intent_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_img_stop, stopPendingIntent_b);

        Intent intent2_b = new Intent();
        intent2_b.setAction("bradenia_notify_action_play");
        PendingIntent playPendingIntent_b = PendingIntent.getBroadcast(mContext, 2, intent2_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_img_play, playPendingIntent_b);

        Intent intent3_b = new Intent();
        intent3_b.setAction("bradenia_notify_action_pause");
        PendingIntent pausePendingIntent_b = PendingIntent.getBroadcast(mContext, 3, intent3_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_img_pause, pausePendingIntent_b);

        Intent intent4_b = new Intent();
        intent4_b.setAction("bradenia_notify_action_pre");
        PendingIntent prePendingIntent_b = PendingIntent.getBroadcast(mContext, 4, intent4_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_img_prev, prePendingIntent_b);

        Intent intent5_b = new Intent();
        intent5_b.setAction("bradenia_notify_action_next");
        PendingIntent nextPendingIntent_b = PendingIntent.getBroadcast(mContext, 5, intent5_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_img_next, nextPendingIntent_b);

        Intent intent6_b = new Intent();
        intent6_b.setAction("bradenia_notify_action_progress");
        PendingIntent progressPendingIntent_b = PendingIntent.getBroadcast(mContext, 6, intent6_b, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViewsBig.setOnClickPendingIntent(R.id.notify_player_music_seekbar, progressPendingIntent_b);

        // From Android N the expanded layout goes through the builder; below N it is set on the
        // built notification's bigContentView field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomBigContentView(remoteViewsBig);
        }

        //Pending intent to open the app when notification is clicked
        PendingIntent contentPendingIntent = getPendingIntent();
        builder.setContentIntent(contentPendingIntent);

        // notification is still null only until notifyPlay or notifyProgress first assigns it, so
        // only the first build asks for a high-priority full-screen intent and later builds pass
        // false.
        if (notification == null) {
            builder.setFullScreenIntent(getPendingIntent(), true);
        } else {
            builder.setFullScreenIntent(getPendingIntent(), false);
        }
        Notification notification2 = builder.build();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            notification2.bigContentView = remoteViewsBig;
        }

        // Each target writes the loaded cover into its own RemoteViews and re-posts under
        // NOTIFICATION_ID_PLAYER, so the image appears once the bitmap arrives even though
        // notifyPlay has already posted.
        notificationTarget = new NotificationTarget(mContext, R.id.notify_player_img_cover, remoteViews, notification2, NOTIFICATION_ID_PLAYER);
        notificationTargetBig = new NotificationTarget(mContext, R.id.notify_player_img_cover, remoteViewsBig, notification2, NOTIFICATION_ID_PLAYER);

        return notification2;
    }

    /**
     * Returns an intent that reopens this app's current top activity when the notification is
     * tapped, falling back to MainActivity.
     */
    private PendingIntent getPendingIntent() {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is deprecated, and from Android 5 it returns only the caller's own
        // tasks, which are the ones matched below.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(100);
        Intent intent = null;
        // The loop does not stop at the first match, so when several tasks have this app's
        // activity on top, the last one listed wins.
        for (int i = 0; i < rti.size(); i++) {
            ActivityManager.RunningTaskInfo taskInfo = rti.get(i);
            if (taskInfo.topActivity.getPackageName().equals(mContext.getPackageName())) {
                try {
                    // The top activity is loaded by class name; if that fails, intent keeps its
                    // earlier value and may fall through to the default below.
                    intent = new Intent(mContext, Class.forName(taskInfo.topActivity.getClassName()));
                    intent.putExtra("panel_robot", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (intent == null) {
            intent = new Intent();  // set your default intent to start, when nothing is running on front
            intent.setClass(mContext.getApplicationContext(), MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent with the new intent's
        // extras.
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * isReNotify false means a player status change: it clears isCancel and posts. isReNotify
     * true, from notifyMusic, posts only if there has been no cancel since. isPlay picks which of
     * the play and pause buttons is visible.
     */
    private void notifyPlay(boolean isReNotify, boolean isPlay) {
        if (this.currentMusic == null) {
            return;
        }
        LogUtils.v(TAG, "screenOn:" + isReNotify + ", isCancel:" + isCancel + ", currentMusic = " + currentMusic.toString());

        if (!isReNotify) {
            isCancel = false;
        }

        if (isCancel) {
            return;
        }
        try {
            // Stops cover loads aimed at the previous targets before getPlayerNotify replaces
            // them, so an old load cannot re-post an outdated notification.
            clearCoverTargets();
            // The RemoteViews fields filled below now belong to this notification.
            notification = getPlayerNotify();
            // Only one of play and pause is shown: while playing the button offers pause, while
            // paused it offers play.
            if (isPlay) {
                remoteViews.setViewVisibility(R.id.notify_player_img_play, View.GONE);
                remoteViews.setViewVisibility(R.id.notify_player_img_pause, View.VISIBLE);

                remoteViewsBig.setViewVisibility(R.id.notify_player_img_play, View.GONE);
                remoteViewsBig.setViewVisibility(R.id.notify_player_img_pause, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.notify_player_img_play, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notify_player_img_pause, View.GONE);

                remoteViewsBig.setViewVisibility(R.id.notify_player_img_play, View.VISIBLE);
                remoteViewsBig.setViewVisibility(R.id.notify_player_img_pause, View.GONE);
            }

            remoteViews.setTextViewText(R.id.notify_player_tv_music_name, currentMusic.getName());
            remoteViews.setTextViewText(R.id.notify_player_tv_album_name, currentMusic.getAlbumName());
            remoteViewsBig.setTextViewText(R.id.notify_player_tv_music_name, currentMusic.getName());
            remoteViewsBig.setTextViewText(R.id.notify_player_tv_album_name, currentMusic.getAlbumName());
            //加载图片
            Glide.with(mContext).asBitmap().load(SmartApiHelper.icon(currentMusic.getAlbumId()))
                    .apply(options).into(notificationTarget);
            // Each layout needs its own load, because a target updates only the RemoteViews it was
            // built with.
            Glide.with(mContext).asBitmap().load(SmartApiHelper.icon(currentMusic.getAlbumId()))
                    .apply(options).into(notificationTargetBig);
            LogUtils.v(TAG, "notifyPlay NOTIFICATION_ID_PLAYER = " + NOTIFICATION_ID_PLAYER);
            // Posted at once with the text and buttons; the cover comes later through the targets.
            notificationManager.notify(NOTIFICATION_ID_PLAYER, notification);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "notifyPlay e = " + e.getMessage());
        }

    }

    /**
     * Re-posts with the player's current play state and passes isReNotify through, so true still
     * respects an earlier cancel.
     */
    void notifyMusic(boolean isReNotify) {

        notifyPlay(isReNotify, LocalPlayer.getInstance().isPlaying());
    }

    private void notifyProgress(final int progress) {
        if (currentMusic == null) {
            return;
        }
        try {
            notification = getPlayerNotify();
            // Example: progress 30000 and duration 120 give 30000 * 100 / 120000 = 25, the percent
            // of the bar's maximum of 100; integer division rounds down.
            remoteViews.setProgressBar(R.id.notify_player_music_seekbar, 100, progress * 100 / (currentMusic.getDuration() * 1000), false);
            remoteViewsBig.setProgressBar(R.id.notify_player_music_seekbar, 100, progress * 100 / (currentMusic.getDuration() * 1000), false);
            notificationManager.notify(NOTIFICATION_ID_PLAYER, notification);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "notifyProgress e = " + e.getMessage());
        }
    }

    /**
     * Setting isCancel keeps re-notify calls silent until the player reports a new status.
     */
    private void cancelPlayerNotify() {
        //取消播放器通知
        clearCoverTargets();
        notificationManager.cancel(NOTIFICATION_ID_PLAYER);
        isCancel = true;
    }

    private void clearCoverTargets() {
        Glide.with(mContext).clear(notificationTarget);
        Glide.with(mContext).clear(notificationTargetBig);
    }

    /**
     * Removes the channel on Android O and later, then cancels every notification this app has
     * posted, not only the player's.
     */
    private void cancelAll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(CHANNEL_PLAYER);
        }
        clearCoverTargets();
        notificationManager.cancelAll();
        isCancel = true;
    }

    /**
     * Afterwards the channel no longer exists, so initManager must run again before anything is
     * posted.
     */
    public void onDestory() {
        if (mProvider != null) {
            mProvider.unregisterReceiver();
        }
        cancelAll();

        LocalPlayer.getInstance().removePlayEventListener(mOnPlayEventListener);
    }
}
