/*
 * A TextView whose three constructors all call applyCustomFont. This applies a font file fetched
 * through FontCache by name, so the font is used whether the view is created in code or inflated
 * from XML.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyredex.smart.view.widget.helper.FontCache;

public class EatFoodyTextView extends TextView {

    public EatFoodyTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public EatFoodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public EatFoodyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("SourceHanSansCN-Medium.otf", context);
        setTypeface(customFont);
    }
}
