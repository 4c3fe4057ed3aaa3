/*
 * Finds the receiver instance that Robolectric registered from the manifest, then records what it
 * tells its listener for two broadcasts sent one after the other.
 */
package com.cyredex.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-state broadcast reaches the receiver the manifest declares: a ringing call is told to
 * its listeners as ringing, the call ending (idle) as not ringing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    @Test
    public void ringingThenIdleAreToldToListeners() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStateReceiver receiver = null;
        // The receiver is looked up among the registered receivers and not constructed here, so
        // the test also covers the manifest declaration; if none is found, receiver stays null and
        // setListener throws.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof PhoneStateReceiver) {
                receiver = (PhoneStateReceiver) w.getBroadcastReceiver();
            }
        }
        List<Boolean> changes = new ArrayList<>();
        // Each boolean the receiver reports is appended in the order it arrives.
        receiver.setListener(changes::add);

        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state));
            // Idling after each broadcast delivers it before the next one is sent, which keeps the
            // order ringing then idle.
            ShadowLooper.idleMainLooper();
        }

        assertEquals(List.of(true, false), changes);
    }
}
