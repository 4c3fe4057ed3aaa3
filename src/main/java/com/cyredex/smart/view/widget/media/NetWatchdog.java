/*
 * Registers a connectivity broadcast receiver on the application context in the constructor and
 * keeps it until stopWatch(). Each broadcast reads the active network again and reduces it to
 * none, Wi-Fi or mobile. onNetType compares that reading with the previous one and calls the
 * listeners only on a real change. Both listeners are optional and can be set at any time after
 * construction.
 */
package com.cyredex.smart.view.widget.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network for the video player from its creation until stopWatch(): tells a change
 * between Wi-Fi and mobile data, a lost connection and a connection coming back.
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    /** -1 until the first broadcast (the sticky one on registering) gives the starting state */
    private int lastType = -1;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The intent's contents are not used; the state is always read again from
            // ConnectivityManager.
            onNetType(currentType(context));
        }
    };

    public NetWatchdog(Context context) {
        // Registering and unregistering both go through this application context, so the pair
        // always match whatever context the caller passed.
        this.context = context.getApplicationContext();
        // 创建即开始监听，stopWatch时结束
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void stopWatch() {
        // The flag makes a second stopWatch a no-op, because Android throws on unregistering a
        // receiver that is no longer registered.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Whether the active connection is mobile data.
     */
    public static boolean is4GConnected(Context context) {
        return currentType(context) == MOBILE;
    }

    private static int currentType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Any other transport type, such as Ethernet, counts as no connection.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : NONE;
    }

    private void onNetType(int type) {
        int last = lastType;
        lastType = type;
        // The first reading only sets the starting state. A repeat of the same type, such as a
        // second Wi-Fi broadcast, reports nothing.
        if (last == -1 || last == type) {
            return;
        }
        // Losing the connection goes to both listeners. Coming back from none reaches only the
        // connected listener, because the Wi-Fi/mobile callbacks need both readings to be
        // connected.
        if (type == NONE) {
            if (netChangeListener != null) {
                netChangeListener.onNetDisconnected();
            }
            if (netConnectedListener != null) {
                netConnectedListener.onNetUnConnected();
            }
            return;
        }
        if (netChangeListener != null) {
            if (last == WIFI && type == MOBILE) {
                netChangeListener.onWifiTo4G();
            } else if (last == MOBILE && type == WIFI) {
                netChangeListener.on4GToWifi();
            }
        }
        if (last == NONE && netConnectedListener != null) {
            netConnectedListener.onReNetConnected(true);
        }
    }
}
