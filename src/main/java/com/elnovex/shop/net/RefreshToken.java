/*
 * Request body reporting the app version name and code plus the Android release string and SDK
 * level, all read once when the object is created.
 */
package com.elnovex.shop.net;

import android.os.Build;

import com.elnovex.shop.net.utils.AppUtils;
import com.cyredex.common.utils.RxRetrofitApp;

public class RefreshToken {

    public final String cvn = AppUtils.getVersionName(RxRetrofitApp.getApplication());

    public final int cvc = AppUtils.getVersionCode(RxRetrofitApp.getApplication());
    // android 系统版本号
    public final String osn = Build.VERSION.RELEASE;

    public final int osv = Build.VERSION.SDK_INT;
}
