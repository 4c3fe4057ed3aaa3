/*
 * Turns system connectivity-change broadcasts into NetEvent objects on the default RxBus, so
 * subscribers learn whether the network is up without registering for the broadcast themselves.
 */
package com.cyredex.smart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.app.SmartApplication;

public class NetReceiver extends BroadcastReceiver {
    private static final String TAG =  SmartApplication.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action delivered to this receiver is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Log.e(TAG, "net connectivity change");
            // The flag comes from NetworkUtils.isConnected() at the moment the broadcast is
            // handled, not from data carried in the intent.
            if(NetworkUtils.isConnected()) {
                RxBus.getDefault().post(new NetEvent(true));
            } else {
                RxBus.getDefault().post(new NetEvent(false));
            }
        }
    }

    /**
     * Payload posted by onReceive; true means connected.
     */
    public static class NetEvent {
        boolean isConnect;

        public boolean isConnect() {
            return isConnect;
        }

        public void setConnect(boolean connect) {
            isConnect = connect;
        }

        public NetEvent(boolean isConnect) {
            this.isConnect = isConnect;
        }
    }
}
