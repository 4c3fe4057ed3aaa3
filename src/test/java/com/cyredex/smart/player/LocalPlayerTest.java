/*
 * Robolectric tests of LocalPlayer's queue and play modes. LocalPlayer is a process-wide
 * singleton, so setUp empties its list, clears the current track, re-initialises it and sets LOOP
 * mode before every test. Robolectric's media player reports a three-minute duration for any
 * source, so tracks prepare without real files. Idling the main looper lets preparation finish,
 * and some tests rely on whether that has happened yet.
 */
package com.cyredex.smart.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.persistence.music.Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Play modes and queue rules of the phone player: which track plays after next, previous, a
 * finished track and an insert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalPlayerTest {

    private final LocalPlayer player = LocalPlayer.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        RxRetrofitApp.init(app);
        // The info is a 180000 ms duration with a zero preparation delay. Preparation then
        // completes on the next main-looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // The player is a process-wide singleton: start each test from an empty list.
        player.getPlayList().reload(null);
        player.setCurrentMusic(null);
        player.init(app);
        player.setPlayMode(LocalPlayer.PlayMode.LOOP);
    }

    @Test
    public void loopWrapsAtBothEnds() {
        // Playback starts at index 2, track 3. Next wraps to index 0, and previous from there
        // wraps back to index 2.
        LocalPlayer.playMusics(tracks(1, 2, 3), 2);

        player.playNext();
        assertEquals(1, player.getCurrentMusic().getId());
        assertEquals(0, player.getPlayList().getPlayingPosition());

        player.playPrev();
        assertEquals(3, player.getCurrentMusic().getId());
        assertEquals(2, player.getPlayList().getPlayingPosition());
    }

    @Test
    public void repeatOneReplaysTheSameTrackWhenItEndsAndOnNext() {
        LocalPlayer.playMusics(tracks(1, 2, 3), 1);
        // Idling first lets track 2 finish preparing and start before the mode changes.
        ShadowLooper.idleMainLooper();
        player.setPlayMode(LocalPlayer.PlayMode.SINGLE);

        // Calling the completion handler directly stands in for the track reaching its end.
        player.onCompletion(player.getPlayer());
        assertEquals(2, player.getCurrentMusic().getId());
        player.playNext();
        // Under SINGLE, neither next nor previous moves off index 1.
        player.playPrev();
        assertEquals(2, player.getCurrentMusic().getId());
        assertEquals(1, player.getPlayList().getPlayingPosition());
    }

    @Test
    public void shufflePlaysTracksOfTheList() throws Exception {
        LocalPlayer.playMusics(tracks(1, 2, 3), 0);
        player.setPlayMode(LocalPlayer.PlayMode.SHUFFLE);

        Set<Long> played = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // The shuffle is seeded with the clock, so each press needs a new millisecond.
            Thread.sleep(2);
            player.playNext();
            long id = player.getCurrentMusic().getId();
            // The playing position must point at the same track as getCurrentMusic.
            assertEquals(id, player.getPlayList().get(player.getPlayList().getPlayingPosition()).getId());
            played.add(id);
        }
        // Twelve presses over three tracks should reach more than one of them. The failure message
        // shows the ids that were played.
        assertTrue(played.toString(), played.size() > 1);
    }

    @Test
    public void tracksAddedWhilePlayingComeRightAfterTheCurrentOne() {
        LocalPlayer.playMusics(tracks(1, 2, 3), 1);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        // Track 9 goes in after the current index 1, so the order becomes 1, 2, 9, 3 while track 2
        // keeps playing.
        LocalPlayer.addMusicsToNextPlayPosition(tracks(9));
        assertEquals(2, player.getCurrentMusic().getId());
        player.playNext();
        assertEquals(9, player.getCurrentMusic().getId());
        player.playNext();
        assertEquals(3, player.getCurrentMusic().getId());
    }

    @Test
    public void pauseWhileTheTrackPreparesHoldsItUntilPlay() {
        LocalPlayer.playMusics(tracks(1, 2, 3), 1);
        // The pause comes before the idle, so it happens while the track is still preparing.
        // Preparation finishing must not start playback.
        player.pause();
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());

        player.play();
        assertTrue(player.isPlaying());
        assertEquals(2, player.getCurrentMusic().getId());
    }

    /**
     * Only the id differs between tracks. Album 100 and the 180 duration are shared filler.
     */
    private static List<Music> tracks(long... ids) {
        List<Music> musics = new ArrayList<>();
        for (long id : ids) {
            Music music = new Music();
            music.setId(id);
            music.setAlbumId(100);
            music.setName("track " + id);
            music.setDuration(180);
            musics.add(music);
        }
        return musics;
    }
}
