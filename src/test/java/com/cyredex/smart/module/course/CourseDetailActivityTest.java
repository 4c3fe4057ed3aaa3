/*
 * Drives the course page against a signed-in backend whose VIP info is synced before each test.
 * The first test opens paid course 4002 without VIP. The buy panel shows, tapping a locked lesson
 * opens the unpaid dialog and records nothing, tapping the trial lesson records it and loads it
 * into the video player, and the pay button adds a "course" fragment. The second test opens free
 * course 4001 at its third lesson. Playback goes to the music player with the whole course queued,
 * and after a device sync, sending it to the speaker lists the same three lessons on the device
 * tab.
 */
package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.SmartDatabase;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.play.robot.RobotPlayControlFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.PlayService;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // on the default small screen the lesson list gets no height
public class CourseDetailActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // The course page decides pay or play from VIP state, so the sync must finish before any
        // test builds the activity.
        SyncDataManager.syncVipInfo();
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
    }

    /** A paid course without VIP: buy panel, a locked lesson asks to pay, the trial lesson plays and is recorded. */
    @Test
    public void paidCourseOffersBuyAndOpensOnlyTheTrialLesson() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", 4002L);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, start).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.fragment_course_detail_lesson_list);
        // Two lessons in the adapter means the course detail has loaded. The name and pay-panel
        // checks below rely on that.
        waitUntil(() -> lessons.getAdapter().getItemCount() == 2);
        assertEquals("亲子绘本精读", ((TextView) activity.findViewById(R.id.fragment_course_detail_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_course_detail_layout_pay).getVisibility());
        // Adding to the speaker is hidden while the course is unpaid. The free course test expects
        // it to show.
        assertFalse(activity.findViewById(R.id.tv_add_to_robot).isShown());
        FragmentManager fm = activity.getSupportFragmentManager();
        // Lesson rows only get laid out on the second tab, so rows are read after selecting it.
        activity.tabLayout.getTabAt(1).select();
        waitUntil(() -> lessons.getChildCount() > 0);
        assertFalse(row(lessons, 1).findViewById(R.id.adapter_course_lesson_audition).isShown());   // only the trial lesson reads 免费试看

        tapLesson(lessons, 1);
        // The locked lesson shows a dialog found by its tag. The next check shows it also leaves
        // no course record behind.
        assertNotNull(fm.findFragmentByTag("UnPayDialog"));
        assertTrue(SmartDatabase.getInstance().courseRecordDao().findAllCourseRecord().isEmpty());

        // Position 0 is the trial lesson 400201. Tapping it writes exactly one record and hands
        // the lesson to the page's video player.
        tapLesson(lessons, 0);
        List<CourseRecord> records = SmartDatabase.getInstance().courseRecordDao().findAllCourseRecord();
        assertEquals(1, records.size());
        assertEquals(400201, records.get(0).getLessonId());
        AliVideoPlayerView player = activity.findViewById(R.id.fragment_course_detail_ad_video_player);
        // Play info is set after the tap, so the title is only read once it is non-null.
        waitUntil(() -> player.getPlayInfo() != null);
        assertEquals("第1课 好饿的毛毛虫", player.getPlayInfo().getTitle());

        // Checking for absence first proves the pay button itself adds the "course" fragment,
        // which appears only after the main looper runs.
        assertNull(fm.findFragmentByTag("course"));
        activity.findViewById(R.id.fragment_course_detail_btn_pay).performClick();
        idleMainLooper();
        assertNotNull(fm.findFragmentByTag("course"));
    }

    /** A free course opened at an audio lesson plays its lessons on the phone from that one; sent to the speaker, they are on its list. */
    @Test
    public void freeCourseOpenedAtAudioLessonPlaysOnThePhone() throws Exception {
        Robolectric.buildService(PlayService.class).create();   // SmartApplication enqueues it; Robolectric runs no enqueued work
        // Registers a 60000 ms length for the URL of lesson 400103 of course 4001, so the shadow
        // media player can prepare the lesson the page starts with.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(SmartApiHelper.getLessonPlayUrl(4001, 400103)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", 4001L).putExtra("lesson_id", 400103L);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, start).setup().get();
        // Starting an activity marks the point where the page has decided to play, so the wait
        // peeks without consuming the intent that the next line reads.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UnPayDialog"));
        // The whole course, all three lessons, is queued, and the current track is the lesson from
        // the "lesson_id" extra rather than the first one.
        assertEquals(3, LocalPlayer.getInstance().getPlayList().size());
        assertEquals(400103, LocalPlayer.getInstance().getCurrentMusic().getId());
        waitUntil(() -> activity.findViewById(R.id.tv_add_to_robot).isShown());
        LocalPlayer.getInstance().stop();   // the player is a process-wide singleton

        SyncDataManager.syncDeviceList();
        // Device 2001 must be current before tapping add-to-speaker, because the speaker flow
        // needs a selected device.
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2001);
        activity.findViewById(R.id.tv_add_to_robot).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FamilyInformDialogFragment") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FamilyInformDialogFragment"))
                .getDialog().findViewById(R.id.tv_sure).performClick();   // to the player's device tab
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView deviceList = null;
        // Searches the player's fragments for the speaker control and takes its play list. If that
        // fragment is absent, deviceList stays null and the wait below fails.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof RobotPlayControlFragment) {
                deviceList = f.getView().findViewById(R.id.rv_play_list);
            }
        }
        // deviceList is reassigned in the loop, so the lambda captures this effectively-final copy
        // instead.
        RecyclerView list = deviceList;
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 on the speaker list is the course's first lesson, so the whole course was sent and
        // not just the lesson the page opened at.
        assertEquals("第1课 Hello", ((BaseQuickAdapter<Music, ?>) list.getAdapter()).getItem(0).getName());
    }

    /**
     * Clicks a lesson row, then runs the main looper so any work the click posts is done before
     * the test checks its effects.
     */
    private static void tapLesson(RecyclerView lessons, int position) {
        row(lessons, position).performClick();
        idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out, so the list scrolls
     * to the position and idles first. Without that, an off-screen row would give null.
     */
    private static View row(RecyclerView lessons, int position) {
        lessons.scrollToPosition(position);
        idleMainLooper();
        return lessons.findViewHolderForAdapterPosition(position).itemView;
    }

}
