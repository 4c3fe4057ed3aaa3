/*
 * Checks the wake-word model's timeout after a wake-up. With a microphone that yields nothing, the
 * listener must get exactly one timeout and no result. Time moves forward only as the main looper
 * is idled. tearDown releases the model and clears the static shadow audio source, so the next
 * test starts with a fresh microphone even if this one fails.
 */
package ai.bradenia.speech.aiui.awake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwakeModelTest {

    private final AwakeModel model = new AwakeModel();

    @After
    public void tearDown() {
        model.releaseModel();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void silenceAfterWakeUpEndsInTimeOut() {
        // 麦克风什么也读不到
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Zero bytes on every read, so the model never receives any audio after waking.
                return 0;
            }
        });
        AtomicInteger timeOuts = new AtomicInteger();
        AtomicInteger results = new AtomicInteger();
        model.initModel((Application) RuntimeEnvironment.getApplication());
        model.setAwakeListener(new AwakeListener() {
            @Override
            public void onWakeUp(long awake, long any, float stable) {
            }

            @Override
            public void onWakeUpTimeOut() {
                timeOuts.incrementAndGet();
            }

            @Override
            public void onResult(byte[] result) {
                results.incrementAndGet();
            }
        });

        // The wake-up comes before resumeModel because the timeout under test is the one that
        // follows a wake-up.
        model.wakeUp();
        model.resumeModel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No timeout after 5 seconds but exactly one after 7 seconds in total, which places the
        // timeout between those two bounds.
        assertEquals(0, timeOuts.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, timeOuts.get());
        assertEquals(0, results.get());
    }
}
