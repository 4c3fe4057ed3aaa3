/*
 * Queues three tracks on the phone player, then opens the now-playing screen's phone panel and its
 * queue sheet. The sheet must list all three in order, keep its bottom buttons visible, and play
 * the tapped row.
 */
package com.cyredex.smart.module.queue;

import static com.cyredex.smart.testing.SignedInBackend.music;
import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.play.local.MusicPlayerFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")   // the half-screen sheet has room for two rows above its buttons
public class PlayQueueFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.startPlayService();
    }

    /** The queue button of the now-playing screen opens the queue; tapping a row plays that track. */
    @Test
    public void queueListsThePhoneQueueAndATapPlaysThatTrack() throws Exception {
        // Start index 0 queues all three with 两只老虎 current.
        LocalPlayer.playMusics(Arrays.asList(music(300101, "两只老虎"), music(300102, "小星星"), music(300103, "找朋友")), 0);
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra(MusicPlayerActivity.EXTRA_PANEL_ROBOT_NOT_APP, 0)).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicPlayerFragment) {
                f.getView().findViewById(R.id.button_list_toggle).performClick();
            }
        }
        // A one-element array lets the lambda store the fragment it finds, since a captured local
        // must be effectively final. The fragment is looked up by its tag and waited on until two
        // rows are laid out.
        PlayQueueFragment[] queue = new PlayQueueFragment[1];
        waitUntil(() -> (queue[0] = (PlayQueueFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("playlistframent")) != null && queue[0].recyclerView.getChildCount() > 1);
        RecyclerView rows = queue[0].recyclerView;
        assertEquals(3, rows.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row, and so adapter position 1, because the fresh
        // list starts at the top. That row holds 小星星.
        assertEquals("小星星", ((TextView) rows.getChildAt(1).findViewById(R.id.song_title)).getText().toString());
        assertTrue(queue[0].getView().findViewById(R.id.tv_playlist_clear_all).getHeight() > 0);   // not pushed off by the list

        rows.getChildAt(1).performClick();
        // The tap must make 300102 current and move the play list's playing position to 1.
        assertEquals(300102, LocalPlayer.getInstance().getCurrentMusic().getId());
        assertEquals(1, LocalPlayer.getInstance().getPlayList().getPlayingPosition());
    }
}
