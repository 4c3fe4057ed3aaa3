/*
 * Opens the "more" list for section 6013 with the SignedInBackend rule and waits for at least four
 * albums to load. It then lays the RecyclerView out by hand and clicks the third row. That click
 * must start AlbumDetailActivity with that album's id and music type 1.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A section's "more" list shows the backend's albums for it; an album opens for the device's
 * player only (music type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class KGMusicMoreActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void listsTheSectionsAlbumsAndOpensOneForTheDevice() throws Exception {
        ListenBooksBean section = new ListenBooksBean();
        section.setId(6013);
        section.setName("精选推荐");
        KGMusicMoreActivity activity = Robolectric.buildActivity(KGMusicMoreActivity.class,
                new Intent().putExtra("data", section)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Loading is asynchronous; four rows are enough to reach the third one below.
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);

        // Child views exist only after measure and layout; the 1080 by 4000 px box leaves room for
        // the first rows, so getChildAt(2) returns a real row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Child 2 of a list laid out from the top is the third row, whose album the backend gives
        // as id 3003.
        list.getChildAt(2).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3003L, album.getLongExtra("album_id", 0));
        // The extra is read with a default of 0, so a missing music_type would fail against the
        // expected 1.
        assertEquals(1, album.getIntExtra("music_type", 0));
    }
}
