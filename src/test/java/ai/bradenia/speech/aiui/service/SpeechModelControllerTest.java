/*
 * End-to-end check of the voice path. A local SpeechServiceServer answers the speech requests, and
 * a scripted microphone speaks a song request after the wake-up tone. The test then waits until a
 * media player is started with the song URL the server returns. The server and the base-address
 * property are set up once for the class, while the controller and the shadow audio source are
 * reset after each test.
 */
package ai.bradenia.speech.aiui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.bradenia.stub.SpeechServiceServer;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.cyredex.common.utils.RxRetrofitApp;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechModelControllerTest {

    /** 与其它语音测试同一端口：SpeechApiHelper 只在第一次用时读地址 */
    private static final int PORT = ai.bradenia.speech.aiui.speech.UnderStanderManagerTest.freePort();
    private static SpeechServiceServer server;
    private final SpeechModelController controller = new SpeechModelController();

    /**
     * 麦克风：say 之前读不到数据，之后先读到这句话的字节、再读到静音（替身语音服务把合法 UTF-8 当作识别出的文字）
     */
    private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile because say runs on the test thread while reads can come from another thread.
         */
        private volatile byte[] pending;
        private volatile boolean spoken;

        void say(String text) {
            pending = text.getBytes(StandardCharsets.UTF_8);
            spoken = true;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            if (!spoken) {
                return 0;
            }
            // Every read returns a full buffer of sizeInBytes. The first read after say starts
            // with the sentence's bytes and is zero-padded, and every later read is all zeros,
            // which is silence. For example, the six-character request is 18 UTF-8 bytes, so a
            // 1024-byte read holds them in bytes 0 to 17 and zeros after that; a sentence longer
            // than the buffer is cut to fit.
            Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
            byte[] said = pending;
            // Cleared at once, so the sentence is delivered in exactly one read and only say can
            // set it again.
            pending = null;
            if (said != null) {
                System.arraycopy(said, 0, audioData, offsetInBytes, Math.min(said.length, sizeInBytes));
            }
            return sizeInBytes;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SpeechServiceServer(PORT);
        server.start();
        // Set before any test builds a controller, so the speech API's first use picks up the
        // local server's address.
        System.setProperty("smart.speech.base", "http://127.0.0.1:" + PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        controller.release();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenSongRequestIsPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RxRetrofitApp.init(app);
        String song = "http://127.0.0.1:" + PORT + "/aiui/audio/s2";
        // Registers the song URL with ShadowMediaPlayer as 4000 ms long with no preparation delay,
        // so preparing that source succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(4000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer as it is created; the first one created is the one whose state
        // is checked below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);

        controller.initialization(app);
        controller.understanding();
        // 唤醒提示音后 200 ms 开始收音
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        microphone.say("播放两只老虎");

        ShadowMediaPlayer player = shadowOf(players.get(0));
        // Polls for up to 100 rounds, each with a 50 ms real sleep and 100 ms of looper time,
        // which is about 5 s of wall time, because part of the recognition and playback work runs
        // in real time outside the main looper.
        for (int i = 0; i < 100 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(song), player.getDataSource());
    }
}
