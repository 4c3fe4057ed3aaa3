/*
 * One long scenario run against SignedInBackend. It starts what the app would start on its own,
 * opens the home screen, and then follows each started intent with next, taps with click and
 * locates views by text or class with find. waitUntil polls for asynchronous backend results
 * between steps. The final loop also gives the delayed state refresh real time to arrive.
 */
package com.cyredex.smart;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradenia.ai.ds_platform.qr.activity.CaptureActivity;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.play.robot.RobotPlayControlFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.PlayService;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** From the home page, each screen opened by the intent the one before started: scan and bind a
 *  speaker, play an album on the phone, like a track, send the album to the speaker and play it there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppWalkthroughTest {

    private final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scanBindPlayLikeAndPlayOnTheSpeaker() throws Exception {
        backend.start();
        SpExUtils.firstIn(false);
        Robolectric.buildService(PlayService.class).create();   // as the player's queued job does
        SpExUtils.setRongToken("10001@test");
        SyncDataManager.syncVipInfo();   // as signing in does
        // The VIP info arrives asynchronously, and the walkthrough goes on only once it is stored.
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
        // Every source given to the shadow player reports a length of 300000 ms, which is five
        // minutes, with no preparation delay, so any track URL can play.
        ShadowMediaPlayer.setMediaInfoProvider(track -> new ShadowMediaPlayer.MediaInfo(300_000, 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.ll_add_device_list));   // the drawer's "add device", then a speaker with a screen
        click(next().findViewById(R.id.ll_have_screen_1_layout));
        ((CaptureActivity) next()).handleDecode(new Result("http://127.0.0.1/bind?sn=10010D000000000000002003", null, null, BarcodeFormat.QR_CODE), null);
        // handleDecode is called directly with an already decoded result, which skips the camera;
        // 300 ms of looper time lets the capture screen act on it before next collects the started
        // intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity bind = next();   // the speaker's name shows when its details arrive
        waitUntil(() -> find(bind.getWindow().getDecorView(), "儿童房音箱") != null);
        bind.findViewById(R.id.btn_bind_screen_device).performClick();
        // Binding counts as finished once the stored current device id becomes 2003.
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2003);
        ViewPager tabs = home.findViewById(R.id.view_pager);   // an album from the 精选 tab: on the phone, then to the speaker
        // The pager gets its adapter asynchronously; four pages are expected, and index 3 is the
        // last one.
        waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        tabs.setCurrentItem(3);
        waitUntil(() -> find(tabs, "精选推荐") != null);
        click(find(tabs.getChildAt(tabs.getChildCount() - 1), "睡前故事"));
        View album = next().getWindow().getDecorView();
        waitUntil(() -> find(album, "小熊晚安") != null);
        click(find(album, "播放全部"));
        // Play all must already have started phone playback of track 300201 by the time the click
        // returns.
        assertTrue(LocalPlayer.getInstance().isPlaying() && LocalPlayer.getInstance().getCurrentMusic().getId() == 300201);
        // Pushing to the device opens the music player screen, which next then builds.
        click(find(album, "推送到设备播放"));
        MusicPlayerActivity player = (MusicPlayerActivity) next();   // like the track; the speaker's tab plays the album
        View screen = player.getWindow().getDecorView();
        click(find(screen, "收藏"));
        // The like is confirmed when the liked label appears after the backend answers.
        waitUntil(() -> find(screen, "已收藏") != null);
        ((TabLayout) find(screen, TabLayout.class)).getTabAt(1).select();
        // After tab 1 is selected, the speaker's control fragment is found by its type among the
        // player's fragments, and its view is searched.
        View device = player.getSupportFragmentManager().getFragments().stream()
                .filter(RobotPlayControlFragment.class::isInstance).findFirst().get().getView();
        RecyclerView queue = device.findViewById(R.id.rv_play_list);
        // The speaker's queue is filled from the backend; three entries are expected before the
        // first one is tapped.
        waitUntil(() -> queue.getAdapter().getItemCount() == 3);
        queue.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView playing = device.findViewById(R.id.text_view_name);
        // Up to 50 rounds of 100 ms looper time plus a 100 ms real sleep, about 5 s of wall time,
        // waiting for the track name to show.
        for (int i = 0; i < 50 && !"小熊晚安".contentEquals(playing.getText()); i++, Thread.sleep(100))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the state comes back on a delayed refresh
        assertEquals("小熊晚安", playing.getText().toString());
    }

    /**
     * next idles the main looper so that pending startActivity calls are recorded, then builds and
     * fully sets up an activity of the started intent's class with that intent; if nothing was
     * started, the null intent makes it throw.
     */
    private static Activity next() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        var intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the screen asked for last
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * click sleeps just over a second of real time, climbs from the view to the first ancestor
     * that has a click listener (matched texts often sit inside a clickable row), taps it and
     * idles the looper; if no ancestor has a listener, the climb ends in an exception.
     */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(1001);   // past the app's one-second guard against double taps
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search with children in index order; a view that is not VISIBLE hides its whole
     * subtree. A Class argument matches by instanceof, and any other value must equal a TextView's
     * text exactly. The first match wins, or the result is null.
     */
    private static View find(View v, Object what) {   // the first shown view of that class or with that text
        if (v.getVisibility() != View.VISIBLE) return null;
        if (what instanceof Class ? ((Class<?>) what).isInstance(v) : v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), what);
        return found;
    }
}
