/*
 * Keeps one shared receiver for connectivity broadcasts. Adding the first listener registers it
 * with the application, and removing the last one unregisters it. Each broadcast becomes a state
 * code plus a WiFi signal level, which is pushed to every listener. Listeners keep their add
 * order, and duplicates are ignored.
 */
package com.cyredex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cyredex.common.utils.RxRetrofitApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听：有监听者时向应用注册 CONNECTIVITY_ACTION 广播，最后一个监听者移除时注销。
 * onChange(signal, wifiState, gprsState, length, netWorkState)：signal 为 WiFi 信号格数（共 length 格），
 * netWorkState 为当前网络，取值与 wifiState(NETWORK_WIFI)、gprsState(NETWORK_GPRS) 或 NETWORK_NONE 比较。
 */
public class NetworkChange extends BroadcastReceiver {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_GPRS = 2;
    public static final int SIGNAL_LEVELS = 5;

    private static NetworkChange instance;
    private final List<OnNetWorkChange> listeners = new ArrayList<>();

    public interface OnNetWorkChange {
        void onChange(int signal, int wifiState, int gprsState, int length, int netWorkState);
    }

    public static synchronized NetworkChange getInstance() {
        if (instance == null) {
            instance = new NetworkChange();
        }
        return instance;
    }

    public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        if (onNetWorkChange == null || listeners.contains(onNetWorkChange)) {
            return;
        }
        listeners.add(onNetWorkChange);
        // Registering only on the first add keeps the same receiver from being registered twice.
        if (listeners.size() == 1) {
            RxRetrofitApp.getApplication().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void delOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        // Unregisters only when a listener was actually removed and none remain, so removing an
        // unknown listener never unregisters.
        if (listeners.remove(onNetWorkChange) && listeners.isEmpty()) {
            RxRetrofitApp.getApplication().unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int state = NETWORK_NONE;
        int signal = 0;
        // A connected network of any type other than WiFi, such as mobile or Ethernet, is reported
        // as NETWORK_GPRS with signal 0.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                state = NETWORK_WIFI;
                signal = wifiSignal(context);
            } else {
                state = NETWORK_GPRS;
            }
        }
        // Iterates over a copy, so a listener may add or remove listeners from inside onChange.
        for (OnNetWorkChange listener : new ArrayList<>(listeners)) {
            listener.onChange(signal, NETWORK_WIFI, NETWORK_GPRS, SIGNAL_LEVELS, state);
        }
    }

    private int wifiSignal(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // calculateSignalLevel maps the RSSI to 0..4 for five levels, so a full-strength link
            // reports 4.
            return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), SIGNAL_LEVELS);
        } catch (Exception e) {
            // 无权限或无 WiFi 服务时不报信号
            return 0;
        }
    }
}
