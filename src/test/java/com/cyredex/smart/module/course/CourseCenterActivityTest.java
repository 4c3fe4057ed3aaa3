package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseCenterActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Course centre → a category's menu entry → its tab's course list → the course page. */
    @Test
    public void menuEntryLeadsThroughCategoryTabToCourse() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseCenterActivity.class)
                .putExtra("data", 100200000000L);
        CourseCenterActivity center = Robolectric.buildActivity(CourseCenterActivity.class, start).setup().get();
        try { waitUntil(() -> menu(center) != null && menu(center).getChildCount() == 1); } catch (AssertionError e) {
            RecyclerView rv = center.findViewById(R.id.rv_content);
            System.out.println("DBG adapter=" + rv.getAdapter() + " count=" + (rv.getAdapter()==null?-1:rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount() + " menu=" + menu(center) + " w=" + rv.getWidth()+" h="+rv.getHeight());
            Object[] res = new Object[1];
            com.cyredex.smart.data.source.remote.SmartApiHelper.getCourseCenter(100200000000L).subscribe(r -> res[0] = r, t -> res[0] = t);
            try { waitUntil(() -> res[0] != null); } catch (Throwable x) {}
            System.out.println("DBG2 " + res[0]); if (res[0] instanceof Throwable) ((Throwable) res[0]).printStackTrace(System.out);
            throw e; }
        TextView entry = menu(center).getChildAt(0).findViewById(R.id.item_title);
        assertEquals("宝宝英语启蒙课", entry.getText().toString());
        menu(center).getChildAt(0).performClick();

        Intent child = shadowOf(center).getNextStartedActivity();
        assertEquals(CourseChildActivity.class.getName(), child.getComponent().getClassName());
        assertEquals(100201000000L, child.getLongExtra("categoryId", 0));
        CourseChildActivity list = Robolectric.buildActivity(CourseChildActivity.class, child).setup().get();
        try { waitUntil(() -> courses(list) != null && courses(list).getChildCount() == 1); } catch (AssertionError e) {
            androidx.viewpager.widget.ViewPager vp = list.findViewById(R.id.view_pager);
            System.out.println("DBG3 pager=" + vp.getAdapter() + " children=" + vp.getChildCount() + " frags=" + list.getSupportFragmentManager().getFragments() + " rv=" + courses(list) + " title=" + list.tvTitle.getText());
            if (courses(list) != null) System.out.println("DBG4 " + courses(list).getAdapter().getItemCount() + " h=" + courses(list).getHeight());
            throw e; }
        assertEquals("宝宝英语启蒙课", list.tvTitle.getText().toString());
        courses(list).getChildAt(0).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4001, detail.getLongExtra("course_id", 0));
    }

    private static RecyclerView menu(CourseCenterActivity activity) {
        return activity.findViewById(R.id.rv_type);
    }

    /** The course list of the first tab (CourseMoreFragment). */
    private static RecyclerView courses(CourseChildActivity activity) {
        return activity.findViewById(R.id.view_pager).findViewById(R.id.rv_content);
    }
}
