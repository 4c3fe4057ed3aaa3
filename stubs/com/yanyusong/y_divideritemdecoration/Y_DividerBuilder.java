/* Stand-in for Y_DividerItemDecoration's Y_DividerBuilder (the library is not served by any registry): builds a Y_Divider. */
package com.yanyusong.y_divideritemdecoration;

import androidx.annotation.ColorInt;

public class Y_DividerBuilder {
    private boolean bottomHave;
    private int bottomColor;
    private float bottomWidthDp;
    private float bottomStartPaddingDp;
    private float bottomEndPaddingDp;

    /** A line under the item: its colour, thickness and left/right insets, in dp. */
    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomHave = isHave;
        bottomColor = color;
        bottomWidthDp = widthDp;
        bottomStartPaddingDp = startPaddingDp;
        bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    /**
     * This stub keeps only a bottom line, while the library's builder also takes left, top and
     * right lines.
     */
    public Y_Divider create() {
        return new Y_Divider(bottomHave, bottomColor, bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp);
    }
}
