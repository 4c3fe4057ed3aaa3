/*
 * Reads the SSID of the current Wi-Fi connection from WifiManager, strips its double quotes and
 * returns it as bytes in the platform default charset.
 */
package com.cyredex.smart.module.esp;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class EspUtils {
    public static byte[] getOriginalSsidBytes(Activity activity, WifiInfo info) {
        WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        ssid = ssid.replace("\"", "");
        return ssid.getBytes();
    }
}
