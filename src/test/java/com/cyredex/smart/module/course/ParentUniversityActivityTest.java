/*
 * Robolectric tests for the parent-university screens, run against the signed-in backend kept by
 * the SignedInBackend rule. Each test builds an activity from an Intent and waits until a
 * RecyclerView has laid out the expected number of rows. It then checks the rows' text, the Intent
 * a tap records, or the player's listener list. Two tests stop the rule's backend and start it
 * again with one extra section appended to the seed's "sections" array, so the screen shows that
 * section.
 */
package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.course.parentingwiki.ParentUniversityMenuListActivity;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentUniversityActivityTest {

    /**
     * The rule supplies the signed-in backend that every test's screens load from.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** The first menu entry opens the wiki with its category; a category's list pages show its sections. */
    @Test
    public void firstMenuEntryOpensWikiAndCategoryListShowsItsCourses() throws Exception {
        // The screen loads its sections for this category; the list screen below is given the same
        // id.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityActivity.class)
                .putExtra(ParentUniversityActivity.CATEGORY_ID, 100300000000L);
        // setup() takes the activity through create, start and resume, but its rows are not there
        // yet when it returns.
        ParentUniversityActivity activity = Robolectric.buildActivity(ParentUniversityActivity.class, start).setup().get();
        // Polls until the menu list exists and holds exactly one entry; any other count means the
        // seed produced different menu entries.
        waitUntil(() -> activity.findViewById(R.id.rv_type) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_type)).getChildCount() == 1);
        View entry = ((RecyclerView) activity.findViewById(R.id.rv_type)).getChildAt(0);
        assertEquals("亲子绘本精读", ((TextView) entry.findViewById(R.id.item_title)).getText().toString());
        entry.performClick();
        // Robolectric does not open the tapped screen; the shadow records the Intent, and this
        // call takes it off that queue.
        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentingWikiActivity.class.getName(), wiki.getComponent().getClassName());
        // Opened with category 100300000000, the entry must hand the wiki 100303000000 under
        // "m3_parenting_wiki"; 0 is the fallback when the extra is missing, which fails the check.
        assertEquals(100303000000L, wiki.getLongExtra("m3_parenting_wiki", 0));

        // The list screen is started on its own rather than from a tap, with the same category and
        // a title extra.
        Intent listStart = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityMenuListActivity.class)
                .putExtra(ParentUniversityMenuListActivity.CATEGORY_ID, 100300000000L)
                .putExtra(ParentUniversityMenuListActivity.TITLE_NAME, "家长");
        ParentUniversityMenuListActivity list = Robolectric.buildActivity(ParentUniversityMenuListActivity.class, listStart).setup().get();
        // Same polling as above, on the list screen's recycleView, for exactly one course row.
        waitUntil(() -> list.findViewById(R.id.recycleView) != null
                && ((RecyclerView) list.findViewById(R.id.recycleView)).getChildCount() == 1);
        View course = ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(0);
        // The course row carries the same name the menu entry showed in the first half.
        assertEquals("亲子绘本精读", ((TextView) course.findViewById(R.id.title)).getText().toString());
    }

    /** A health album's rows follow the player while the screen is open; the closed screen is let go. */
    @Test
    public void albumRowsStopListeningToThePlayerWhenTheScreenCloses() throws Exception {
        // The rule's backend is already running, so it is stopped before it can start again with
        // the edited seed.
        backend.stop();
        // The lambda edits the seed JSON before the backend serves it, appending a section with
        // one type-3 item for album 3001.
        SignedInBackend.startWithSeed(backend, seed -> seed.getAsJsonArray("sections").add(JsonParser.parseString(
                "{\"menuId\": 100300000000, \"id\": 6032, \"type\": 1, \"name\": \"健康\", \"templetId\": 143121, \"moreType\": 4, \"items\": ["
                + "{\"id\": 300102, \"type\": 3, \"albumId\": 3001, \"name\": \"小星星\", \"duration\": 75, \"action\": 1}]}")));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityActivity.class)
                .putExtra(ParentUniversityActivity.CATEGORY_ID, 100300000000L);
        ActivityController<ParentUniversityActivity> screen = Robolectric.buildActivity(ParentUniversityActivity.class, start).setup();
        // Waits until the album list shows that single track row.
        waitUntil(() -> screen.get().findViewById(R.id.rv_album) != null
                && ((RecyclerView) screen.get().findViewById(R.id.rv_album)).getChildCount() == 1);
        // The adapter object is what the player's listener list is expected to hold, so it is kept
        // to look for before and after closing.
        Object rows = ((RecyclerView) screen.get().findViewById(R.id.rv_album)).getAdapter();
        // listeners is a private field of LocalPlayer, read through reflection on the one shared
        // instance.
        Field listeners = LocalPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(LocalPlayer.getInstance())).contains(rows));
        // Drives the lifecycle down to destroy, as leaving the screen would; the adapter must no
        // longer be in the list afterwards.
        screen.pause().stop().destroy();
        assertFalse(((List<?>) listeners.get(LocalPlayer.getInstance())).contains(rows));   // the player held the closed screen
    }

    /** Five menu entries scroll sideways, each as wide as its own icon and name, so several are on screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreThanFourMenuEntriesShowSideBySide() throws Exception {
        // Same restart as above, this time with a menu section of five type-7 entries, each with
        // its own categoryId.
        backend.stop();
        SignedInBackend.startWithSeed(backend, seed -> seed.getAsJsonArray("sections").add(JsonParser.parseString(
                "{\"menuId\": 100300000000, \"id\": 6031, \"type\": 1, \"name\": \"\", \"templetId\": 120000, \"moreType\": 0, \"items\": ["
                + "{\"id\": 1, \"type\": 7, \"name\": \"育儿百科\", \"categoryId\": 100301000000}, {\"id\": 2, \"type\": 7, \"name\": \"亲子阅读\", \"categoryId\": 100303000000},"
                + " {\"id\": 3, \"type\": 7, \"name\": \"营养\", \"categoryId\": 100304000000}, {\"id\": 4, \"type\": 7, \"name\": \"安全\", \"categoryId\": 100305000000},"
                + " {\"id\": 5, \"type\": 7, \"name\": \"心理\", \"categoryId\": 100306000000}]}")));
        // The qualifier on this test fixes the screen at 360dp by 640dp, so how many entries fit
        // across is predictable.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityActivity.class)
                .putExtra(ParentUniversityActivity.CATEGORY_ID, 100300000000L);
        ParentUniversityActivity activity = Robolectric.buildActivity(ParentUniversityActivity.class, start).setup().get();
        // Waits for any entry to appear; the exact count is checked once the list is laid out.
        waitUntil(() -> activity.findViewById(R.id.rv_type) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_type)).getChildCount() > 0);
        RecyclerView menu = activity.findViewById(R.id.rv_type);
        // A RecyclerView lays out the children that fit its area, so five children means all five
        // entries share the 360dp width.
        assertEquals(5, menu.getChildCount());   // a full-width entry left one on screen
        // Index 4 is the last entry and must carry the fifth name from the seed.
        assertEquals("心理", ((TextView) menu.getChildAt(4).findViewById(R.id.item_title)).getText().toString());
    }
}
