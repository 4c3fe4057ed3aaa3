/*
 * Tab title view that keeps a normal and a selected colour and size plus a bold flag, and
 * reapplies the matching set in update whenever selection or any setting changes. Both
 * constructors run init first. init loads the default colours and copies the current text size
 * into both sizes, so the size does not change on selection until setCustomFont is called.
 */
package com.cyredex.smart.view.widget.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cyredex.smart.R;

/**
 * Custom view of a tab: its title (optionally with an icon beside it) drawn in one colour and
 * size when the tab is not selected and in another when it is, and bold when selected if asked.
 */
public class SmartTabItem extends AppCompatTextView {
    private int normalColor;
    private int selectedColor;
    private float normalSize;
    private float selectedSize;
    private boolean boldSelected;

    /**
     * A title with an icon on its start side.
     */
    public SmartTabItem(Context context, @StringRes int title, @DrawableRes int icon, int gravity, int iconPadding) {
        super(context);
        init(context);
        setText(title);
        // The given horizontal gravity is kept and vertical centring is added; for example,
        // Gravity.START becomes start|center_vertical.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        // iconPadding is in pixels, the unit setCompoundDrawablePadding takes.
        setCompoundDrawablePadding(iconPadding);
    }

    /**
     * A title alone, centred in the tab when center is true.
     */
    public SmartTabItem(Context context, String title, boolean center) {
        super(context);
        init(context);
        setText(title);
        setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    private void init(Context context) {
        normalColor = ContextCompat.getColor(context, R.color.color_666666);
        selectedColor = ContextCompat.getColor(context, R.color.main_tab_item_select);
        // getTextSize returns pixels, which matches the COMPLEX_UNIT_PX unit used in update.
        normalSize = selectedSize = getTextSize();
        setMaxLines(1);
        update();
    }

    public void setCustomColor(@ColorRes int normal, @ColorRes int selected) {
        normalColor = ContextCompat.getColor(getContext(), normal);
        selectedColor = ContextCompat.getColor(getContext(), selected);
        update();
    }

    public void setCustomFont(@DimenRes int normal, @DimenRes int selected) {
        // getDimension converts the dimension resources to pixels, the unit update passes to
        // setTextSize.
        normalSize = getResources().getDimension(normal);
        selectedSize = getResources().getDimension(selected);
        update();
    }

    /**
     * @param boldSelected whether the selected tab's title is bold
     */
    public void setTypeface(boolean boldSelected) {
        this.boldSelected = boldSelected;
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call runs first so that isSelected inside update already reports the new
        // state.
        super.setSelected(selected);
        update();
    }

    private void update() {
        boolean selected = isSelected();
        setTextColor(selected ? selectedColor : normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedSize : normalSize);
        // A null typeface with a style picks the default family in that style, so any typeface set
        // elsewhere is replaced on each update.
        setTypeface(null, selected && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
