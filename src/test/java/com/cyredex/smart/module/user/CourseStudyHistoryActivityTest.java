/*
 * Records a half-studied lesson through the study API, then opens the course study history screen.
 * It checks that the first tab lists exactly that lesson with its course name. Clicking the lesson
 * name must open course detail at course 4001 and lesson 400102. Each tab is a fragment told apart
 * by its type argument, so the list helper finds a tab's list through the fragment manager.
 */
package com.cyredex.smart.module.user;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.request.StudyItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)

public class CourseStudyHistoryActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** A lesson half studied is listed under "to study"; its name opens the video lesson in its course. */
    @Test
    public void studiedLessonIsListedAndReopensInItsCourse() throws Exception {
        // done[0] takes either the response or the error, so the wait ends on whichever comes
        // first. The test goes on in both cases and leaves it to the list check to fail.
        Object[] done = new Object[1];
        SmartApiHelper.updateStudy(new StudyItem(100201000000L, 4001, 400102, 1, 2, 5000))
                .subscribe(resp -> done[0] = resp, e -> done[0] = e);
        waitUntil(() -> done[0] != null);

        CourseStudyHistoryActivity activity = Robolectric.buildActivity(CourseStudyHistoryActivity.class).setup().get();
        // list returns null until the first tab's fragment has a view, so null is ruled out before
        // the child count is read.
        waitUntil(() -> list(activity, 0) != null && list(activity, 0).getChildCount() == 1);
        View row = list(activity, 0).getChildAt(0);
        TextView lesson = row.findViewById(R.id.adapter_course_study_history_tv_lesson_name);
        assertEquals("第2课 Colors", lesson.getText().toString());
        assertEquals("宝宝英语启蒙课", ((TextView) row.findViewById(R.id.adapter_course_study_history_tv_course_name)).getText().toString());

        lesson.performClick();
        // peek leaves the recorded intent in place, so getNextStartedActivity can still take it
        // after the wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4001, detail.getLongExtra("course_id", 0));
        assertEquals(400102, detail.getLongExtra("lesson_id", 0));
    }

    /** The list of the tab's fragment (0 to study, 1 finished). */
    private static RecyclerView list(CourseStudyHistoryActivity activity, int tab) {
        // Tab 0 matches the fragment whose type argument is 1, and tab 1 matches type 2. Fragments
        // without a view are skipped, and null comes back when none match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseStudyHistoryFragment && f.getView() != null
                    && f.getArguments().getInt("type") == tab + 1) {
                return f.getView().findViewById(R.id.fragment_course_study_history_list);
            }
        }
        return null;
    }
}
