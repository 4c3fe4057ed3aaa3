/*
 * Edits the nickname through the dialog on the user info screen, then signs out. The new nickname
 * must reach both local storage and the server's user info. Signing out must start the login
 * screen in a cleared task and leave no signed-in user or user id behind.
 */
package com.cyredex.smart.module.user;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void nicknameChangeReachesTheServerAndSignOutClearsTheUser() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        activity.findViewById(R.id.user_info_item_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog's window lay out, so its decor view has a real
        // width to compare.
        ShadowLooper.idleMainLooper();
        // the dialog's window wraps its content; the layout keeps it at least 280 dp wide
        assertTrue(dialog.getWindow().getDecorView().getWidth() >= 280 * activity.getResources().getDisplayMetrics().density);
        ((EditText) dialog.findViewById(R.id.ett_nickname)).setText("老爸");
        dialog.findViewById(R.id.tv_save).performClick();
        // Local storage is waited on first, and only then is the server queried directly.
        waitUntil(() -> "老爸".equals(SpExUtils.getUserName("")));
        // The trampoline runs any main-thread step of the request on this thread so blockingFirst
        // can return. reset in the finally gives later tests the default handler.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertEquals("老爸", ApiHelper.userInfo().blockingFirst().getData().getNickname());
        } finally {
            RxAndroidPlugins.reset();
        }

        activity.findViewById(R.id.user_info_btn_logout).performClick();
        // The login intent is only recorded; peek waits for it without taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the login screen starts with no earlier screens
        // beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SpExUtils.isLogin());
        // After sign-out the stored user id reads as 0.
        assertEquals(0, SpExUtils.getUserId());
    }
}
