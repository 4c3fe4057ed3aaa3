/*
 * Pages through the three-page first-run guide and checks that the page indicator and the start
 * button swap visibility on the last page. It then checks that pressing start opens login, sets
 * isFirstIn to false in SpExUtils and finishes the guide.
 */
package com.cyredex.smart.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesThroughToTheStartButtonWhichLeadsToLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.guide_view_pager);
        View start = activity.findViewById(R.id.guide_view_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("智能互动", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, start.getVisibility());

        // Passing false jumps straight to the page without a smooth scroll. Idling the looper lets
        // the page-change callbacks run before visibility is read.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator_circle_line).getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // On the last page the indicator hides and the start button shows. Earlier pages show the
        // reverse.
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_circle_line).getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pressing start must clear the first-run flag.
        assertFalse(SpExUtils.isFirstIn());
        assertTrue(activity.isFinishing());
    }
}
