/*
 * Robolectric test of PlayService and its media notification. It first checks that app start
 * queued a JobScheduler job for PlayService, then creates the service as the system would and
 * checks its binder. Playback runs through the LocalPlayer singleton, with ShadowMediaPlayer
 * supplying the media info. The notification's RemoteViews are inflated into real views, so their
 * buttons can be clicked and the result read back from the player.
 */
package com.cyredex.smart.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The service the app queues at start posts the media notification; its buttons drive the phone player. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Test
    public void notificationShowsTheTrackAndItsButtonsPauseAndSkip() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean queued = false;
        // Any pending job whose service is PlayService counts, whatever its position among the
        // jobs.
        for (JobInfo job : jobs.getAllPendingJobs()) {
            queued |= job.getService().getClassName().equals(PlayService.class.getName());
        }
        assertTrue("SmartApplication queues PlayService", queued);
        PlayService service = Robolectric.buildService(PlayService.class).create().get();   // what the system does with the job
        // the scheduler binds to hand over the job: it must get the job engine's binder
        assertNotNull(service.onBind(new Intent()).queryLocalInterface("android.app.job.IJobService"));

        // Every data source reports a 60000 ms duration and no preparation delay, so the shadow
        // player prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(track -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        LocalPlayer player = LocalPlayer.getInstance();
        // Starts the three-track queue at index 0; idling then runs the prepare and start posted
        // to the main looper.
        LocalPlayer.playMusics(tracks(1, 2, 3), 0);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        View shown = notificationView(app);
        assertEquals("track 1", ((TextView) shown.findViewById(R.id.notify_player_tv_music_name)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.notify_player_img_pause).getVisibility());
        shown.findViewById(R.id.notify_player_img_pause).performClick();
        // Idling lets the pause button's pending intent be handled before the player's state is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPaused());

        // The view is inflated again because pausing updates the posted notification; next must
        // move to id 2, the second track.
        notificationView(app).findViewById(R.id.notify_player_img_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, player.getCurrentMusic().getId());
    }

    /** The posted notification's small layout, as the system shows it. */
    private static View notificationView(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 101 is the id the notification is looked up under; the test needs it to have been posted
        // there.
        Notification notification = shadowOf(manager).getNotification(101);
        // RemoteViews.apply inflates the layout into real views and attaches their click pending
        // intents, so performClick works on them.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static List<Music> tracks(long... ids) {
        List<Music> musics = new ArrayList<>();
        for (long id : ids) {
            Music music = new Music();
            music.setId(id);
            // Each track is named from its id, so the first one shows as "track 1".
            music.setName("track " + id);
            music.setDuration(60);
            musics.add(music);
        }
        return musics;
    }
}
