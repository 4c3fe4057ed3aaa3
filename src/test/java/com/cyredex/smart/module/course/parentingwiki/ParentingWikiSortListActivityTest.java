/*
 * Opens one wiki category directly by its title and category id, then checks its article list. It
 * reads the first row's title and checks that clicking the row starts the H5 reader. The reader's
 * URL must be built from ApiConstants.BASE_URL and a fixed detail path. The articles helper finds
 * the list inside the view pager, and the test polls until rows appear.
 */
package com.cyredex.smart.module.course.parentingwiki;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.elnovex.shop.net.utils.ApiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentingWikiSortListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** A wiki category: its sub-category tab lists its articles, and an article opens as an H5 page. */
    @Test
    public void categoryTabListsArticlesThatOpenAsPages() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentingWikiSortListActivity.class)
                .putExtra(ParentingWikiSortListActivity.TITLE_NAME, "亲子阅读")
                .putExtra(ParentingWikiSortListActivity.CATEGORY_ID, 100303000000L);
        ParentingWikiSortListActivity activity = Robolectric.buildActivity(ParentingWikiSortListActivity.class, start).setup().get();
        // Rows load asynchronously. The null check covers the time before the pager has built its
        // page.
        waitUntil(() -> articles(activity) != null && articles(activity).getChildCount() > 0);
        View row = articles(activity).getChildAt(0);
        assertEquals("疫苗接种时间表", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailsH5Activity.class.getName(), page.getComponent().getClassName());
        // The expected URL joins the base address, a fixed path and the trailing 5103. A change to
        // the path, or to how the id is appended, makes this fail.
        assertEquals(ApiConstants.BASE_URL + "/resource/app/detail/getMusicDetail/5103", page.getStringExtra("H5_URL"));
    }

    private static RecyclerView articles(ParentingWikiSortListActivity activity) {
        return activity.findViewById(R.id.view_pager).findViewById(R.id.recyclerView);
    }
}
