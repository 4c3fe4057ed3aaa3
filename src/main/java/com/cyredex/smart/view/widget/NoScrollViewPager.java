/*
 * Subclass of ViewPagerSlide that turns sliding off once at construction and makes every
 * single-argument page change jump straight to the page.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyredex.smart.view.ViewPagerSlide;

/**
 * ViewPager that can't be swiped; pages change only through setCurrentItem (the tab titles),
 * and then without the sliding animation.
 */
public class NoScrollViewPager extends ViewPagerSlide {

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the superclass constructor, and the one-argument constructor delegates
        // here, so both constructors end up with sliding off.
        setSlide(false);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
