/*
 * Checks that NoScrollViewPager ignores a full left swipe yet still moves when setCurrentItem is
 * called. A three-page adapter of bare Views is attached, and the pager is measured and laid out
 * at 400x400 so it has a page width to scroll against. The swipe is fed straight to the intercept
 * and touch handlers and also through dispatchTouchEvent.
 */
package com.cyredex.smart.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoScrollViewPagerTest {

    /**
     * Makes a single-pointer event at y = 100 with a meta state of 0. The shared down time makes
     * every event part of one gesture.
     */
    private static MotionEvent event(long down, int action, float x) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100, 0);
    }

    @Test
    public void swipesDoNotChangeThePageButSetCurrentItemDoes() {
        NoScrollViewPager pager = new NoScrollViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);

        long down = SystemClock.uptimeMillis();
        MotionEvent start = event(down, MotionEvent.ACTION_DOWN, 350);
        // Both handlers must refuse the down event, so the pager never starts tracking the
        // gesture.
        assertFalse(pager.onInterceptTouchEvent(start));
        assertFalse(pager.onTouchEvent(start));
        pager.dispatchTouchEvent(start);
        // Moves from x = 330 to x = 30 in 20-pixel steps, 16 events in all. Together with the down
        // at 350, that is a 320-pixel drag across most of the 400-pixel page.
        for (float x = 330; x >= 30; x -= 20) {
            pager.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x));
        }
        pager.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 30));
        assertEquals(0, pager.getCurrentItem());

        // Changing the page in code is not blocked: index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
