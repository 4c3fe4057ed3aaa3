/*
 * Robolectric test of the membership records list. It waits for the first page of 20 from the
 * adapter. It then lays the RecyclerView out tall enough to show every row, which makes the list
 * reach its end and load the older records. Finally it checks the ids run from 9021 down to 9001
 * with no gaps or repeats.
 */
package com.cyredex.smart.module.vip;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.OrderRecord;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership records come newest first, 20 a page; scrolling to the end adds the older ones
 * once each.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void recordsArePagedNewestFirst() throws Exception {
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_play_list);
        TransactionRecordActivity.RecordAdapter adapter = (TransactionRecordActivity.RecordAdapter) list.getAdapter();
        // Only the first page is in the adapter at this point; the end of the list has not been
        // reached yet.
        waitUntil(() -> adapter.getData().size() == 20);

        list.measure(0, 0);
        // Measuring with 0 specs and a 100000-pixel-tall layout puts every loaded row on screen,
        // so the list is scrolled to its end.
        list.layout(0, 0, 1080, 100000);
        waitUntil(() -> adapter.getData().size() > 20);

        List<Long> ids = new ArrayList<>();
        for (OrderRecord record : adapter.getData()) {
            ids.add(record.getOrderId());
        }
        List<Long> expected = new ArrayList<>();
        // The expected list holds 21 ids, 9021 down to 9001. A page loaded twice would repeat ids
        // and fail the equality check.
        for (long id = 9021; id >= 9001; id--) {
            expected.add(id);
        }
        assertEquals(expected, ids);
    }
}
