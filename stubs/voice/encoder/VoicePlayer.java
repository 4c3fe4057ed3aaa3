/* Stand-in for the sound-wave encoder's VoicePlayer (a vendor jar, not served by any registry):
   plays a row of tone symbols (DataEncoder) through AudioTrack, one sine tone of SYMBOL_MS per
   symbol at the frequency given for it (setFreqs: the frequency of symbol i is freqs[i]). A round
   is the mixed-in asset sound (if any) followed by the tones; play() sends the round playCount
   times with muteInterval ms of silence after each, on its own thread, until done or stopped. */
package voice.encoder;

import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class VoicePlayer {

    private static final String TAG = "VoicePlayer";
    private static final int SAMPLE_RATE = 44100;
    private static final int SYMBOL_MS = 50;
    private static final int FADE_MS = 5;
    private static final double TONE_LEVEL = 0.5;

    private int[] freqs = new int[0];
    private short[] mixSound = new short[0];
    private volatile boolean stopped = true;
    private Thread thread;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs.clone();
    }

    /**
     * Puts the first maxMs ms of a 16-bit PCM WAV asset, at the given volume (0..1), ahead of the
     * tones of each round. An asset that can't be read is left out.
     */
    public void mixAssetWav(AssetManager assets, String name, float volume, int maxMs) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            mixSound = readWav(data.toByteArray(), volume, maxMs);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no sound mixed in: " + name, e);
            mixSound = new short[0];
        }
    }

    private static short[] readWav(byte[] wav, float volume, int maxMs) {
        int channels = 0, rate = 0, bits = 0, at = 12;
        while (at + 8 <= wav.length) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            int size = le(wav, at + 4, 4);
            int body = at + 8;
            if (id.equals("fmt ")) {
                channels = le(wav, body + 2, 2);
                rate = le(wav, body + 4, 4);
                bits = le(wav, body + 14, 2);
            } else if (id.equals("data")) {
                if (bits != 16 || channels < 1 || rate < 1) {
                    throw new IllegalArgumentException("not 16-bit PCM");
                }
                int frames = Math.min(size, wav.length - body) / (2 * channels);
                int out = (int) Math.min((long) frames * SAMPLE_RATE / rate, (long) SAMPLE_RATE * maxMs / 1000);
                short[] samples = new short[out];
                for (int i = 0; i < out; i++) {
                    int frame = (int) ((long) i * rate / SAMPLE_RATE);
                    samples[i] = (short) (volume * (short) le(wav, body + frame * 2 * channels, 2));
                }
                return samples;
            }
            at = body + size + (size & 1);
        }
        throw new IllegalArgumentException("no data chunk");
    }

    private static int le(byte[] b, int at, int count) {
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (b[at + i] & 0xff);
        }
        return value;
    }

    private short[] round(int[] symbols) {
        int toneLength = SAMPLE_RATE * SYMBOL_MS / 1000;
        int fade = SAMPLE_RATE * FADE_MS / 1000;
        short[] pcm = new short[mixSound.length + symbols.length * toneLength];
        System.arraycopy(mixSound, 0, pcm, 0, mixSound.length);
        for (int s = 0; s < symbols.length; s++) {
            double freq = freqs[symbols[s]];
            int start = mixSound.length + s * toneLength;
            for (int i = 0; i < toneLength; i++) {
                double envelope = Math.min(1.0, Math.min(i, toneLength - 1 - i) / (double) fade);
                pcm[start + i] = (short) (Short.MAX_VALUE * TONE_LEVEL * envelope
                        * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            }
        }
        return pcm;
    }

    public synchronized void play(int[] symbols, int playCount, int muteInterval) {
        stop();
        short[] round = round(symbols);
        // 16-bit little-endian bytes, the form AudioTrack takes for PCM_16BIT
        byte[] pcm = new byte[round.length * 2];
        for (int i = 0; i < round.length; i++) {
            pcm[2 * i] = (byte) round[i];
            pcm[2 * i + 1] = (byte) (round[i] >> 8);
        }
        stopped = false;
        thread = new Thread(() -> {
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
            try {
                track.play();
                for (int i = 0; i < playCount && !stopped; i++) {
                    track.write(pcm, 0, pcm.length);
                    Thread.sleep(muteInterval);
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (RuntimeException e) {
                Log.e(TAG, "playback failed", e);
            } finally {
                try {
                    track.stop();
                } catch (IllegalStateException ignored) {
                }
                track.release();
                stopped = true;
            }
        }, "VoicePlayer");
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public boolean isStopped() {
        return stopped;
    }
}
