/*
 * Animates ViewPager pages: each is shifted toward the center by 180 pixels per page of offset,
 * shrinks and fades as it leaves the center, and is hidden at reduced scale once more than one
 * page away.
 */
package com.cyredex.smart.module.vip;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float defaultScale = (float) 360 / 400;
    private static final float MIN_SCALE = (float) 360 / 400;
    private static final float MIN_ALPHA = 0.5f;
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(-position * 360 / 2);
        if (position < -1) {
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        } else if (position <= 1) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Scale stops at 0.9 once |position| reaches 0.1, and alpha rises linearly with scale;
            // for example, position 0.05 gives scale 0.95 and alpha 0.75.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }
    }
}
