/*
 * Checks the device list in the main screen's side drawer: it shows the signed-in user's two
 * devices and, when a row is tapped, switches the current device. The device list is synced first,
 * and the test waits until device 2001 becomes current before building the activity. The drawer's
 * device list lives in the NavigationView header. The row helper forces a layout so that the rows
 * can be looked up by adapter position.
 */
package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDeviceDrawerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * Returns the item view at an adapter position. findViewHolderForAdapterPosition only finds
     * holders that have been laid out, and returns null otherwise, so the list is measured and
     * laid out at exactly 1080×1920 before each lookup.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawerListsTheUsersDevicesAndSwitchesTheCurrentOne() throws Exception {
        SignedInBackend.skipGuideWithIMToken();
        // The device sync runs asynchronously, so the current device id is polled rather than read
        // once.
        SyncDataManager.syncDeviceList();
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2001);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        RecyclerView list = navigation.getHeaderView(0).findViewById(R.id.rv_device);
        // Polls the adapter's item count, because the adapter fills in after the activity is set
        // up; the list is expected to hold two devices.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("客厅音箱", ((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText().toString());

        // A tap on the second row switches the current device asynchronously, so the test waits
        // until the stored id becomes 2002.
        row(list, 1).performClick();
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2002);
    }
}
