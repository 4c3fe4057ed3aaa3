/*
 * Drives the membership purchase screen with the SignedInBackend rule, device 2001 synced and
 * saved as current, and write-storage permission granted. The test waits for the two packages to
 * load and checks the total shown. It then taps pay with the default payment option and waits for
 * that option's cancel toast, switches to the other option and pays again. Both payments end
 * cancelled: the screen stays open, starts nothing, and the loading spinner is closed at the end.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.loading.LoadingUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying the music membership lists the device type's packages and places the order, but the
 * payment ends unpaid: no success screen follows, and the wait spinner closes.
 */
@RunWith(RobolectricTestRunner.class)
public class KGPayActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SpExUtils.saveCurrentDeviceId(2001);
        SyncDataManager.syncDeviceList();
        // The device record must be stored before the screen is built, hence the poll after the
        // asynchronous sync.
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) != null);
        // Granted on the shadow application before the screen is built, so the screen sees the
        // permission as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void paymentEndsUnpaid() throws Exception {
        KGActive active = new KGActive();
        active.setId(1);
        KGPayActivity activity = Robolectric.buildActivity(KGPayActivity.class,
                new Intent().putExtra("data", active)).setup().get();
        RecyclerView goods = activity.findViewById(R.id.goodRecycle);
        // Exactly two packages come back for this device's type; the total is read only once both
        // are in the list.
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        // The sum label is compared as full text, with its prefix, currency sign and two decimals.
        assertEquals("合计：¥15.00", ((TextView) activity.findViewById(R.id.tv_price_sum)).getText().toString());

        activity.findViewById(R.id.btn_pay).performClick();
        // The first tap pays with the option selected by default; the result arrives
        // asynchronously, so the test polls for its cancel toast.
        waitUntil(() -> "支付宝支付取消!!!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // Nothing was started, so a cancelled payment never reaches a success screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // cancelled in WeChat too: the spinner (not cancelable) goes, so the user can leave or pay again
        activity.findViewById(R.id.view_wechat).performClick();
        waitUntil(() -> true);   // the binding's tap guard re-arms on the main looper
        // Second payment, now with the other option selected.
        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "微信支付取消!!!".equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the second cancel, so it covers the state the user is left in.
        assertFalse(LoadingUtils.isShowing());
    }
}
