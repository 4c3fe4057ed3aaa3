/*
 * Pins two TimeUtils behaviours: it formats a duration as minutes and seconds whatever the default
 * zone is, and JudgmentDay gives day offsets relative to the current time.
 */
package com.cyredex.smart.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void playTimeLabelIgnoresZoneOffset() {
        // a zone with a half-hour offset would shift the minutes of a date-based format
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // 125000 ms is 2 min 5 s, giving "02:05". Read as a UTC+05:30 clock time, the same instant
        // would show 05:32:05, so the minutes would print as 32.
        assertEquals("02:05", TimeUtils.millis2String(125000, "mm:ss"));
    }

    @Test
    public void judgmentDayTellsTodayAndYesterday() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals(0, TimeUtils.JudgmentDay(now));
        assertEquals(-1, TimeUtils.JudgmentDay(now - TimeUnit.DAYS.toMillis(1)));
    }
}
