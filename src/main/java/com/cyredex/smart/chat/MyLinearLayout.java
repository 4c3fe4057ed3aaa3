/*
 * A LinearLayout whose fitSystemWindows handling ignores the top inset: the Rect's top is set to 0
 * in place before the superclass applies it, so only the side and bottom insets can turn into
 * padding.
 */
package com.cyredex.smart.chat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 调整top padding值即可
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
