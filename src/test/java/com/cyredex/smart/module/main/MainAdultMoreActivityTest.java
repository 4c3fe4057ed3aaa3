/*
 * Checks that the page behind the 精选推荐 section's "more" entry shows its title and the section's
 * albums, and that tapping an album opens its detail page. The activity is built from the same
 * intent extras the section's "more" link passes. The outer list holds a single row, and that row
 * holds a nested RecyclerView with one card per album. The test reads the third card's title and
 * corner mark, checks that the first card has no mark, then taps the third card and inspects the
 * intent that was started.
 */
package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainAdultMoreActivityTest {

    /**
     * Runs each test against the signed-in backend that this rule provides; waitUntil also comes
     * from it.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** The "more" page of the 精选推荐 section lists its albums; an album opens its detail page. */
    @Test
    public void sectionAlbumsOpenTheirDetail() throws Exception {
        // as the section's "more" opens it (Navigator.navigateMainAdultMore)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainAdultMoreActivity.class)
                .putExtra("sectionId", 6013L).putExtra("name", "精选推荐");
        // setup() takes the activity through create, start and resume, so the title and the first
        // load are already under way.
        MainAdultMoreActivity activity = Robolectric.buildActivity(MainAdultMoreActivity.class, start).setup().get();
        assertEquals("精选推荐", activity.tvTitle.getText().toString());
        // The album cards arrive asynchronously, so the test waits until the single outer row
        // exists and its nested list holds all four cards.
        waitUntil(() -> activity.recyclerView.getChildCount() == 1
                && ((RecyclerView) activity.recyclerView.getChildAt(0).findViewById(R.id.recycleView)).getChildCount() == 4);

        // Child index 2 is the third album card. The nested list is looked up again here rather
        // than kept from the wait above.
        View third = ((RecyclerView) activity.recyclerView.getChildAt(0).findViewById(R.id.recycleView)).getChildAt(2);
        assertEquals("英语儿歌精选", ((TextView) third.findViewById(R.id.item_recommend_daily_title)).getText().toString());
        // The corner-mark view contains tv_special; its text is what marks a members-only album.
        assertEquals("会员", ((TextView) third.findViewById(R.id.view_corner_mark).findViewById(R.id.tv_special)).getText().toString());
        View first = ((RecyclerView) activity.recyclerView.getChildAt(0).findViewById(R.id.recycleView)).getChildAt(0);
        assertFalse(first.findViewById(R.id.tv_special).isShown());   // a free album has no mark
        third.findViewById(R.id.recommend_daily_card_view).performClick();
        // Reads the intent the card's click started; it returns null if the click started nothing.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // The album id travels as a long extra, and 0 is the fallback when it is missing, so a
        // missing extra fails the check.
        assertEquals(3003, album.getLongExtra("album_id", 0));
    }
}
