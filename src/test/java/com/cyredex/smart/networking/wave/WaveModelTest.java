/*
 * Tests the sound-wave encoder. A Robolectric listener captures the PCM that WaveModel writes to
 * AudioTrack. The test splits the first written chunk into 50 ms slots aligned to its end and
 * finds each slot's dominant frequency with Goertzel. Each frequency maps to a symbol as (f −
 * 4000) / 150, and the symbols are decoded back into the SSID and password fields. The listener is
 * static in ShadowAudioTrack, so the test removes it and stops the player after each run.
 */
package com.cyredex.smart.networking.wave;

import static org.junit.Assert.assertEquals;

import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaveModelTest {

    private static final int TONE_MS = 50;             // 每个音 50 毫秒（声波编码器）

    /**
     * Audio is written off the test thread, so every access to played is synchronized.
     */
    private final List<byte[]> played = new ArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> {
        synchronized (played) {
            played.add(data);
        }
    };
    private final WaveModel wave = new WaveModel();

    @After
    public void tearDown() {
        wave.stopPlayer();
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /** 一段 16 位 PCM 中能量最大的那个频率（Goertzel） */
    private static int loudest(short[] pcm, int from, int length, int rate) {
        int best = 0;
        double bestPower = -1;
        // Scanning 3000 to 8000 Hz in 50 Hz steps covers the highest symbol, 18, which sits at
        // 4000 + 18 × 150 = 6700 Hz.
        for (int f = 3000; f <= 8000; f += 50) {
            double k = 2 * Math.cos(2 * Math.PI * f / rate), s1 = 0, s2 = 0;
            for (int i = from; i < from + length; i++) {
                double s = pcm[i] + k * s1 - s2;
                s2 = s1;
                s1 = s;
            }
            // This is the Goertzel power at f. Only how it compares across frequencies matters, so
            // it is left unscaled.
            double power = s1 * s1 + s2 * s2 - k * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = f;
            }
        }
        return best;
    }

    @Test
    public void wifiNameAndPasswordArePlayedAsTonesFrom4000HzIn150HzSteps() throws Exception {
        ShadowAudioTrack.addAudioDataListener(speaker);
        wave.initialization(RuntimeEnvironment.getApplication());
        wave.play("HomeWiFi".getBytes(StandardCharsets.UTF_8), "pw-8899".getBytes(StandardCharsets.UTF_8));
        SignedInBackend.waitUntil(() -> {
            synchronized (played) {
                return !played.isEmpty();
            }
        });
        byte[] round = played.get(0);
        short[] pcm = new short[round.length / 2];
        // The samples are little-endian 16-bit. The low byte is masked to stay unsigned, and the
        // high byte keeps its sign.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) ((round[2 * i] & 0xff) | round[2 * i + 1] << 8);

        // At 44100 Hz, one 50 ms tone is 2205 samples.
        int tone = 44100 * TONE_MS / 1000;
        List<Integer> symbols = new ArrayList<>();
        // the tones end the round; xiu.wav, mixed in ahead of them, is shorter than one tone
        for (int at = pcm.length % tone; at < pcm.length; at += tone) {
            int freq = loudest(pcm, at, tone, 44100);
            // Every tone must land exactly on the 150 Hz grid above 4000 Hz.
            assertEquals(0, (freq - 4000) % 150);
            symbols.add((freq - 4000) / 150);
        }
        // 16 开始，每字节高低两个半字节，18 结束一段，17 表示“同上一个”
        assertEquals(16, (int) symbols.get(0));
        List<String> fields = new ArrayList<>();
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        int high = -1, last = -1;
        for (int symbol : symbols.subList(1, symbols.size())) {
            // Symbol 17 repeats the previous digit. last stores the resolved digit, so a run of
            // repeats keeps resolving to the same value.
            int digit = symbol == 17 ? last : symbol;
            last = digit;
            // 18 closes a field. Otherwise digits pair up high then low, so 'H' (0x48) arrives as
            // 4 followed by 8.
            if (digit == 18) {
                fields.add(field.toString("UTF-8"));
                field.reset();
            } else if (high < 0) {
                high = digit;
            } else {
                field.write(high << 4 | digit);
                high = -1;
            }
        }
        assertEquals(List.of("HomeWiFi", "pw-8899"), fields);
    }
}
