/*
 * Room type converter between Date and text in the yyyy-MM-dd HH:mm:ss pattern, using the device's
 * default time zone and locale.
 */
package com.cyredex.smart.data.persistence;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转化
 */

public class TimestampConverter {
    public final static String DOB_FORMAT = "yyyy-MM-dd";
    public final static String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * A single shared SimpleDateFormat is not thread-safe, so every use of it is synchronized
     * on it.
     */
    static DateFormat df = new SimpleDateFormat(TIME_STAMP_FORMAT);

    @TypeConverter
    public static Date fromTimestamp(String value) {
        // Null maps to null in both directions. Text that does not match the pattern, such as a
        // date with no time part, also yields null after the stack trace is printed.
        if (value != null) {
            try {
                synchronized (df) {
                    return df.parse(value);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    @TypeConverter
    public static String dateToTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (df) {
            return df.format(date);
        }
    }
}
