/*
 * Plays one track on the phone player, then opens an album page and drives the mini player bar
 * embedded there. The bar's title and dimmed cover must match the playing track, and its button
 * must flip the player between playing and paused, with the icon following. The player is read
 * through LocalPlayer.getInstance(), so the bar and the test see the same state. The play service
 * is started before each test.
 */
package com.cyredex.smart.module.play;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickControlsFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.startPlayService();
    }

    /** A screen with the mini bar shows the track the phone plays; its button pauses and plays again. */
    @Test
    public void miniBarShowsThePlayingTrackAndPausesAndPlays() throws Exception {
        Music music = new Music();
        music.setId(300102);
        music.setAlbumId(3001);
        music.setName("小星星");
        music.setDuration(75);
        // Idling the main looper lets the start of playback settle before isPlaying is checked.
        LocalPlayer.playSingleMusic(music);
        ShadowLooper.idleMainLooper();
        LocalPlayer player = LocalPlayer.getInstance();
        assertTrue(player.isPlaying());

        // The album id goes in as a long extra. The album page only serves here as a screen that
        // hosts the bar, which must be visible there.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("album_id", 3001L).putExtra("music_type", 0).putExtra("album_title", "");
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_quick_control).getVisibility());
        View bar = null;
        // The loop keeps the last QuickControlsFragment it finds. If there is none, bar stays null
        // and the lookups below throw.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickControlsFragment) {
                bar = f.getView();
            }
        }
        TextView title = bar.findViewById(R.id.playbar_info);
        ImageView button = bar.findViewById(R.id.image_play_control);
        assertEquals("小星星", title.getText().toString());
        assertEquals(new PorterDuffColorFilter(0x73000000, PorterDuff.Mode.SRC_ATOP),   // the cover dimmed by black_alpha_45
                ((ImageView) bar.findViewById(R.id.iv_head)).getColorFilter());
        // While playing, the button shows img_play_pause. A tap must swap it to icon_main_play and
        // pause the player, and a second tap swaps it back and resumes.
        assertEquals(R.drawable.img_play_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        // The icon change is polled rather than asserted at once, since it can arrive after the
        // click returns.
        waitUntil(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.icon_main_play);
        assertTrue(player.isPaused());
        button.performClick();
        waitUntil(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.img_play_pause);
        assertTrue(player.isPlaying());
    }
}
