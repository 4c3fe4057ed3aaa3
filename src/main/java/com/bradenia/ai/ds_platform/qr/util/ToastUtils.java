/*
 * Passes scan-page toasts to the app-wide helper, swapping duration and gravity into that helper's
 * order.
 */
package com.bradenia.ai.ds_platform.qr.util;

import android.content.Context;

/**
 * 扫码页的提示，用应用的 {@link com.cyredex.smart.utils.ToastUtils}（那边的参数顺序是 gravity、duration）
 */
public class ToastUtils {

    public static void showToast(Context context, String text, int duration, int gravity) {
        com.cyredex.smart.utils.ToastUtils.showToast(context, text, gravity, duration);
    }
}
