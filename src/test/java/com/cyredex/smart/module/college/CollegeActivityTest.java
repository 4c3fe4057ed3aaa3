/*
 * Checks the college screen end to end against a signed-in backend whose seed gains one extra home
 * section (moreType 9) naming the college's category. The test builds CollegeActivity and waits
 * for its pager to load two sub-category tabs. It then switches to the second tab, waits for that
 * tab's fragment to list courses, and taps the first row. The course page must start with that
 * course's id.
 */
package com.cyredex.smart.module.college;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollegeActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    /**
     * The seed plus what it lacks for this job: among the home category's sections, the college
     * entry (moreType 9) naming the college's category.
     */
    @Before
    public void setUp() throws Exception {
        // The lambda edits the seed's "sections" array. Its menuId 100100000000 is the same value
        // the next line stores, and its categoryId 100300000000 is the college category the
        // activity is expected to resolve.
        SignedInBackend.startWithSeed(backend, seed -> {
            seed.getAsJsonArray("sections").add(JsonParser.parseString("{\"menuId\": 100100000000, \"id\": 6004, \"type\": 1,"
                    + " \"name\": \"家长学院\", \"templetId\": 171120, \"categoryId\": 100300000000, \"moreType\": 9, \"items\": []}"));
        });
        // Setting this in setUp means every test starts with the home category already stored.
        SpExUtils.setZiYueXingCategoryId(100100000000L);   // as the home page stores it
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The college resolves its category, shows one tab per sub-category, and a course opens its page. */
    @Test
    public void collegeTabsListCoursesThatOpenTheirPage() throws Exception {
        CollegeActivity activity = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two pages means the category resolved and both sub-categories came back. Checking the
        // adapter for null first keeps getCount from failing while the request is still in flight.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("家长学院", activity.tvTitle.getText().toString());
        assertEquals("亲子阅读", pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1);
        // A tab's fragment view is only created once the pager reaches it, so courses() returns
        // null until then, and the wait keeps polling.
        waitUntil(() -> courses(activity, 1) != null && courses(activity, 1).getChildCount() > 0);
        View row = courses(activity, 1).getChildAt(0);
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 4002 is the first course the backend lists for this tab, and it travels as a long
        // "course_id" extra. The default of 0 makes a missing extra fail the assertion.
        assertEquals(4002, detail.getLongExtra("course_id", 0));
    }

    /**
     * Returns the course list of the tab-th CollegeFragment in the fragment manager's order, or
     * null if that fragment has no view yet.
     */
    private static RecyclerView courses(CollegeActivity activity, int tab) {
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Thanks to short-circuit &&, i only counts CollegeFragment instances, and the
            // post-increment makes the first one index 0. For tab 1, the first CollegeFragment
            // moves i from 0 to 1 and is skipped, and the second one matches.
            if (f instanceof CollegeFragment && i++ == tab) {
                return f.getView() == null ? null : f.getView().findViewById(R.id.rv_content);
            }
        }
        return null;
    }
}
