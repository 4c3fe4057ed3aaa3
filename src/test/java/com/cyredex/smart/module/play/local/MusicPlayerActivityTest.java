/*
 * Checks the now-playing screen's two panels. With the panel extra set to 0, the phone panel shows
 * and the device panel is hidden. The phone panel names the current track and toggles its
 * favourite state on the backend, and selecting the second tab swaps the panels. A second test
 * queues tracks with no active network and checks that the phone panel still opens, with its
 * favourite button disabled. Panels are found by fragment type through fragment(), and the
 * backend's favourite flag is read through isFavourite().
 */
package com.cyredex.smart.module.play.local;

import static com.cyredex.smart.testing.SignedInBackend.music;
import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.play.robot.RobotPlayControlFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.startPlayService();
    }

    /** The phone tab shows the playing track and (un)favours it on the backend; the device tab takes its place. */
    @Test
    public void phoneTabFavouritesThePlayingTrackAndDeviceTabSwitchesIn() throws Exception {
        // Start index 1 makes 小星星, the second of the two tracks, current, and that is the name the
        // panel must show.
        LocalPlayer.playMusics(Arrays.asList(music(300101, "两只老虎"), music(300102, "小星星")), 1);
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra(MusicPlayerActivity.EXTRA_PANEL_ROBOT_NOT_APP, 0)).setup().get();
        Fragment phone = fragment(activity, MusicPlayerFragment.class);
        Fragment device = fragment(activity, RobotPlayControlFragment.class);
        assertFalse(phone.isHidden());
        assertTrue(device.isHidden());
        assertEquals("小星星", ((TextView) phone.getView().findViewById(R.id.text_view_name)).getText().toString());

        TextView collect = phone.getView().findViewById(R.id.tv_collect);
        phone.getView().findViewById(R.id.button_favorite_toggle).performClick();
        // Each tap flips the label between 已收藏 and 收藏. The label is polled first, then the backend
        // is queried for album 3001 to confirm its flag matches.
        waitUntil(() -> "已收藏".contentEquals(collect.getText()));
        assertTrue(isFavourite(300102));
        phone.getView().findViewById(R.id.button_favorite_toggle).performClick();
        waitUntil(() -> "收藏".contentEquals(collect.getText()));
        assertFalse(isFavourite(300102));

        activity.tabLayout.getTabAt(1).select();
        waitUntil(() -> phone.isHidden() && !device.isHidden());
    }

    /** A track tapped while offline is queued but not started; the phone tab still opens, with nothing to favour. */
    @Test
    public void phoneTabOpensForATrackQueuedWhileOffline() throws Exception {
        LocalPlayer.getInstance().setCurrentMusic(null);   // process-wide player: start with no track
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the connectivity service report no connection, so
        // playMusics runs while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LocalPlayer.playMusics(Arrays.asList(music(300101, "两只老虎"), music(300102, "小星星")), 0);

        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra(MusicPlayerActivity.EXTRA_PANEL_ROBOT_NOT_APP, 0)).setup().get();
        Fragment phone = fragment(activity, MusicPlayerFragment.class);
        assertFalse(phone.isHidden());
        assertFalse(phone.getView().findViewById(R.id.button_favorite_toggle).isEnabled());
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager. If there is
     * none, it fails the test with the type's simple name.
     */
    private static Fragment fragment(MusicPlayerActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Asks the backend stand-in, blocking on the test thread. */
    private static boolean isFavourite(long musicId) {
        // If the request observes on AndroidSchedulers.mainThread(), the trampoline handler runs
        // that step on the calling thread, so blockingFirst can return without the main looper
        // being idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The 5-second timeout turns a hang into an error. A flag of exactly 1 counts as
            // favourite; any other value counts as not.
            return SmartApiHelper.isFavoriteMusic(3001, musicId).timeout(5, TimeUnit.SECONDS)
                    .blockingFirst().getData().getIsFavorite() == 1;
        } finally {
            // Resetting in finally restores the default main-thread scheduler even when the call
            // throws, so later UI code runs on the looper again.
            RxAndroidPlugins.reset();
        }
    }
}
