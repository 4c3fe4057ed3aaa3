/*
 * Click throttle whose state is static and shared by every caller. A call returns true when less
 * than the gap (1000 ms by default) has passed since the last accepted click; only accepted clicks
 * update lastClickTime.
 */
package com.cyredex.smart.utils;

public class ClickUtils {
    private static long lastClickTime;
    private final static int MIN_DELAY_TIME = 1000;//两次点击间隔不能少于1000ms
    private static boolean isCallBack = true;
    private static boolean isThreadRun = false;

    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a click accepted at 0 makes a call at 500 return true and one at 1100 return
        // false, since timing still counts from 0.
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static synchronized boolean isFastClick(int delayTime) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < delayTime) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
