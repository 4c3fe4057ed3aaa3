/*
 * Opens the parenting wiki for one menu id against the signed-in backend and checks two ways out
 * of it. A hot-search word starts the search activity with that word as its search key. A category
 * cell starts the category list activity, which is then built from the captured intent so its
 * first article can be checked. The wiki fills its views asynchronously, so every check first
 * polls with waitUntil. openWiki builds the page the same way for both tests, and articles reaches
 * the category page's list.
 */
package com.cyredex.smart.module.course.parentingwiki;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.WrapLinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentingWikiActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void hotWordOpensWikiSearchWithIt() throws Exception {
        ParentingWikiActivity activity = openWiki();
        WrapLinearLayout hot = activity.findViewById(R.id.hot_search);
        // Waits until all three hot words are laid out. The third child is then expected to read
        // 疫苗.
        waitUntil(() -> hot.getChildCount() == 3);

        TextView word = (TextView) hot.getChildAt(2);
        assertEquals("疫苗", word.getText().toString());
        word.performClick();
        // getNextStartedActivity pops the intent the click queued without launching it, so the
        // search activity itself is never built here.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentingWikiSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("疫苗", search.getStringExtra(ParentingWikiSearchActivity.SEARCH_KEY));
    }

    /** A category cell opens the category's list, whose tab lists the category's articles. */
    @Test
    public void categoryCellOpensItsArticles() throws Exception {
        ParentingWikiActivity activity = openWiki();
        RecyclerView list = activity.findViewById(R.id.rv_articles_list);
        // The outer list's first row holds a nested RecyclerView of category cells. The wait needs
        // both to be laid out, with exactly two cells, before the first cell is read.
        waitUntil(() -> list.getChildCount() > 0 && ((RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildCount() == 2);
        View feeding = ((RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("喂养", ((TextView) feeding.findViewById(R.id.tv_name)).getText().toString());
        feeding.performClick();

        Intent sort = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentingWikiSortListActivity.class.getName(), sort.getComponent().getClassName());
        // The captured intent is replayed into a new activity, so this checks that the extras the
        // wiki sets are enough for the category page to load its articles.
        ParentingWikiSortListActivity category = Robolectric.buildActivity(ParentingWikiSortListActivity.class, sort).setup().get();
        waitUntil(() -> articles(category) != null && articles(category).getChildCount() > 0);   // the page stayed blank
        assertEquals("宝宝辅食添加指南", ((TextView) articles(category).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The wiki of menu 100301000000, as the parents' university opens it. */
    private static ParentingWikiActivity openWiki() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentingWikiActivity.class)
                .putExtra(ParentingWikiActivity.M3_PARENTING_WIKI, 100301000000L);
        return Robolectric.buildActivity(ParentingWikiActivity.class, start).setup().get();
    }

    /**
     * findViewById searches the pager's tree and returns null while the pager has not yet built a
     * page. That is why every caller checks for null before counting rows.
     */
    private static RecyclerView articles(ParentingWikiSortListActivity activity) {
        return activity.findViewById(R.id.view_pager).findViewById(R.id.recyclerView);
    }
}
