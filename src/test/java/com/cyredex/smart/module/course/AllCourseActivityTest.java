/*
 * Walks from the parents' university screen through a course section's "more" link to the full
 * course list and then to a course page. The seed gains two sections. One is a course section in
 * category 100300000000 holding a single course. The other has menuId 6021, which ties it to the
 * first section's id and makes it that section's "more" list with two courses. The test checks
 * each intent the screens hand on: first the section id, then the course id.
 */
package com.cyredex.smart.module.course;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCourseActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    /**
     * The seed plus what it lacks for this job: a course section (template 150221, moreType 1) in
     * the parents' category, and its "more" list of courses.
     */
    @Before
    public void setUp() throws Exception {
        SignedInBackend.startWithSeed(backend, seed -> {
            JsonArray sections = seed.getAsJsonArray("sections");
            // menuId equal to the category passed to ParentUniversityActivity is what puts this
            // section on that screen. Its moreType 1 makes the "more" control open
            // AllCourseActivity.
            sections.add(JsonParser.parseString("{\"menuId\": 100300000000, \"id\": 6021, \"type\": 1, \"name\": \"精选课堂\","
                    + " \"templetId\": 150221, \"categoryId\": 100300000000, \"moreName\": \"更多\", \"moreType\": 1, \"items\": ["
                    + "{\"id\": 4002, \"type\": 3, \"albumId\": 4002, \"name\": \"亲子绘本精读\", \"price\": 1990, \"action\": 10}]}"));
            // menuId 6021 equals the first section's id. That is how the "more" list is found once
            // AllCourseActivity receives 6021 as its "data" extra.
            sections.add(JsonParser.parseString("{\"menuId\": 6021, \"id\": 6022, \"type\": 1, \"name\": \"全部课程\","
                    + " \"templetId\": 150221, \"categoryId\": 100300000000, \"moreType\": 10, \"items\": ["
                    + "{\"id\": 4001, \"type\": 3, \"albumId\": 4001, \"name\": \"宝宝英语启蒙课\", \"size\": 3, \"action\": 10},"
                    + " {\"id\": 4002, \"type\": 3, \"albumId\": 4002, \"name\": \"亲子绘本精读\", \"price\": 1990, \"size\": 2, \"action\": 10}]}"));
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The parents' university's course section opens all its courses; a course row opens its page. */
    @Test
    public void courseSectionMoreListsAllCoursesThatOpenTheirPage() throws Exception {
        // as the home menu's 家长学院 entry opens it (Navigator.goToParentUniversity)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentUniversityActivity.class)
                .putExtra(ParentUniversityActivity.CATEGORY_ID, 100300000000L);
        ParentUniversityActivity university = Robolectric.buildActivity(ParentUniversityActivity.class, start).setup().get();
        // Exactly one row is expected, the course section seeded above. The adapter null check
        // avoids reading the child count before the list is set up.
        waitUntil(() -> university.rvContent.getAdapter() != null && university.rvContent.getChildCount() == 1);
        university.rvContent.getChildAt(0).findViewById(R.id.view_more).performClick();
        Intent more = shadowOf(university).getNextStartedActivity();
        assertEquals(AllCourseActivity.class.getName(), more.getComponent().getClassName());
        // The section id goes as an int extra. A missing extra reads as 0 and fails the check.
        assertEquals(6021, more.getIntExtra("data", 0));

        // Starting AllCourseActivity from the captured intent carries exactly what the previous
        // screen sent.
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, more).setup().get();
        // Both courses of the 6021 list are shown, in seed order, so row 1 is 4002.
        waitUntil(() -> all.rvContent.getChildCount() == 2);
        // The list alone arriving is not enough. The loading view must also be hidden once the
        // data is there.
        assertFalse(all.findViewById(R.id.loading).isShown());   // no spinner left over the listed courses
        assertEquals("亲子绘本精读", ((TextView) all.rvContent.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        all.rvContent.getChildAt(1).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4002, detail.getLongExtra("course_id", 0));
    }
}
