/*
 * Plain ViewPager with only the two standard constructors; the stacking look comes entirely from
 * the page transformer set on it.
 */
package com.cyredex.smart.view.widget.laminate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for a stack of cards ({@link LaminatePageTransformer}): pages are laid over each
 * other with the current page on top. Give it the transformer with reverseDrawingOrder true.
 */
public class LaminateViewPager extends ViewPager {

    public LaminateViewPager(Context context) {
        super(context);
    }

    public LaminateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
