/*
 * Field names and the HMAC algorithm that Authorization uses to build its header value, plus the
 * User-Agent string.
 */
package com.cyredex.common.utils.auth;

import android.os.Build;

import com.cyredex.common.utils.RxRetrofitApp;
import com.elnovex.shop.net.utils.AppUtils;

public class AuthConstants {

    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_NONCE = "nonce";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SIGNATURE = "signature";
    /**
     * Used both to create the Mac and to tag the key spec.
     */
    public static final String SIGN_ALGORITHM = "HmacSHA256";

    /**
     * 请求头 User-Agent，如 "Smart/1.0.0 (Android 11; Pixel 4)"
     */
    public static String defaultUserAgent() {
        return "Smart/" + AppUtils.getVersionName(RxRetrofitApp.getApplication())
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
