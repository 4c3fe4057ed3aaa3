/*
 * Page transformer that leaves pages at or left of the current one in place, hiding those more
 * than one page away. Each page to the right is pulled back over the current one and shrunk and
 * faded with its distance.
 */
package com.cyredex.smart.view.widget.laminate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Stacked cards: the current page slides away to the left as usual, while the next pages wait
 * behind it, each a little smaller and shifted right so their edges show. Used with reverse
 * drawing order so the current page is drawn on top.
 */
public class LaminatePageTransformer implements ViewPager.PageTransformer {
    private static final int VISIBLE_CARDS = 3;
    private static final float SCALE_STEP = 0.08f;
    /** share of the width each card behind sticks out on the right */
    private static final float OFFSET_STEP = 0.05f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        if (position <= 0) {
            // 当前页及左边的页正常滑出
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(position < -1 ? 0f : 1f);
        } else {
            float scale = 1f - SCALE_STEP * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 抵消ViewPager的位移，再向右错开一点
            page.setTranslationX(-width * position + width * OFFSET_STEP * position
                    + width * (1f - scale) / 2f);
            // Alpha falls by 0.2 per step, so it is 0.6 at position 2, and cards beyond position 3
            // are hidden.
            page.setAlpha(position > VISIBLE_CARDS ? 0f : 1f - 0.2f * position);
        }
    }
}
