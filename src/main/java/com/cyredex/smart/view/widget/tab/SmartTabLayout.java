/*
 * Adds no behaviour to TabLayout: only the three standard constructors are forwarded, so it can be
 * declared in layouts and behaves exactly as the library class does.
 */
package com.cyredex.smart.view.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs carry {@link SmartTabItem} custom views; a tab's selected state reaches
 * its item, which then switches its colour and font size.
 */
public class SmartTabLayout extends TabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
