/*
 * Adds a scale to the library's colour-blending pager title: selected titles sit at 1 and
 * unselected ones at minScale, while the enter and leave callbacks interpolate between the two
 * during a scroll. Bold is set only in onSelected and cleared in onDeselected, so it does not
 * change partway through a scroll.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Pager title that, besides blending its colour, grows to full size as it becomes selected and
 * shrinks to minScale as it is left; optionally bold while selected.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Unselected titles are drawn at 75% size unless setMinScale changes it; a new value takes
     * effect at the next callback.
     */
    private float minScale = 0.75f;
    private boolean selectFontBold;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setSelectFontBold(boolean selectFontBold) {
        this.selectFontBold = selectFontBold;
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(1f);
        setTypeface(null, selectFontBold ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(minScale);
        setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With minScale 0.75 and enterPercent 0.5 this gives 0.875, the same size that onLeave
        // gives the outgoing title at leavePercent 0.5, so the two titles cross at equal size.
        scale(minScale + (1f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        scale(1f + (minScale - 1f) * leavePercent);
    }
}
