/*
 * Exposes RxRetrofitApp's context to helpers such as CommonUtils.formatPrice.
 */
package com.cyredex.common.utils;

import android.content.Context;

public class UIUtils {

    /**
     * 应用的 Context（RxRetrofitApp 在 Application 中初始化）
     */
    public static Context getContext() {
        return RxRetrofitApp.getContext();
    }
}
