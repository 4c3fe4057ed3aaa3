/*
 * Price formatting and a digits-only check for strings.
 */
package com.cyredex.common.utils;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {

    /**
     * 价格（单位：分）转为元，保留两位小数，例如 1990 -> "19.90"
     */
    public static String getPrice(int price) {
        // Uses the default locale, so some locales print a comma, e.g. "19,90".
        return String.format(Locale.getDefault(), "%.2f", price / 100f);
    }

    /**
     * 是否全为数字（空串不算）
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
