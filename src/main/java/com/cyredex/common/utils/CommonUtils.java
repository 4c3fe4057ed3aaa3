/*
 * Formatting helpers for counts and prices, plus a device manufacturer check.
 */
package com.cyredex.common.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtils {

    /**
     * 播放次数显示：不足一万原样显示，否则以“万”/“亿”为单位保留一位小数，例如 12345 -> "1.2万"
     */
    public static String getFormatNum(long num) {
        return getFormatNum(num, 1);
    }

    /**
     * @param scale 以“万”/“亿”为单位时保留的小数位数（末尾的 0 去掉）
     */
    public static String getFormatNum(long num, int scale) {
        // Values under 10000, including all negatives, are returned unchanged.
        if (num < 10000) {
            return String.valueOf(num);
        }
        String unit = "万";
        long divisor = 10000L;
        if (num >= 100000000L) {
            unit = "亿";
            divisor = 100000000L;
        }
        // Truncates rather than rounds: 19999 gives 1.9万 and 150000000 gives 1.5亿. toPlainString
        // keeps 100000 as "10万" instead of scientific notation after the zeros are stripped.
        BigDecimal value = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + unit;
    }

    /**
     * 价格（单位：分）按字符串资源格式化为元，资源接收一个浮点数参数
     */
    public static String formatPrice(int price, int formatRes) {
        return UIUtils.getContext().getString(formatRes, price / 100f);
    }

    public static boolean isMIUI() {
        // Decided only by the manufacturer string, compared case-insensitively.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
