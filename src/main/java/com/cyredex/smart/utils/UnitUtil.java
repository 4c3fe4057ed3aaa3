/*
 * Formats a price in fen as yuan with at most two decimals in the default locale: 1234 gives
 * 12.34, 150 gives 1.5.
 */
package com.cyredex.smart.utils;

import java.text.NumberFormat;

public class UnitUtil {
    public static String RMBFen2Yuan(int price) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        /**这个地方调用的方法和常用的不一样，这里调用的是可以设置最多能保留几位小数，而不是显示几位*/
        nf.setMaximumFractionDigits(2);
        Float f = price / (100 * 1.0f);
        /**把价格从分转换成元*/
        return nf.format(f);
    }
}
