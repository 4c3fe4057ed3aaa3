/*
 * Null-or-empty string check; whitespace such as " " counts as non-empty.
 */
package com.elnovex.shop.net.utils;

public class Objects {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
