/*
 * Follows the course centre for category 100200000000 down to a course page. The centre's menu
 * shows one entry. Tapping it must start CourseChildActivity for sub-category 100201000000. That
 * screen's first tab lists one course showing its lesson count, and tapping the course starts the
 * course page with id 4001.
 */
package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseCenterActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** Course centre → a category's menu entry → its tab's course list → the course page. */
    @Test
    public void menuEntryLeadsThroughCategoryTabToCourse() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseCenterActivity.class)
                .putExtra("data", 100200000000L);
        CourseCenterActivity center = Robolectric.buildActivity(CourseCenterActivity.class, start).setup().get();
        waitUntil(() -> menu(center) != null && menu(center).getChildCount() == 1);
        TextView entry = menu(center).getChildAt(0).findViewById(R.id.item_title);
        assertEquals("宝宝英语启蒙课", entry.getText().toString());
        menu(center).getChildAt(0).performClick();

        Intent child = shadowOf(center).getNextStartedActivity();
        assertEquals(CourseChildActivity.class.getName(), child.getComponent().getClassName());
        // 100201000000 is the menu entry's category.
        assertEquals(100201000000L, child.getLongExtra("categoryId", 0));
        CourseChildActivity list = Robolectric.buildActivity(CourseChildActivity.class, child).setup().get();
        // A course count of 1 is checked through shown(), because the list's child count would
        // also include the load-more footer.
        waitUntil(() -> courses(list) != null && shown(courses(list)) == 1);
        assertEquals("宝宝英语启蒙课", list.tvTitle.getText().toString());
        // The row shows the course's lesson count with the 节 suffix. The seeded course has size 3,
        // hence "3节".
        assertEquals("3节", ((TextView) courses(list).getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        courses(list).getChildAt(0).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4001, detail.getLongExtra("course_id", 0));
    }

    /** Rows of a list's data (its adapter also holds the load-more footer). */
    static int shown(RecyclerView list) {
        return list.getChildCount() > 0 ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() : 0;
    }

    private static RecyclerView menu(CourseCenterActivity activity) {
        return activity.findViewById(R.id.rv_type);
    }

    /** The course list of the first tab (CourseMoreFragment). */
    private static RecyclerView courses(CourseChildActivity activity) {
        // The search runs below the view pager and returns the first rv_content it finds in view
        // order, which is the first tab's list.
        return activity.findViewById(R.id.view_pager).findViewById(R.id.rv_content);
    }
}
