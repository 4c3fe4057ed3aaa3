/*
 * Exercises the album page end to end on a signed-in backend. A free album's track list must load;
 * playing a row, multi-selecting into the phone queue and sending to the device must work, with
 * the offline-device dialog in between. An unpaid album must then show its price bar, refuse
 * playback, and route its two price views to the pay and VIP screens. setUp syncs the device list
 * and VIP info and waits until device 2001 is current and VIP info is stored, which the test
 * relies on.
 */
package com.cyredex.smart.module.playList;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.vip.BuyVipActivity;
import com.cyredex.smart.module.vip.PayActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")   // room for the header, the tabs and the track list
public class AlbumDetailActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.startPlayService();
        SyncDataManager.syncDeviceList();
        SyncDataManager.syncVipInfo();
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2001 && DataSource.providerVipDataSource().getVipInfo() != null);
    }

    /** A free album plays, queues and goes to the device; a VIP-free one, unpaid, plays nothing and offers pay or VIP. */
    @Test
    public void freeAlbumPlaysQueuesAndSendsWhileUnpaidAlbumOffersPayOrVip() throws Exception {
        // Album 3001 must load 6 tracks, lay out at least one row and print 6首 before any row is
        // touched. Its VIP bar stays gone.
        AlbumDetailActivity free = open(3001);
        AlbumDetailFragment tracks = tracks(free);
        waitUntil(() -> tracks.getMusics().size() == 6 && tracks.rvList.getChildCount() > 0 && "6首".contentEquals(free.tvNums.getText()));
        assertEquals(View.GONE, free.viewVip.getVisibility());

        row(tracks, 1).performClick();                                     // 小星星 plays on the phone
        // getNextStartedActivity also consumes the MusicPlayerActivity start, so later checks on
        // this activity see only new starts.
        assertEquals(300102, LocalPlayer.getInstance().getCurrentMusic().getId());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        // The multi-select switch turns row taps into selection. Positions 3 and 4 hold tracks
        // 300104 and 300105, and idling lets the selection reach the view before the bottom action
        // is tapped.
        tracks.getView().findViewById(R.id.view_muilt_select).performClick();
        row(tracks, 3).performClick();
        row(tracks, 4).performClick();
        idle();
        free.findViewById(R.id.select_next).performClick();               // into the phone's queue
        List<Long> queue = LocalPlayer.getInstance().getPlayList().unmodifiableMusicList().stream()
                .map(Music::getId).collect(Collectors.toList());
        // The queue's ids are printed as the failure message, so a missing track shows what the
        // queue held.
        assertTrue(queue.toString(), queue.contains(300104L) && queue.contains(300105L));
        SpExUtils.saveCurrentDeviceId(2002);                               // bound but offline: the network dialog
        free.findViewById(R.id.select_addtorobot).performClick();
        // The dialog counts only once it shows the btn_esp view. ib_close dismisses it before
        // device 2001 is restored.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_esp) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_close).performClick();
        SpExUtils.saveCurrentDeviceId(2001);
        Thread.sleep(500);                                                 // the button takes one tap in 500 ms
        free.findViewById(R.id.select_addtorobot).performClick();         // to the device's list
        // Toast text is collected through texts(), since the toast's view can nest its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("已添加到机器人播放"));

        AlbumDetailActivity vipFree = open(3003);
        AlbumDetailFragment locked = tracks(vipFree);
        // Album 3003 must show its VIP bar and two tracks. A row tap starts nothing, the
        // original-price view opens PayActivity and the VIP price view opens BuyVipActivity.
        waitUntil(() -> vipFree.viewVip.getVisibility() == View.VISIBLE && locked.getMusics().size() == 2 && locked.rvList.getChildCount() > 0);
        assertEquals("原价:¥19.9", vipFree.tvPrice.getText().toString());
        assertTrue(vipFree.tvVipPrice.getWidth() > 0);                    // beside the price, not squeezed to 0 px
        row(locked, 0).performClick();                                     // the check stays: no playback
        assertNull(shadowOf(vipFree).getNextStartedActivity());
        vipFree.tvPrice.performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(vipFree).getNextStartedActivity().getComponent().getClassName());
        vipFree.tvVipPrice.performClick();
        assertEquals(BuyVipActivity.class.getName(), shadowOf(vipFree).getNextStartedActivity().getComponent().getClassName());
    }

    /** As Navigator.navigateToAlbumDetail opens it. */
    private static AlbumDetailActivity open(long albumId) {
        // The album id goes in as a long extra, beside music type 0 and an empty title. setup()
        // then takes the page through create, start and resume.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("album_id", albumId).putExtra("music_type", 0).putExtra("album_title", "");
        return Robolectric.buildActivity(AlbumDetailActivity.class, start).setup().get();
    }

    /**
     * Returns the first AlbumDetailFragment of the page, or null if the page has none.
     */
    private static AlbumDetailFragment tracks(AlbumDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumDetailFragment) {
                return (AlbumDetailFragment) f;
            }
        }
        return null;
    }

    /**
     * Scrolls the position into view and idles the main looper so that layout makes its view
     * holder. findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private static View row(AlbumDetailFragment tracks, int position) {
        tracks.rvList.scrollToPosition(position);
        idle();
        return tracks.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flattens a view tree into its TextView texts, each child's text followed by '|'. A group
     * holding TextView A and a group with TextView B gives A|B||; other views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
