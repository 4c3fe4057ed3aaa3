/*
 * Makes the status bar transparent and lets the activity's layout extend beneath it.
 */
package com.cyredex.smart.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 沉浸式：状态栏透明，内容延伸到状态栏下
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag would draw its own scrim and ignore setStatusBarColor, so it
        // is cleared before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // OR-ing keeps the existing flags; LAYOUT_STABLE keeps insets fixed when system bars show
        // or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
