/*
 * Drives the gift screen under Robolectric with the SignedInBackend rule. The test opens the
 * screen with an activity record in the "data" extra, taps the receive button and waits for the
 * screen to finish. It then checks two things: the next screen it started, and the backend's own
 * record of that activity. The final backend read is made synchronous for its duration only, and
 * the scheduler hook is reset afterwards so later tests get the normal main-thread scheduler.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Claiming the activation gift with the account's phone joins the activity on the backend and
 * sends the user back to the zone to check it again.
 */
@RunWith(RobolectricTestRunner.class)
public class KGGiftActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Saved before the screen is built, because the claim is sent with the saved user number.
        SpExUtils.setUserNumber("13800000001");
    }

    @Test
    public void claimingTheGiftJoinsTheActivityAndReopensTheZone() throws Exception {
        KGActive active = new KGActive();
        active.setId(1);
        // Status 1 goes in; once the activity is joined, the backend must report status 2 for the
        // same id.
        active.setStatus(1);
        KGGiftActivity activity = Robolectric.buildActivity(KGGiftActivity.class,
                new Intent().putExtra("data", active)).setup().get();

        activity.findViewById(R.id.kg_gift_btn_receive).performClick();
        // The claim completes asynchronously, so the test polls until the screen finishes instead
        // of asserting right after the click.
        waitUntil(activity::isFinishing);

        assertEquals(KGMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Any hop to the main-thread scheduler inside the call runs inline on the test thread, so
        // blockingFirst cannot end up waiting on the looper it is blocking.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The arguments -1 and "" are passed exactly as given, and the first record returned
            // must be activity 1.
            KGActive joined = SmartApiHelper.getKGActive(-1, "").blockingFirst().getData().get(0);
            assertEquals(1, joined.getId());
            assertEquals(2, joined.getStatus());
        } finally {
            // Reset in finally so the trampoline hook never leaks into other tests, even when an
            // assertion fails.
            RxAndroidPlugins.reset();
        }
    }
}
