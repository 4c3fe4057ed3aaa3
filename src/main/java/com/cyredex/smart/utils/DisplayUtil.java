/*
 * Converts dp to pixels using a context's density and sizes dialog windows as fractions of the
 * screen.
 */
package com.cyredex.smart.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, plus 0.5 is 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按屏幕比例设置对话框大小与位置
     *
     * @param widthRatio  宽度占屏幕宽的比例，0 为包裹内容
     * @param heightRatio 高度占屏幕高的比例，0 为包裹内容
     * @param gravity     对话框位置，如 Gravity.CENTER
     */
    public static void setDialogAttributes(Activity activity, Dialog dialog, float widthRatio, float heightRatio, int gravity) {
        Window window = dialog.getWindow();
        // A dialog without a window leaves nothing to size, so the call does nothing.
        if (window == null) {
            return;
        }
        // The activity's resources are used, so the sizes follow that activity's current
        // configuration.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // A ratio of 0.8 on a screen 1080 px wide gives 864 px; a ratio of 0 or less falls back to
        // wrap content.
        params.width = widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        // Writing the params back is required, because editing the object from getAttributes does
        // not by itself update the window.
        window.setAttributes(params);
    }
}
