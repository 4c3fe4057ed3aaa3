/*
 * Base for request bodies that stamps each instance with the app version name and code, read from
 * the application context, and with the Android release name and SDK level, all at construction.
 */
package com.cyredex.smart.data.request;

import android.os.Build;

import com.elnovex.shop.net.utils.AppUtils;
import com.cyredex.common.utils.RxRetrofitApp;

public class BaseRequest {

    /**
     * client version name 
     */
    public final String cvn = AppUtils.getVersionName(RxRetrofitApp.getApplication());
    /**
     * client version code
     */
    public final int cvc = AppUtils.getVersionCode(RxRetrofitApp.getApplication());
    /**
     * OS version name 
     */
    public final String osn = Build.VERSION.RELEASE;
    /**
     * OS version code
     */
    public final int osv = Build.VERSION.SDK_INT;
    
    /**
     * Protected, so instances come only through subclasses such as SmsTemplet.
     */
    protected BaseRequest() {
        
    }
}
