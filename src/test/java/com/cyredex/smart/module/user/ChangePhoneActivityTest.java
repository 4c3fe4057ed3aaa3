/*
 * Runs the change-phone screen end to end. It types a new number, fetches a code, and reads that
 * code from what the backend prints to standard output. It then submits the code and expects the
 * screen to finish with RESULT_OK. Afterwards the new number must be both the locally stored user
 * number and the passport that the user-info API returns.
 */
package com.cyredex.smart.module.user;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /**
     * The number is both typed in and matched in the printed log line, so only the captcha sent
     * for this number is picked up.
     */
    private static final String NEW_PHONE = "13900000009";

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void codeForTheNewNumberMovesTheAccountToIt() throws Exception {
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fragment_change_phone_ett_phone)).setText(NEW_PHONE);
        TextView fetch = activity.findViewById(R.id.fragment_change_phone_btn_fetch_code);
        // The fetch button is expected to be enabled as soon as a number is in the field.
        assertTrue(fetch.isEnabled());
        // its orange text stands on the button's own fill, not on the same orange
        assertNotEquals(fetch.getCurrentTextColor(),
                ((GradientDrawable) fetch.getBackground().getCurrent()).getColor().getDefaultColor());

        // System.out is swapped for an autoflushing in-memory stream so the code printed by the
        // backend can be read back. The finally restores the real stream even when the wait times
        // out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.fragment_change_phone_btn_fetch_code).performClick();
            waitUntil(() -> log.toString().contains("captcha for " + NEW_PHONE));
        } finally {
            System.setOut(out);
        }
        // The pattern captures the digits after "captcha for <number>: ". find fails the test when
        // no such line was printed.
        Matcher code = Pattern.compile("captcha for " + NEW_PHONE + ": (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        ((EditText) activity.findViewById(R.id.fragment_change_phone_ett_code)).setText(code.group(1));
        activity.findViewById(R.id.fragment_change_phone_btn_commit).performClick();

        // The screen finishing marks the commit as done; the result code and the stored number are
        // only checked after that.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(NEW_PHONE, SpExUtils.getUserNumber());
        // With the trampoline, any main-thread step of the request runs on the calling thread, so
        // blockingFirst can return while this thread waits. The 5-second timeout turns a hang into
        // a failure, and reset gives later tests the default handler again.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertEquals(NEW_PHONE, ApiHelper.userInfo().timeout(5, TimeUnit.SECONDS).blockingFirst().getData().getPassport());
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
