/*
 * Runs the album search results fragment inside a bare FragmentActivity, with the backend supplied
 * by the SignedInBackend rule. One test adds a fragment for a search word and one for an empty
 * word to the same container. It checks that the first lists two albums whose rows open album
 * detail, and that the second ends on its no-data view. The other test pauses and resumes the host
 * while the search is still loading, and checks that the results still arrive and the loading view
 * goes away.
 */
package com.cyredex.smart.module.search.albumresult;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyredex.smart.R;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumResultsFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void wordListsItsAlbumsAndBlankWordShowsNoData() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumResultsFragment found = AlbumResultsFragment.getInstance("儿歌");
        AlbumResultsFragment none = AlbumResultsFragment.getInstance("");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, found).add(android.R.id.content, none).commitNow();

        // two albums, a short page, so no load-more footer
        waitUntil(() -> found.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, found.mRecyclerView.getAdapter().getItemCount());
        found.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent must carry the clicked album's id under album_id; the default of 0
        // makes a missing extra fail the check.
        assertEquals(3003, intent.getLongExtra("album_id", 0));

        // The no-data layout is checked only after loading has ended, so the assertion does not
        // race the empty search.
        waitUntil(() -> none.mLoadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.mEmptyView.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void searchPausedWhileLoadingListsItsAlbumsOnResume() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlbumResultsFragment found = AlbumResultsFragment.getInstance("儿歌");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        host.pause().resume();   // e.g. covered by another screen while the search is in flight

        // Only the adapter and the loading view are checked, so waiting on the item count is
        // enough here.
        waitUntil(() -> found.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, found.mLoadingView.getVisibility());
    }
}
