/*
 * Converts dp to pixels from the system-wide display density, so no Context is needed.
 */
package com.cyredex.smart.utils;

import android.content.res.Resources;

public class SizeUtils {

    /**
     * dp 转 px（按系统屏幕密度，四舍五入）
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
