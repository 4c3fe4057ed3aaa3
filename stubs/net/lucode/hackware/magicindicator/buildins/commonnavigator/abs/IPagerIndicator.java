/* Stand-in for MagicIndicator's IPagerIndicator (the library is not served by any registry): the mark under the titles, given the titles' bounds and the pager's scrolling. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

/**
 * The library passes PositionData objects to onPositionDataProvide, not RectF bounds.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the indicator's coordinates. */
    void onPositionDataProvide(List<RectF> titleBounds);
}
