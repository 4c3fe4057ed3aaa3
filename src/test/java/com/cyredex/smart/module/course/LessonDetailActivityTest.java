/*
 * Exercises the lesson player screen with lessons built locally rather than fetched. For paid
 * course 4002, opening the locked video lesson must show the buy toast and set no play info. The
 * trial lesson, on Wi-Fi with a registered 3000 ms duration, prepares, plays past its end, and
 * returns RESULT_OK with a StudyItem marked status 2 at 3000 ms. An audio lesson of course 4001 is
 * paused by a seek-bar drag to 30000 ms, resumes, and on back reports status 1 near that position.
 */
package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.request.StudyItem;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;
import com.elnovex.shop.net.utils.ApiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** Of a paid course, a locked video lesson gets no play info; the trial one plays to its end and comes back finished. */
    @Test
    public void lockedLessonIsRefusedAndTrialLessonPlaysToTheEnd() throws Exception {
        LessonDetailActivity locked = open(lesson(400202, "第2课 猜猜我有多爱你"));
        // The refusal arrives as a toast, so the test waits for its text before checking that no
        // play info was set.
        waitUntil(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(player(locked).getPlayInfo());

        onWifi();   // on mobile data the player waits for the user's consent first
        // Gives the trial lesson's play URL a duration of 3000 ms through the metadata retriever.
        // The end-of-play result below takes its position from this.
        ShadowMediaMetadataRetriever.addMetadata(ApiConstants.BASE_URL + "/resource/app/music/getPlayUrl/4002/400201?type=1",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        LessonDetailActivity trial = open(lesson(400201, "第1课 好饿的毛毛虫"));
        AliVideoPlayerView player = player(trial);
        // The play button is only pressed once the player reports Prepared.
        waitUntil(() -> player.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared);
        player.findViewById(R.id.media_control_view_btn_play).performClick();
        assertTrue(player.isPlaying());
        // Advancing the main looper 3100 ms passes the 3000 ms duration, so the lesson reaches its
        // end before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        trial.onBackPressed();
        assertTrue(trial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(trial).getResultCode());
        StudyItem item = shadowOf(trial).getResultIntent().getParcelableExtra("StudyItem");
        assertEquals(400201, item.getResId());
        // Status 2 at msec 3000 marks a finished lesson, compared with status 1 for the
        // half-played audio below.
        assertEquals(2, item.getStatus());
        assertEquals(3000, item.getMsec());
    }

    /** An audio lesson: played, dragged on, playing again from there; back reports it in progress. */
    @Test
    public void audioLessonGoesOnPlayingAfterADragAndReportsProgress() throws Exception {
        Lesson lesson = lesson(400101, "第1课 Hello");
        // Overrides the helper's defaults of course 4002 and type 2. The audio URL built on the
        // next line depends on these values.
        lesson.setCourseId(4001);
        lesson.setType(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class).putExtra("Lesson", lesson);
        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
        View play = activity.findViewById(R.id.fragment_audio_player_btn_play);
        SeekBar seekBar = activity.findViewById(R.id.fragment_audio_player_seekbar);
        // The seek bar's max equals the 60000 ms registered for the audio URL, showing the player
        // has prepared.
        waitUntil(() -> seekBar.getMax() == 60000);
        play.performClick();
        assertTrue(play.isSelected());

        AudioPlayerFragment fragment = (AudioPlayerFragment) activity.fragment;
        // The fragment's SeekBar listener methods are called directly, in the order a real drag
        // would fire them. Starting the drag pauses playback, which clears the play button's
        // selected state.
        fragment.onStartTrackingTouch(seekBar);
        assertFalse(play.isSelected());
        seekBar.setProgress(30000);
        fragment.onStopTrackingTouch(seekBar);
        // Resuming after the drag is posted to the main looper, so the looper must idle before the
        // button reads selected again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isSelected());

        activity.onBackPressed();
        StudyItem item = shadowOf(activity).getResultIntent().getParcelableExtra("StudyItem");
        assertEquals(1, item.getStatus());
        // The position is only bounded from below by the 30000 ms seek. The upper bound of 31000
        // leaves room for the playing time between the drag and back.
        assertTrue(item.getMsec() >= 30000 && item.getMsec() < 31000);
    }

    /**
     * Makes the shadow ConnectivityManager report a connected Wi-Fi network.
     */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Builds a video lesson of course 4002 in category 100303000000 with only the fields these
     * tests read. Callers can override the course and type afterwards.
     */
    private static Lesson lesson(long id, String name) {
        Lesson lesson = new Lesson();
        lesson.setId(id);
        lesson.setCourseId(4002);
        lesson.setCategoryId(100303000000L);
        lesson.setName(name);
        lesson.setType(2);
        return lesson;
    }

    /**
     * Opens the screen as the auditionType entry point, the one used here for both the locked and
     * the trial lesson.
     */
    private static LessonDetailActivity open(Lesson lesson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra("Lesson", lesson)
                .putExtra("FromType", LessonDetailActivity.FromType.auditionType);
        return Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
    }

    private static AliVideoPlayerView player(Activity activity) {
        return activity.findViewById(R.id.ali_player2);
    }
}
