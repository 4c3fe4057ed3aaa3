/*
 * Checks that the speech control provider connects to the speech service on init and can then
 * start and stop recognition through it. Robolectric answers a bindService call for the service's
 * component with the service's own binder, so the connection happens inside the test process. The
 * main looper is then advanced so the delayed bind runs before any flag is read.
 */
package com.cyredex.smart.aiui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.bradenia.speech.aiui.service.SmartSpeechService;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiuiControlProviderTest {

    @Test
    public void startAndStopSpeechThroughTheSpeechService() {
        Application app = RuntimeEnvironment.getApplication();
        SmartSpeechService service = Robolectric.setupService(SmartSpeechService.class);
        // Registered before init so the bind that init schedules is answered with this service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SmartSpeechService.class), service.onBind(new Intent()));

        AiuiControlProvider provider = AiuiControlProvider.getInstance();
        provider.init(app);
        // 绑定在 100 ms 后进行
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(provider.isSpeechRun());

        // No looper idling happens between these calls and their assertions, so the recognising
        // flag has to change within startSpeech and stopSpeech themselves.
        provider.startSpeech();
        assertTrue(provider.isRecognizing());
        provider.stopSpeech();
        assertFalse(provider.isRecognizing());
    }
}
