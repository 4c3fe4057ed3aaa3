/*
 * Drives the device panel of the now-playing screen against a signed-in backend. Two tracks are
 * pushed to device 2001's list. Then taps on list rows, volume up, the play mode toggle and
 * play-all must each come back as a change in what the panel shows or in the status the backend
 * reports. Every check is polled with this file's own waitUntil, because the requests run on Rx IO
 * threads while the UI updates on the Robolectric main looper.
 */
package com.cyredex.smart.module.play.robot;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.player.RobotPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h720dp")
public class RobotPlayControlFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void commandsReachTheDeviceAndItsStatusComesBack() throws Exception {
        // The device id is saved before anything else, so both the push and the panel can read it.
        SpExUtils.saveCurrentDeviceId(2001);
        pushToDevice(music(300101), music(300102));

        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra(MusicPlayerActivity.EXTRA_PANEL_ROBOT_NOT_APP, 1)).setup().get();
        View tab = deviceTab(activity);
        RecyclerView list = tab.findViewById(R.id.rv_play_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        TextView name = tab.findViewById(R.id.text_view_name);
        // The row is clicked only once its view holder exists, since the adapter can report two
        // items before layout has made the rows.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> "两只老虎".contentEquals(name.getText()));
        // Another track of the list while the device plays (scrolled to: the list is short)
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> "小星星".contentEquals(name.getText()));

        tab.findViewById(R.id.button_volume_up).performClick();
        TextView volume = tab.findViewById(R.id.tv_robot_volume);
        waitUntil(() -> volume.getText().toString().equals("音量 60"));

        // The device starts in list loop, as RobotPlayer assumes; one tap goes on to shuffle.
        tab.findViewById(R.id.button_play_mode_toggle).performClick();
        // The mode is read from the backend's device status, not from the panel. Each poll makes a
        // fresh blocking request bounded by a 5-second timeout.
        waitUntil(() -> SmartApiHelper.getRobotStatus().timeout(5, TimeUnit.SECONDS).blockingFirst().getData().getMode() == RobotPlayer.PlayMode.SHUFFLE.val);

        // 全部播放: the device plays its list again from the first track
        tab.findViewById(R.id.view_play_all).performClick();
        waitUntil(() -> "两只老虎".contentEquals(name.getText()));
    }

    /** The phone tab has views with the same ids, so lookups go through the device tab's view. */
    private static View deviceTab(MusicPlayerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RobotPlayControlFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no device tab");
    }

    /**
     * Builds a track with only an id and album 3001. The names the panel later shows are not set
     * here.
     */
    private static Music music(long id) {
        Music music = new Music();
        music.setId(id);
        music.setAlbumId(3001);
        return music;
    }

    /**
     * Adds the tracks to the device's list through the backend and asserts success, blocking on
     * the test thread. The trampoline main-thread handler is installed for the call and reset in
     * finally.
     */
    private static void pushToDevice(Music... musics) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertTrue(SmartApiHelper.addFavoriteMusicsAfter(6L, 0, Arrays.asList(musics), true, false)
                    .blockingFirst().isSuccess());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /**
     * Runs the main looper, its clock included, until the condition holds; the clock goes at the
     * wall clock's pace, since the requests run on Rx's IO threads.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds. Each advances the main looper's clock by 100 ms, checks the
        // condition, then sleeps 100 ms of wall time, so a condition that never holds fails after
        // about ten seconds.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met");
    }
}
