/*
 * Splits a message into 3000-character pieces and logs them in order under one tag.
 */
package com.elnovex.shop.net.utils;

import android.util.Log;

/**
 * 分段打印长日志（logcat 单条约 4000 字符上限）
 */
public class LongLog {

    private static final int MAX_LENGTH = 3000;

    public static void d(String tag, String msg) {
        if (msg == null) {
            Log.d(tag, "null");
            return;
        }
        // For 7000 characters this logs 3000, 3000 and 1000; an empty message logs nothing.
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.d(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
