/*
 * Covers the home fragment's header for a signed-in user who has a device. The current device's
 * name is shown, the menus produce four tabs, the banner shows one page per item, and the search
 * and mic entries open their screens. Before the activity is built, the test binds the real speech
 * service, initialises the AIUI provider, grants the microphone permission and syncs devices until
 * 2001 is current. The taps are spaced at least a second apart because of the app's double-tap
 * guard.
 */
package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import ai.bradenia.speech.aiui.activity.bradenia.SpeechBradeNiaActivity;
import ai.bradenia.speech.aiui.service.SmartSpeechService;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** Signed in with a device: its name heads the page, the menus give the tabs, the banner its pages; search and mic open their screens. */
    @Test
    public void headerTabsSearchAndMic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by Robolectric and its binder is registered for its component, so
        // bindService calls for SmartSpeechService connect to this instance.
        SmartSpeechService service = Robolectric.setupService(SmartSpeechService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SmartSpeechService.class), service.onBind(new Intent()));
        AiuiControlProvider.getInstance().init(app);
        // Advances the main looper 200 ms, so that work the provider posted during init runs
        // before the screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The microphone permission is granted up front, before the mic tap below needs it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SignedInBackend.skipGuideWithIMToken();
        SyncDataManager.syncDeviceList();
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2001);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is expected to be the first fragment the activity's fragment manager
        // holds.
        NewMainFragment home = (NewMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The tab adapter is set only after the menus load, so the test waits for both the adapter
        // and its count of four.
        waitUntil(() -> home.mViewPager.getAdapter() != null && home.mViewPager.getAdapter().getCount() == 4);
        assertEquals("客厅音箱", home.tvAddDevice.getText().toString());
        assertEquals("精选", home.mViewPager.getAdapter().getPageTitle(3).toString());

        // the banner: one page per item, a tap opens the item by its action code (2: album)
        ViewGroup dots = home.banner.findViewById(R.id.layout_banner_points_group);
        // Three dots means three banner items.
        waitUntil(() -> dots.getChildCount() == 3);
        assertTrue(dots.getHeight() > 0);   // on the picture, not squeezed out below it
        Thread.sleep(1001);   // the app's one-second guard against double taps
        ViewPager pager = home.banner.findViewById(R.id.layout_banner_viewpager);
        // The banner may auto-advance, so the pager is moved back to the first item of its current
        // cycle. With current item 7, for example, 7 - 7 % 3 = 6, which shows the same item as
        // position 0.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 3, false);   // back to the first item if it advanced
        // Child 0 is taken to be the visible page after the jump; it is the album item that
        // carries action code 2.
        pager.getChildAt(0).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3001, album.getLongExtra("album_id", 0));
        // Waits out the double-tap guard again before the search tap.
        Thread.sleep(1001);

        home.rlSearchLayout.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Lets the main looper settle after search has been started, before the mic is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.speech_entrance_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The speech screen is started through the application context, so its intent is read from
        // the application's shadow and not from the activity's.
        assertEquals(SpeechBradeNiaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
