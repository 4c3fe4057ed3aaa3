/*
 * Adds a no-argument screen width that calls the inherited getScreenWidth with the application
 * object from RxRetrofitApp.
 */
package com.cyredex.smart.utils;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.ScreenUtil;

public class ScreenUtils extends ScreenUtil {

    /**
     * 屏幕宽度（px），取应用的显示参数
     */
    public static int getScreenWidth() {
        return getScreenWidth(RxRetrofitApp.getApplication());
    }
}
