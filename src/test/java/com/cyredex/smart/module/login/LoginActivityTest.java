/*
 * Tests the phone-code sign-in screen on a plain Application with the SignedInBackend rule. Each
 * test starts signed out, with the IM API reset and a newly built LoginActivity. A code is
 * obtained by capturing System.out while the code request runs and parsing the printed line. The
 * code is then typed one digit at a time into the PhoneCode widget, which submits by itself. The
 * success test checks that the main screen starts and that the login state is saved. The failure
 * test checks the invalid-phone toast, then submits a code derived from a real one so that it is
 * certainly wrong.
 */
package com.cyredex.smart.module.login;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.widget.PhoneCode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Running with the framework Application instead of the manifest's keeps the app's own application
 * startup out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000002";

    @Rule
    public final SignedInBackend backend = new SignedInBackend();
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The logged-out flag and the IM reset both come before the activity is built, because
        // setup() creates the screen straight away.
        SpExUtils.login(false);
        SignedInBackend.resetIMApi();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void issuedCodeSignsInAndOpensMain() throws Exception {
        // enter submits on the fourth digit, so no login button is tapped here.
        enter(requestCode());

        // peek leaves the intent in place, so getNextStartedActivity can take it on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SpExUtils.isLogin());
        // 10002 is the user id the backend assigns to this phone.
        assertEquals(10002, SpExUtils.getUserId());
        assertFalse(SpExUtils.getRongToken().isEmpty());
        assertEquals(PHONE, SpExUtils.getUserNumber());
        // the new user's VIP state is synced, so the VIP checks (album, course) have one to read
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
    }

    @Test
    public void wrongPhoneOrCodeShowsTheMessage() throws Exception {
        ((EditText) activity.findViewById(R.id.login_ett_phone)).setText("12345");
        activity.findViewById(R.id.login_btn_fetch_code).performClick();
        // The invalid-phone toast is set during the click itself, so it is read without a wait.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        StringBuilder wrong = new StringBuilder();
        for (char c : requestCode().toCharArray()) {
            // Each digit d becomes (d + 1) mod 10, so 4071 turns into 5182: every position differs
            // from the issued code while the length stays the same.
            wrong.append((c - '0' + 1) % 10);
        }
        // A real code is requested first, so the wrong one is checked against an issued code
        // rather than against none.
        enter(wrong.toString());
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the login flag false and start no screen.
        assertFalse(SpExUtils.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Types the phone, taps "get code" and reads the code from the stand-in's log line. */
    private String requestCode() throws Exception {
        ((EditText) activity.findViewById(R.id.login_ett_phone)).setText(PHONE);
        // System.out is swapped for a buffer and restored in finally, so later output is not lost
        // even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // With autoflush on, each println reaches the buffer immediately, so the poll below can
        // see it.
        System.setOut(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.login_btn_fetch_code).performClick();
            waitUntil(() -> log.toString().contains("captcha for " + PHONE));
        } finally {
            System.setOut(out);
        }
        // Only the digits after the phone number are captured; find must succeed, or the test
        // fails here.
        Matcher m = Pattern.compile("captcha for " + PHONE + ": (\\d+)").matcher(log.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** One digit at a time, as the keyboard does; the fourth one submits. */
    private void enter(String code) {
        // Each setText replaces the edit's content with a single character, so the widget takes
        // the code one digit at a time.
        PhoneCode phoneCode = activity.findViewById(R.id.login_phone_code);
        for (char c : code.toCharArray()) {
            phoneCode.getEditCode().setText(String.valueOf(c));
        }
    }
}
