/*
 * Opens a category from a hand-built ItemsBean that carries a name and a category id. It waits
 * until the RecommendRVAdapter has albums from the backend, then compares their ids in order.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.module.recomm.RecommendRVAdapter;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A category of the zone lists its albums from the first one on (the list is asked for by item
 * offset).
 */
@RunWith(RobolectricTestRunner.class)
public class KGCategoryActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void listsTheCategorysAlbumsFromTheFirst() throws Exception {
        // The activity reads the category from the "data" extra, so only the name and category id
        // are set here.
        ListenBooksBean.ItemsBean item = new ListenBooksBean.ItemsBean();
        item.setName("儿童");
        item.setCategoryId(100100000000L);
        KGCategoryActivity activity = Robolectric.buildActivity(KGCategoryActivity.class,
                new Intent().putExtra("data", item)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        RecommendRVAdapter adapter = (RecommendRVAdapter) list.getAdapter();
        // Polls the adapter's data rather than the RecyclerView's children, so the check does not
        // depend on how many rows are laid out.
        waitUntil(() -> !adapter.getData().isEmpty());

        List<Long> ids = new ArrayList<>();
        for (Album album : adapter.getData()) {
            ids.add(album.getId());
        }
        // The ids must match exactly and in order. A first request that started past offset zero
        // would drop 3001 and fail here.
        assertEquals(Arrays.asList(3001L, 3002L, 3003L, 3004L), ids);
    }
}
