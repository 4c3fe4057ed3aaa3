/*
 * Android service that owns player setup and teardown. onCreate initializes the LocalPlayer
 * singleton and the notification manager. A started command carrying ACTION_STOP, or the service's
 * own destruction, stops local playback and releases the notification. Work queued through
 * enqueueWork is only logged in onHandleWork, and other components reach the stop path through
 * startCommand.
 */
package com.cyredex.smart.player;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.cyredex.smart.R;
import com.cyredex.smart.notification.NotificationHelper;

import org.jetbrains.annotations.NotNull;

public class PlayService extends JobIntentService {
    private static final String TAG       = "PlayService";
    public static final  int    JOB_ID    = 1;
    private static final String ACTION_STOP = "ai.bradenia.play.ACTION_STOP";

    /**
     * Enqueues an empty intent under JOB_ID; starting the service this way runs onCreate, and
     * onHandleWork only logs the intent.
     */
    public static void enqueueWork(Context context) {
        enqueueWork(context, PlayService.class, JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i(TAG, "onHandleWork: " + getClass().getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: " + getClass().getSimpleName());
        LocalPlayer.getInstance().init(this);

        NotificationHelper.getInstance().initManager(this, getString(R.string.app_name));
    }

    /**
     * The job scheduler binds here to hand over the queued work, so the binder is the one
     * JobIntentService gives it.
     */
    @Nullable
    @Override
    public IBinder onBind(@NotNull Intent intent) {
        return super.onBind(intent);
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // Only ACTION_STOP is handled; null intents, missing actions and any other action go
            // straight to the return.
            switch (action) {
                case ACTION_STOP:
                    stop();
                    break;
            }
        }
        return START_NOT_STICKY; // 被系统杀死后不自动重启
    }

    private void stop() {
        LocalPlayer.getInstance().stop();

        NotificationHelper.getInstance().onDestory();
    }

    @Override
    public void onDestroy() {
        // stop also runs on teardown, so local playback and the notification are released however
        // the service ends.
        super.onDestroy();

        stop();
    }

    /**
     * Gives a bound client the service instance itself.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

}
