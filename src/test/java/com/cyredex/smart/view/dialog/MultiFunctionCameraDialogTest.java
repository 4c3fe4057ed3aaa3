/*
 * Drives the monitor flow end to end. After signing in to the test backend and syncing devices and
 * group chats, MainActivity opens on its group tab. The first group's camera icon opens a dialog,
 * and its monitor entry must start SingleCallActivity with a monitoring call session to device
 * 2001. The test then checks that a family notice pushed while the call screen is in front is held
 * back, and appears only after hang-up once MainActivity resumes. Dialog lookup, looper idling and
 * lifecycle moves are all driven by hand through Robolectric controllers, so their order matters.
 */
package com.cyredex.smart.view.dialog;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.sync.CommandBean;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class MultiFunctionCameraDialogTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, after the rule's own setup because JUnit rules wrap @Before, and
        // resets the backend's IM API.
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    /**
     * Returns the first FamilyInformDialogFragment attached to the activity, or null when none is
     * present. The mid-call assertion relies on the null case.
     */
    private static FamilyInformDialogFragment notice(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FamilyInformDialogFragment) return (FamilyInformDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void monitorFromTheGroupTabCallsTheSpeakerAndNoticesWaitTillTheCallEnds() throws Exception {
        // Grants phone-state, camera, audio and storage permissions up front so that no runtime
        // permission prompt interrupts the call flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedInBackend.skipGuideWithIMToken();
        SignedInBackend.connectIMAsUser10001();
        SyncDataManager.syncDeviceAndGroupChatList();
        // The group record and the device info for 2001 must both be stored before the screen is
        // built. waitUntil polls until both lookups return non-null.
        waitUntil(() -> DbManager.getInstance().getGroupDao().getGroup(2001) != null
                && DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) != null);
        // Tab index 2 under BUNDLE_TAB_ITME selects the tab that holds group_chat_list.
        Intent groupTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.BUNDLE_TAB_ITME, 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, groupTab).setup();
        RecyclerView list = main.get().findViewById(R.id.group_chat_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no view holders until it has been measured and laid out. That is
        // why the list gets an exact 1080x1920 size; without it,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_group_chat_camera).performClick();
        // The camera click shows a plain Dialog rather than a fragment, so the test fetches it
        // through ShadowDialog.getLatestDialog().
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_monitor).performClick();
        // Runs any work posted by the monitor click before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), call.getComponent().getClassName());
        // The session travels as a Parcelable extra named "callSession". Its target id is the
        // device id in string form, and isMonitor must be true.
        RongCallSession session = call.getParcelableExtra("callSession");
        assertEquals("2001", session.getTargetId());
        assertTrue(session.isMonitor());

        // 通话中来的家庭通知先不弹，挂断回到首页后再弹
        main.pause().stop();
        // MainActivity is stopped first, and the call screen is built from the very intent
        // MainActivity fired. The 505 command therefore arrives while only the call screen is in
        // front.
        ActivityController<SingleCallActivity> callScreen = Robolectric.buildActivity(SingleCallActivity.class, call).setup();
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":505,\"extra\":{\"deviceId\":2001}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        // No notice fragment may exist on MainActivity yet.
        assertNull(notice(main.get()));
        // The hang-up control is found by position: it is the last child of the first view inside
        // the content frame. Reordering the call screen's layout would break this lookup.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) callScreen.get().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();       // 挂断
        // Idles a full second so that any delayed work posted by the hang-up runs before the
        // finishing check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(callScreen.get().isFinishing());
        // The call screen is destroyed, then MainActivity is restarted and resumed. The held
        // notice, titled with the device name from the synced data, is expected only after this
        // resume.
        callScreen.pause().stop().destroy();
        main.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("你已成为客厅音箱家庭的管理员",
                ((TextView) notice(main.get()).getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
