/*
 * A button that applies the roundtext.ttf font from the app's assets and the common text color on
 * every construction path, since the shorter constructors chain to the three-argument one.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.cyredex.smart.R;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loads the font asset anew for each instance created.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roundtext.ttf"));
        setTextColor(getResources().getColor(R.color.color_common_text));
    }

}
