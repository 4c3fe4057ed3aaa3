package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.course.parentingwiki.ParentUniversityMenuListActivity;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentUniversityActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** The first menu entry opens the wiki with its category; a category's list pages show its sections. */
    @Test
    public void firstMenuEntryOpensWikiAndCategoryListShowsItsCourses() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityActivity.class)
                .putExtra(ParentUniversityActivity.CATEGORY_ID, 100300000000L);
        ParentUniversityActivity activity = Robolectric.buildActivity(ParentUniversityActivity.class, start).setup().get();
        waitUntil(() -> activity.findViewById(R.id.rv_type) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_type)).getChildCount() == 1);
        View entry = ((RecyclerView) activity.findViewById(R.id.rv_type)).getChildAt(0);
        assertEquals("亲子绘本精读", ((TextView) entry.findViewById(R.id.item_title)).getText().toString());
        entry.performClick();
        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentingWikiActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals(100303000000L, wiki.getLongExtra("m3_parenting_wiki", 0));

        Intent listStart = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityMenuListActivity.class)
                .putExtra(ParentUniversityMenuListActivity.CATEGORY_ID, 100300000000L)
                .putExtra(ParentUniversityMenuListActivity.TITLE_NAME, "家长");
        ParentUniversityMenuListActivity list = Robolectric.buildActivity(ParentUniversityMenuListActivity.class, listStart).setup().get();
        waitUntil(() -> list.findViewById(R.id.recycleView) != null
                && ((RecyclerView) list.findViewById(R.id.recycleView)).getChildCount() == 1);
        View course = ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(0);
        assertEquals("亲子绘本精读", ((TextView) course.findViewById(R.id.title)).getText().toString());
    }
}
