/*
 * Fills the play history from two sources: a course record inserted straight into the local
 * database, and two tracks played through LocalPlayer. It then opens the play history screen. The
 * video tab must list the lesson, and its name must reopen it in its course. After the pager moves
 * to the audio tab, both tracks must be listed. A click on a row must then make that track current
 * and open the music player. The play service is started before each test, ahead of any playback.
 */
package com.cyredex.smart.module.user;

import static com.cyredex.smart.testing.SignedInBackend.music;
import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.SmartDatabase;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Started before the test plays any track through LocalPlayer.
        SignedInBackend.startPlayService();
    }

    /**
     * A watched video lesson shows on the video tab and its lesson name reopens it in its course; played tracks
     * show on the audio tab and a track row plays it again.
     */
    @Test
    public void tabsListTheStoredHistoryAndItsRowsReplayIt() throws Exception {
        CourseRecord record = new CourseRecord();   // as CourseDetailActivity stores a lesson it opens
        record.setCourseId(4001);
        record.setCourseName("宝宝英语启蒙课");
        record.setLessonId(400102);
        record.setLessonName("第2课 Colors");
        record.setType(2);
        record.setSync(System.currentTimeMillis());
        SmartDatabase.getInstance().courseRecordDao().insert(record);
        // These two plays are the tracks the audio tab is expected to list later.
        LocalPlayer.playSingleMusic(music(300101, "两只老虎"));
        LocalPlayer.playSingleMusic(music(300102, "小星星"));

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        // The video list is read right after setup with no wait, so its row must already be laid
        // out by the time setup returns.
        RecyclerView videos = activity.findViewById(R.id.fragment_course_video_history_list);
        TextView lesson = videos.getChildAt(0).findViewById(R.id.adapter_course_study_history_tv_lesson_name);
        assertEquals("第2课 Colors", lesson.getText().toString());
        assertEquals(1, videos.getAdapter().getItemCount());
        lesson.performClick();   // fetches the course; lesson 400102 is a video (type 2) lesson
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4001, detail.getLongExtra("course_id", 0));
        assertEquals(400102, detail.getLongExtra("lesson_id", 0));

        activity.viewPager.setCurrentItem(1);
        RecyclerView tracks = activity.findViewById(R.id.play_rv_list);
        // The audio list fills asynchronously after the tab change, so the test waits until both
        // rows exist.
        waitUntil(() -> tracks.getChildCount() == 2);
        // Both were played within the same second (the stored time's resolution): either order.
        int first = "两只老虎".contentEquals(title(tracks, 0)) ? 0 : 1;
        assertEquals("小星星", title(tracks, 1 - first));
        tracks.getChildAt(first).performClick();
        // The click must make track 300101 the player's current music and also start the music
        // player screen.
        assertEquals(300101, LocalPlayer.getInstance().getCurrentMusic().getId());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String title(RecyclerView tracks, int row) {
        // Reads the title view of the list child at the given child index.
        return ((TextView) tracks.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }
}
