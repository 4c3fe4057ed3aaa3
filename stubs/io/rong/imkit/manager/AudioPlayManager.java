/* Stand-in for RongCloud IMKit's AudioPlayManager (not served by any registry): plays one voice
   message at a time through the platform MediaPlayer (the voice item provider starts it; the
   recorder stops it). */
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class AudioPlayManager {

    private static final String TAG = "AudioPlayManager";
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri playingUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startPlay(Context context, Uri uri) {
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnCompletionListener(mp -> stopPlay());
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
            playingUri = uri;
        } catch (Exception e) {
            Log.e(TAG, "can't play " + uri, e);
            mediaPlayer.release();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized Uri getPlayingUri() {
        return player == null ? null : playingUri;
    }

    public synchronized void stopPlay() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            playingUri = null;
        }
    }
}
