package com.cyredex.smart.module.course.parentingwiki;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.search.article.ArticleResultsFragment;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentingWikiSearchActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void keywordListsArticlesAndIsKeptAsRecentSearch() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentingWikiSearchActivity.class)
                .putExtra(ParentingWikiSearchActivity.SEARCH_KEY, "宝宝");
        ParentingWikiSearchActivity activity = Robolectric.buildActivity(ParentingWikiSearchActivity.class, start).setup().get();

        waitUntil(() -> articles(activity) != null && articles(activity).findViewHolderForAdapterPosition(1) != null
                && activity.nearlySearch.getChildCount() == 1 && activity.hotSearch.getChildCount() == 3);
        assertEquals(2, articles(activity).getAdapter().getItemCount());
        // the results page's own loading gif, which this page never runs, is not on screen
        assertFalse(((View) articles(activity).getParent()).findViewById(R.id.iv_search_loading).isShown());
        articles(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailsH5Activity.class.getName(), article.getComponent().getClassName());
    }

    private static RecyclerView articles(ParentingWikiSearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleResultsFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }
}
