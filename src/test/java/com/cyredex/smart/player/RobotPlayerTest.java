/*
 * Signed-in tests of RobotPlayer against the local test backend. Mode changes must end up in the
 * device status the server reports. Play on an offline, screenless speaker must send the user to
 * the offline page and from there to networking. The SignedInBackend rule gives each test a fresh
 * server and sign-in, and setUp makes device 2001 current.
 */
package com.cyredex.smart.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.esp.EsptounchActivity;
import com.cyredex.smart.robot.RobotOutLineActivity;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RobotPlayerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Rules wrap @Before, so the server and sign-in already exist when the current device is
        // stored.
        SpExUtils.saveCurrentDeviceId(2001);
    }

    @Test
    public void everyNewPlayModeReachesTheDevice() throws Exception {
        // setPlayMode reaches the server asynchronously, so the status is polled. Checking LOOP
        // after SHUFFLE shows that every change is sent, not only the first.
        RobotPlayer.getInstance().setPlayMode(RobotPlayer.PlayMode.SHUFFLE);
        SignedInBackend.waitUntil(() -> deviceMode() == RobotPlayer.PlayMode.SHUFFLE.val);

        RobotPlayer.getInstance().setPlayMode(RobotPlayer.PlayMode.LOOP);
        SignedInBackend.waitUntil(() -> deviceMode() == RobotPlayer.PlayMode.LOOP.val);
    }

    /** A play command to the offline speaker opens the offline page; for a speaker without a screen it leads to networking it. */
    @Test
    public void anOfflineSpeakerOpensTheOfflinePage() throws Exception {
        SyncDataManager.syncDeviceList();
        // Waits until the sync has chosen a current device, so the sync cannot later replace the
        // override on the next line.
        SignedInBackend.waitUntil(() -> SpExUtils.getCurrentDeviceId() != 0);
        SpExUtils.saveCurrentDeviceId(2002);   // bound, no screen, offline
        RobotPlayer.getInstance().play();
        // The activity start follows asynchronous work, so it is polled with peek, which leaves
        // the intent in place for getNextStartedActivity to take.
        SignedInBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent offline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RobotOutLineActivity.class.getName(), offline.getComponent().getClassName());

        // Building the page from the captured intent gives it the same extras the player sent.
        RobotOutLineActivity page = Robolectric.buildActivity(RobotOutLineActivity.class, offline).setup().get();
        page.findViewById(R.id.btn_esp).performClick();
        Intent esp = shadowOf(page).getNextStartedActivity();
        assertEquals(EsptounchActivity.class.getName(), esp.getComponent().getClassName());
        // The default here is false, so the assertion passes only if the page put only_esp as
        // true.
        assertTrue(esp.getBooleanExtra("only_esp", false));
    }

    /** getRobotStatus answers on an IO thread, so it can be awaited here. */
    private static int deviceMode() {
        // blockingFirst holds the polling thread until the first status arrives; its mode is
        // compared with PlayMode.val.
        return SmartApiHelper.getRobotStatus().blockingFirst().getData().getMode();
    }
}
