/*
 * Checks EndlessRecyclerOnScrollListener's paging rule. onLoadMore fires once when the last item
 * comes into view, does not fire again while that page is still pending, and fires again only
 * after the item count has grown and the new last item is reached. The adapter's size comes from
 * the mutable count field, and onScrolled is called by hand after each layout instead of through
 * real scroll events.
 */
package com.cyredex.smart.view.widget.helper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EndlessRecyclerOnScrollListenerTest {

    /**
     * Adapter size returned by getItemCount. It is raised from 10 to 20 mid-test to deliver the
     * second page.
     */
    private int count = 10;
    /**
     * Number of onLoadMore calls so far. The override asserts that each page number it receives
     * equals this running count, so pages are numbered from 1.
     */
    private int loads;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // Every row is exactly 100 px tall, so a 400 px list shows four rows at a time.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    };

    /**
     * Gives the list an exact 300x400 size and lays it out. The layout manager reports visible
     * positions only after a layout pass, so this is repeated after every scroll or data change.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 400);
    }

    @Test
    public void asksOnceWhenTheLastItemShowsAndAgainOnlyAfterThePageArrived() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                loads++;
                assertEquals(loads, currentPage);
            }
        };
        layout(recyclerView);

        // dy only tells the listener the direction and size of a scroll. Nothing actually moved,
        // so the last visible position is still 3.
        listener.onScrolled(recyclerView, 0, 50); // items 0..3 visible of 10
        assertEquals(0, loads);

        // scrollToPosition takes effect on the next layout, hence the layout call before
        // onScrolled. After it, item 9, the last of 10, is visible.
        recyclerView.scrollToPosition(9);
        layout(recyclerView);
        listener.onScrolled(recyclerView, 0, 50);
        assertEquals(1, loads);
        listener.onScrolled(recyclerView, 0, 10); // still loading: no second request
        assertEquals(1, loads);

        // Raising count to 20 and notifying the adapter is how the test delivers the second page.
        count = 20;
        adapter.notifyDataSetChanged();
        layout(recyclerView);
        listener.onScrolled(recyclerView, 0, 10); // the new page is in, last item not visible
        assertEquals(1, loads);
        // With the last of the 20 items visible and the earlier load finished, the listener makes
        // the second request, passing page 2.
        recyclerView.scrollToPosition(19);
        layout(recyclerView);
        listener.onScrolled(recyclerView, 0, 50);
        assertEquals(2, loads);
    }
}
