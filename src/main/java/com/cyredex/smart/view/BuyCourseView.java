/*
 * Builds one selectable price box in code: a vertical, centred LinearLayout holding a name line
 * and a price line. Its frame and text colours come from state lists keyed on the selected state.
 * The caller fills it with setName and setTvPrice and marks it with setSelected, which the layout
 * passes on to its two TextViews, so the frame and the text switch together.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One price option of the buy dialog: a name ("原价", "VIP尊享价") above its price. The selected
 * option gets an orange frame and orange text, the other a grey frame.
 */
public class BuyCourseView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFF2792C;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final TextView tvName;
    private final TextView tvPrice;

    public BuyCourseView(Context context) {
        this(context, null);
    }

    public BuyCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding, corner radius and stroke width are given in dp and turned into pixels with the
        // screen density, e.g. 10 dp at density 3 gives 30 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, frame(COLOR_SELECTED, density));
        // The empty state set matches every state, so it has to come after the selected entry,
        // because a state list uses the first entry that matches; the colour list below keeps the
        // same order for the same reason.
        background.addState(new int[]{}, frame(0xFFCCCCCC, density));
        setBackground(background);

        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{COLOR_SELECTED, COLOR_NORMAL});
        tvName = new TextView(context);
        tvName.setTextSize(14);
        tvName.setTextColor(textColor);
        tvPrice = new TextView(context);
        tvPrice.setTextSize(18);
        tvPrice.setTextColor(textColor);
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvPrice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each frame is a white rounded rectangle with a one-dp outline in the given colour, so only
     * the outline colour differs between selected and normal.
     */
    private static GradientDrawable frame(int color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(6 * density);
        drawable.setStroke((int) (1 * density), color);
        return drawable;
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * @param price price in yuan, e.g. "19.90"
     */
    public void setTvPrice(String price) {
        tvPrice.setText("¥" + price);
    }
}
