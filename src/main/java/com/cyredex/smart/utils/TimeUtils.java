/*
 * Formats durations such as playback position and length by building a UTC SimpleDateFormat for
 * the pattern and passing it to the inherited millis2String overload.
 */
package com.cyredex.smart.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils extends com.cyredex.common.utils.TimeUtils {

    /**
     * 播放进度/时长（毫秒）按格式显示，如 125000 与 "mm:ss" 得 "02:05"。
     * 按 UTC 格式化，时区偏移不会改变分秒。
     */
    public static String millis2String(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return millis2String(millis, format);
    }
}
