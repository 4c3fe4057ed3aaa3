/*
 * Adds 20 albums in sub-category 100102000000 to the backend seed, then opens the children's
 * section for category 100100000000 as the home menu does. The test waits for four sub-category
 * tabs and pages the first list it finds from 20 albums to 21 through the load-more row. It then
 * checks that all 21 ids differ and taps the first album to open its page. The backend is held in
 * a field and started and stopped by hand around the seeded data, rather than used as a rule.
 */
package com.cyredex.smart.module.recomm;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ChildrenCompleteActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    /** The seed plus 20 more albums, so that a tab's list takes two pages. */
    @Before
    public void setUp() throws Exception {
        SignedInBackend.startWithSeed(backend, seed -> {
            JsonArray albums = seed.getAsJsonArray("albums");
            for (int i = 1; i <= 20; i++) {
                // Album ids run 3101 to 3120 with names 儿歌 1 to 儿歌 20. Each has price and vipPrice
                // 0 and an empty track list.
                albums.add(JsonParser.parseString("{\"id\": " + (3100 + i) + ", \"name\": \"儿歌 " + i + "\", \"categoryId\": 100102000000,"
                        + " \"fee\": 1, \"price\": 0, \"vipPrice\": 0, \"tracks\": []}"));
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** One tab per sub-category; a tab pages through all albums without skipping one; an album opens its page. */
    @Test
    public void tabsPageAlbumsThatOpenTheirDetail() throws Exception {
        // as the home menu's 儿童馆 entry opens it (Navigator.goToChildrenComplete)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChildrenCompleteActivity.class)
                .putExtra("categoryId", 100100000000L);
        ChildrenCompleteActivity activity = Robolectric.buildActivity(ChildrenCompleteActivity.class, start).setup().get();
        waitUntil(() -> activity.mViewPager.getAdapter() != null && activity.mViewPager.getAdapter().getCount() == 4);
        assertEquals("经典儿歌", activity.mViewPager.getAdapter().getPageTitle(0).toString());

        // findViewById returns the first play_rv_list in the pager's view tree.
        RecyclerView list = activity.mViewPager.findViewById(R.id.play_rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);
        // getData() counts albums only, while getItemCount() also includes the load-more row at
        // the end.
        list.scrollToPosition(adapter.getItemCount() - 1);   // the load-more row asks for the next page
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> adapter.getData().size() == 21);
        // 21 distinct ids show the second page added the one remaining album without repeating any
        // of the first 20.
        List<Long> ids = adapter.getData().stream().map(a -> ((Album) a).getId()).distinct().collect(Collectors.toList());
        assertEquals(21, ids.size());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling back and idling, position 0 has a view holder. Its album id must be the
        // one the started intent carries.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(ids.get(0).longValue(), album.getLongExtra("album_id", 0));
    }
}
