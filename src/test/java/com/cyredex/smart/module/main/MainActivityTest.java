/*
 * Covers MainActivity's routing and its signed-in screen. A first run routes to the guide and a
 * signed-out user to login; both tests read the next started activity from the application and
 * need no backend. The signed-in tests start their own SignedInBackend inside try/finally and skip
 * the guide with an IM token. One checks the four tabs in fragment_container, the selected tab's
 * colour, the locked drawer and its device header, and that the push dialog shows only once. The
 * other checks that recreating the screen keeps exactly four tabs with one shown.
 */
package com.cyredex.smart.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.module.guide.GuideActivity;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.module.mine.MineFragment;
import com.cyredex.smart.module.myfav.FavFragment;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.widget.CustomDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunRoutesToGuide() {
        // Nothing is set up, so the default first-run state applies and MainActivity starts the
        // guide.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutUserRoutesToLogin() {
        // First run is cleared so the guide is skipped, then login is cleared so routing falls
        // through to the login screen.
        SpExUtils.firstIn(false);
        SpExUtils.login(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After routing to login, MainActivity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInUserGetsTheTabsAndDrawerAndThePushMessage() throws Exception {
        // Started per test rather than as a rule, so the two routing tests above run with no
        // backend; stopping it in finally frees it even when an assertion fails.
        SignedInBackend backend = new SignedInBackend();
        backend.start();
        try {
            SignedInBackend.skipGuideWithIMToken();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();

            List<Fragment> tabs = new ArrayList<>();
            // Only fragments in fragment_container are tabs; any other fragment the manager holds
            // is skipped.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container) {
                    tabs.add(f);
                }
            }
            // Four tabs in a fixed order: home, favourites, group chat, mine.
            assertEquals(4, tabs.size());
            assertTrue(tabs.get(0) instanceof NewMainFragment && tabs.get(1) instanceof FavFragment
                    && tabs.get(2) instanceof GroupChatFragment && tabs.get(3) instanceof MineFragment);
            // The home tab is selected at start, and the mine tab at index 3 stays hidden.
            assertTrue(activity.findViewById(R.id.ll_main).isSelected());
            // the selected tab's label shows it (orange), the others don't
            int orange = activity.getColor(R.color.color_f98338);
            assertEquals(orange, ((TextView) ((ViewGroup) activity.findViewById(R.id.ll_main)).getChildAt(0)).getCurrentTextColor());
            assertNotEquals(orange, ((TextView) ((ViewGroup) activity.findViewById(R.id.ll_mine)).getChildAt(0)).getCurrentTextColor());
            assertTrue(tabs.get(3).isHidden());
            DrawerLayout drawer = activity.findViewById(R.id.drawer_main);
            // The drawer is locked closed on the left side, so a swipe cannot open it.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(android.view.Gravity.LEFT));
            NavigationView navigation = activity.findViewById(R.id.navigation_view);
            assertNotNull(navigation.getHeaderView(0).findViewById(R.id.rv_device));

            // The notice arrives after a request completes, so the test polls for a showing
            // CustomDialog.
            waitUntil(() -> pushDialog() != null);
            Dialog dialog = pushDialog();
            assertEquals("系统公告", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals("今晚 22:00 至 23:00 系统维护。", ((TextView) dialog.findViewById(R.id.area_code)).getText().toString());
            // the window wraps its content; the layout keeps it at least 280 dp wide
            assertTrue(dialog.getWindow().getDecorView().getWidth() >= 280 * activity.getResources().getDisplayMetrics().density);
            dialog.findViewById(R.id.cancel_btn).performClick();
            // The cancel button closes the dialog.
            assertFalse(dialog.isShowing());

            // Shown once: coming back to the main screen shows it no more. The request runs at
            // once here, so its answer is on the main looper when resume returns.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            try {
                // Pause then resume is the return to the main screen that would fetch the notice
                // again.
                controller.pause().resume();
            } finally {
                RxJavaPlugins.reset();
            }
            // Runs the answer posted to the main looper; after that, no CustomDialog may be
            // showing.
            ShadowLooper.idleMainLooper();
            assertNull(pushDialog());
        } finally {
            backend.stop();
        }
    }

    /** Turning the screen recreates the activity: the restored tabs are reused, one of them shown. */
    @Test
    public void recreatedMainScreenKeepsOneSetOfTabs() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.start();
        try {
            SignedInBackend.skipGuideWithIMToken();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // recreate rebuilds the activity from saved state, so the manager restores the four
            // tabs; if a fresh set were also added, the count below would be 8.
            controller.recreate();

            int tabs = 0;
            int shown = 0;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container) {
                    tabs++;
                    // A tab counts as shown when it is not hidden, and exactly one tab may be
                    // shown.
                    shown += f.isHidden() ? 0 : 1;
                }
            }
            assertEquals(4, tabs);
            assertEquals(1, shown);
        } finally {
            backend.stop();
        }
    }

    /**
     * Returns the first CustomDialog still showing, or null; the isShowing check skips dialogs
     * that were shown and have since closed.
     */
    private static Dialog pushDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
