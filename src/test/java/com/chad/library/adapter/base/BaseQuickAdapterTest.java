package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseQuickAdapterTest {

    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter(List<String> data) {
            super(android.R.layout.simple_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text2);
        }
    }

    private static RecyclerView list(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clicksReportTheDataPositionBelowAHeader() {
        Adapter adapter = new Adapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.addHeaderView(new TextView(RuntimeEnvironment.getApplication()));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> clicks.add("item" + position));
        adapter.setOnItemChildClickListener((a, v, position) -> clicks.add("child" + position + ":" + (v.getId() == android.R.id.text2)));
        RecyclerView rv = list(adapter);

        View row = rv.getChildAt(2); // header, "a", "b"
        assertEquals("b", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        row.findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("item1", "child1:true"), clicks);
        assertSame(rv.getContext(), adapter.mContext);
    }

    @Test
    public void loadMoreAsksOnceAtTheEndAndStopsAfterLoadMoreEnd() {
        Adapter adapter = new Adapter(new ArrayList<>(Arrays.asList("a", "b")));
        int[] requests = {0};
        adapter.setOnLoadMoreListener(() -> requests[0]++);
        RecyclerView rv = list(adapter);
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, requests[0]);
        layout(rv);
        assertEquals(1, requests[0]); // still loading: not asked again

        adapter.addData(Arrays.asList("c"));
        adapter.loadMoreComplete();
        layout(rv);
        assertEquals(2, requests[0]); // the row came into view again

        adapter.loadMoreEnd();
        layout(rv);
        assertEquals(2, requests[0]);
        assertEquals(4, adapter.getItemCount()); // the row shows the end view
        adapter.loadMoreEnd(true);
        assertEquals(3, adapter.getItemCount()); // the row is gone
    }
}
