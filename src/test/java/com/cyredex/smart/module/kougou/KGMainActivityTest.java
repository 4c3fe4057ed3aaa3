/*
 * Checks where KGMainActivity routes on open. Each case builds the activity with an item in the
 * "data" extra and reads which screen it started before finishing. setUp saves device 2001 as
 * current and syncs the device list from the SignedInBackend rule, then waits until that device is
 * stored locally. The second test walks the states in order on one backend. First the gate routes
 * to the gift screen. After the activity is joined through the API, it routes to sign-in. With
 * saved music credentials, the zone's sections load and the screen stays open.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The zone's gate: a device without music access is refused; with access, the activation gift
 * until the activity is joined, then the music service's sign-in, then the zone's sections.
 */
@RunWith(RobolectricTestRunner.class)
public class KGMainActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SpExUtils.saveCurrentDeviceId(2001);
        SyncDataManager.syncDeviceList();
        // syncDeviceList returns before the records are stored, so the test polls the local store
        // for device 2001.
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) != null);
    }

    @Test
    public void aDeviceWithoutMusicAccessIsRefused() throws Exception {
        // Device 2002 comes from the same sync; waiting for its record means the refusal comes
        // from its access, not from a missing record.
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2002) != null);
        SpExUtils.saveCurrentDeviceId(2002);
        KGMainActivity gate = Robolectric.buildActivity(KGMainActivity.class,
                new Intent().putExtra("data", new ListenBooksBean.ItemsBean())).setup().get();

        // The refusal happens during setup(), so no wait is needed: the screen is already
        // finishing, the toast is shown and no other screen was started.
        assertTrue(gate.isFinishing());
        assertEquals("机器人无权限使用酷狗", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void giftUntilJoinedThenSignInThenTheZoneSections() throws Exception {
        ListenBooksBean.ItemsBean item = new ListenBooksBean.ItemsBean();
        item.setCategoryId(200000000000L);
        Intent intent = new Intent().putExtra("data", item);

        KGMainActivity gate = Robolectric.buildActivity(KGMainActivity.class, intent).setup().get();
        // Before the activity is joined, the gate finishes and opens the gift screen.
        waitUntil(gate::isFinishing);
        assertEquals(KGGiftActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // Joining directly through the API moves the backend past the gift state, with the
            // same trampoline-then-reset handling so blockingFirst returns on this thread.
            SmartApiHelper.joinActive(1, "13800000001").blockingFirst();
        } finally {
            RxAndroidPlugins.reset();
        }
        // With the activity joined but empty music credentials, the gate now sends the user to
        // sign in and passes the item along.
        KGSpUtils.saveUserInfo("", "");
        KGMainActivity unsigned = Robolectric.buildActivity(KGMainActivity.class, intent).setup().get();
        waitUntil(unsigned::isFinishing);
        Intent login = shadowOf(unsigned).getNextStartedActivity();
        assertEquals(KGLoginActivity.class.getName(), login.getComponent().getClassName());
        // The category id set above must reach the sign-in screen unchanged.
        assertEquals(200000000000L, ((ListenBooksBean.ItemsBean) login.getSerializableExtra("data")).getCategoryId());

        // Once credentials are saved, the gate no longer finishes and fills rv_content from the
        // backend.
        KGSpUtils.saveUserInfo("100001", "music-token");
        KGMainActivity zone = Robolectric.buildActivity(KGMainActivity.class, intent).setup().get();
        RecyclerView sections = zone.findViewById(R.id.rv_content);
        // The adapter may be attached late, so the test polls both for its presence and for a
        // non-zero count.
        waitUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        assertFalse(zone.isFinishing());
    }
}
