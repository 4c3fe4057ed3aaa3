/*
 * Robolectric test that the phone player pauses on the system's audio-becoming-noisy broadcast. It
 * resets the LocalPlayer singleton and starts one track, idling the looper so the track is
 * playing. It then sends the broadcast and idles again so the registered receiver gets it.
 */
package com.cyredex.smart.player;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.cyredex.smart.data.persistence.music.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Unplugging headphones (the system's "audio becoming noisy" broadcast) pauses the phone player.
 */
@RunWith(RobolectricTestRunner.class)
public class NoisyAudioStreamReceiverTest {

    @Test
    public void headphonesUnpluggedPausesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // Every source reports a 180000 ms duration, so the track can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        LocalPlayer player = LocalPlayer.getInstance();
        // The player is a process-wide singleton: start from an empty list.
        player.getPlayList().reload(null);
        player.setCurrentMusic(null);
        player.init(app);
        Music music = new Music();
        music.setId(1);
        music.setName("track 1");
        LocalPlayer.playSingleMusic(music);
        // Preparation completes on this idle, and only after it is isPlaying true.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        // The broadcast reaches the receiver only when the looper runs, hence the idle that
        // follows.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();

        assertTrue(player.isPaused());
    }
}
