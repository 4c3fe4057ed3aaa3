/*
 * Exercises wiki search. A launch with a search key should list matching articles in an
 * ArticleResultsFragment, keep the key as a recent search and show the hot words. Searches fired
 * through the editor's search action build a recent list capped at eight, newest first. Recent
 * searches persist in the repository's preferences, so the After method clears them, which keeps
 * each test free of what an earlier one saved. The helpers read the recent tags as shown text and
 * find the results list inside whichever results fragment has a view.
 */
package com.cyredex.smart.module.course.parentingwiki;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.source.ParentWikiSearchRepository;
import com.cyredex.smart.module.search.article.ArticleResultsFragment;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentingWikiSearchActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** The recent searches live in the app-wide preferences, which outlast a test. */
    @After
    public void clearRecentSearches() {
        // blockingFirst waits for the clear to complete, so the next test starts with no recent
        // tags.
        ParentWikiSearchRepository.getInstance().clearSearchNearlyTag().blockingFirst();
    }

    @Test
    public void keywordListsArticlesAndIsKeptAsRecentSearch() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentingWikiSearchActivity.class)
                .putExtra(ParentingWikiSearchActivity.SEARCH_KEY, "宝宝");
        ParentingWikiSearchActivity activity = Robolectric.buildActivity(ParentingWikiSearchActivity.class, start).setup().get();

        // Position 1 having a view holder means both results are bound. The other two checks mean
        // the launch key was saved as the only recent tag and all three hot words arrived.
        // Together they ensure every async load has landed before anything is asserted.
        waitUntil(() -> articles(activity) != null && articles(activity).findViewHolderForAdapterPosition(1) != null
                && activity.nearlySearch.getChildCount() == 1 && activity.hotSearch.getChildCount() == 3);
        assertEquals(2, articles(activity).getAdapter().getItemCount());
        // the results page's own loading gif, which this page never runs, is not on screen
        assertFalse(((View) articles(activity).getParent()).findViewById(R.id.iv_search_loading).isShown());
        // Clicking the first result should start the article reader. The intent is only captured,
        // not launched.
        articles(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailsH5Activity.class.getName(), article.getComponent().getClassName());
    }

    @Test
    public void ninthSearchShowsFirstAndDropsTheOldest() throws Exception {
        ParentingWikiSearchActivity activity = Robolectric.buildActivity(ParentingWikiSearchActivity.class).setup().get();
        // The nine searches run strictly one after another. Each waits for its keyword to appear
        // before the next one starts, which fixes the order in which they are saved.
        for (int i = 1; i <= 9; i++) {
            String newest = "关键词" + i;
            activity.searchEditText.setText(newest);
            activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> recent(activity).contains(newest));
        }
        // Eight tags remain with the newest first. 关键词1, the oldest, has been dropped.
        assertEquals("[关键词9, 关键词8, 关键词7, 关键词6, 关键词5, 关键词4, 关键词3, 关键词2]", recent(activity).toString());
    }

    /** The recent searches as shown, first to last. */
    private static List<String> recent(ParentingWikiSearchActivity activity) {
        List<String> shown = new ArrayList<>();
        // Children are read in layout order, so the returned list matches the on-screen order.
        for (int i = 0; i < activity.nearlySearch.getChildCount(); i++) {
            shown.add(((TextView) activity.nearlySearch.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private static RecyclerView articles(ParentingWikiSearchActivity activity) {
        // Returns null until an ArticleResultsFragment has created its view, so callers must check
        // for null before using the list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleResultsFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }
}
