/*
 * Formats millisecond times as text and compares them by calendar day in the device's time zone.
 */
package com.cyredex.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期 + 时间，如 2021-06-01 08:30
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 日期，如 2021-06-01
     */
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String millis2String(long millis) {
        // A new formatter is made for each call, so this overload can be called from any thread.
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 判断时间是哪一天：0 今天，-1 昨天，1 明天，其余为相差的天数（以本地日期计）
     */
    public static int JudgmentDay(Long millis) throws ParseException {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatting and parsing back drops the time of day, leaving local midnight.
        long day = dayFormat.parse(dayFormat.format(new Date(millis))).getTime();
        long today = dayFormat.parse(dayFormat.format(new Date())).getTime();
        // Rounding absorbs 23- or 25-hour days at daylight-saving changes, so yesterday still
        // gives -1.
        return Math.round((day - today) / (float) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * 两个时间相差的整天数，如 now 晚于 end 一天半时为 1
     */
    public static long diffDay(long now, long end) {
        // Integer division truncates toward zero; the result is negative when now is before end.
        return (now - end) / TimeUnit.DAYS.toMillis(1);
    }
}
