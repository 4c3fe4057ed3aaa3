/*
 * Tests search through SearchActivity against a signed-in backend. The first test taps a hot word,
 * reads the combined results tab and runs two more searches. Along the way it checks recent
 * searches, the course page and the empty state. The second test syncs VIP info and checks that
 * the 单曲 tab plays a free track on the phone, and for an unpaid track shows a buy dialog instead
 * of starting anything. combined() and tracks() return null until their fragment is ready, so each
 * wait simply polls them.
 */
package com.cyredex.smart.module.search;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.module.search.audioresult.AudioResultsFragment;
import com.cyredex.smart.module.search.multiple.MultipleResultFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void hotWordFindsResultsByKindAndUnknownWordShowsEmptyState() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot-word group must hold three words before the first one is tapped.
        waitUntil(() -> activity.hotSearch.getChildCount() == 3);

        // "儿歌": two albums and one track in the combined tab; the word becomes a recent search
        TextView hotWord = (TextView) activity.hotSearch.getChildAt(0);
        assertEquals("儿歌", hotWord.getText().toString());
        hotWord.performClick();
        // Passing null as the previous tab accepts the first combined tab with 5 rows. The
        // recent-search group must hold the word just searched.
        waitUntil(() -> rowsShown(activity, null, 5) && activity.nearlySearch.getChildCount() == 1);
        Fragment first = combined(activity);
        // Adapter position 1 must open AlbumDetailActivity for album 3001.
        list(first).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3001, album.getLongExtra("album_id", 0));

        // "宝宝": one course and two articles; a course row opens the course
        activity.startSearch("宝宝");
        // Requiring a tab other than first keeps the wait from passing on the previous word's
        // results. A second recent word brings the count to two.
        waitUntil(() -> rowsShown(activity, first, 5) && activity.nearlySearch.getChildCount() == 2);
        list(combined(activity)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4001, course.getLongExtra("course_id", 0));

        // a word the catalogue doesn't hold: the empty view instead of the result tabs
        activity.startSearch("恐龙");
        // The wait ends once the empty view shows and the loading view is gone. The result layout
        // must then be hidden.
        waitUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE
                && activity.mLoadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.mSearchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyView.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A word's 单曲 tab lists its tracks: a free one plays on the phone, an unpaid VIP-free one offers its album. */
    @Test
    public void singleTrackTabPlaysFreeTracksAndOffersThePaidOnesAlbum() throws Exception {
        SignedInBackend.startPlayService();
        SyncDataManager.syncVipInfo();   // as signing in does
        // The wait makes sure VIP info is stored before the page opens.
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.startSearch("小星星");
        waitUntil(() -> tracks(activity) != null && tracks(activity).findViewHolderForAdapterPosition(0) != null);
        tracks(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first 小星星 row starts MusicPlayerActivity and makes 300102 current. Reading the
        // started intent also removes it, so the null check below sees only later starts.
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300102, LocalPlayer.getInstance().getCurrentMusic().getId());
        LocalPlayer.getInstance().stop();   // the player is a process-wide singleton

        activity.startSearch("Bingo");
        waitUntil(() -> tracks(activity) != null && tracks(activity).findViewHolderForAdapterPosition(0) != null);
        tracks(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // For Bingo's first row, the buy dialog must show with the album's name as its title and
        // 原价购买 as its confirm text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("英语儿歌精选", ((TextView) buy.findViewById(R.id.title)).getText().toString());
        assertEquals("原价购买", ((TextView) buy.findViewById(R.id.confirm_btn)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The 单曲 tab's list, once its first page is in. */
    private static RecyclerView tracks(SearchActivity activity) {
        // A 单曲 fragment counts only once it has a view and its loading indicator is gone. Until
        // then the method returns null and the waits poll again.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioResultsFragment && f.getView() != null
                    && f.getView().findViewById(R.id.iv_search_loading).getVisibility() == View.GONE) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /** The combined tab's fragment, once its view is made. */
    private static Fragment combined(SearchActivity activity) {
        // Returns the first MultipleResultFragment that has a view, or null before one is made.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultipleResultFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycle);
    }

    /** A combined tab other than {@code previous} shows the given number of rows. */
    private static boolean rowsShown(SearchActivity activity, Fragment previous, int rows) {
        Fragment f = combined(activity);
        // Position 1 must also have a view holder, so the row the test taps is laid out when the
        // wait ends.
        return f != null && f != previous && list(f).getAdapter().getItemCount() == rows
                && list(f).findViewHolderForAdapterPosition(1) != null;
    }
}
