/*
 * Receives every notification from BleManager and drops any that are not exactly 20 bytes. It
 * checks the checksum and dispatches on byte 0 to the one registered OnBindCommandListener. A mode
 * reply signals success through its checksum alone. Data and connect replies report success when
 * byte 3 equals 1. RSSI readings are only logged. BleModel registers the single instance for both
 * roles.
 */
package com.cyredex.smart.networking.ble.control;

import android.os.Message;
import android.util.Log;

import com.cyredex.smart.networking.ble.manager.OnActionBleListener;
import com.cyredex.smart.networking.ble.manager.OnBleRssiListener;

public class SPPAnalysisInterface implements OnActionBleListener, OnBleRssiListener {
    private String TAG = SPPAnalysisInterface.class.getSimpleName();
    private static SPPAnalysisInterface instance;
    private OnBindCommandListener mOnBindCommandListener;

    public static SPPAnalysisInterface getInstance() {
        if (instance == null) {
            synchronized (SPPAnalysisInterface.class) {
                if (instance == null) {
                    instance = new SPPAnalysisInterface();
                }
            }
        }
        return instance;
    }

    @Override
    public void action(byte[] value, String serviceUUID, String characteristicUUID) {
        Log.i(TAG, "接收数据：" + SPPDispatcher.byte2Hex(value));
        if (value.length != 20) {
            Log.e(TAG, "the value is error!!!");
            return;
        }

        Message msg = new Message();
        // The byte is sign-extended, as are the byte constants in the case labels. For example,
        // 0xfb compares as -5 on both sides.
        msg.what = value[0];
        // Connect replies skip checksum validation and go straight to the switch below.
        if (!SPPAnalysis.checksum(value) && msg.what != CommandConfig.SPP_GET_NETWORK_CONNECT) {
            Log.e(TAG, "checksum is error!!!");
            // A bad checksum reports false, so BindCommandManager resends the same packet.
            switch (msg.what) {
                case CommandConfig.SPP_GET_NETWORK_MODE:
                    if (mOnBindCommandListener != null)
                        mOnBindCommandListener.onGetNetworkMode(false);
                    break;
                case CommandConfig.SPP_GET_NETWORK_DATA:
                    if (mOnBindCommandListener != null)
                        mOnBindCommandListener.onGetNetworkData(false);
                    break;
                case CommandConfig.SPP_GET_NETWORK_CONNECT:
                    if (mOnBindCommandListener != null)
                        mOnBindCommandListener.onGetNetworkConnect(false);
                    break;
            }
            return;
        }

        switch (msg.what) {
            case CommandConfig.SPP_GET_NETWORK_MODE:
                if (mOnBindCommandListener != null)
                    mOnBindCommandListener.onGetNetworkMode(true);
                break;
            case CommandConfig.SPP_GET_NETWORK_DATA:
                if (mOnBindCommandListener != null)
                    mOnBindCommandListener.onGetNetworkData(value[3] == 1 ? true : false);
                break;
            case CommandConfig.SPP_GET_NETWORK_CONNECT:
                if (mOnBindCommandListener != null)
                    mOnBindCommandListener.onGetNetworkConnect(value[3] == 1 ? true : false);
                break;
        }
    }

    @Override
    public void onRssi(int rssi) {
        Log.i(TAG, "rssi=" + rssi);
    }

    public void setOnBindCommandListener(OnBindCommandListener onBindCommandListener) {
        this.mOnBindCommandListener = onBindCommandListener;
    }

    /**
     * With no listener set, replies are parsed but not passed on.
     */
    public void removeBindCommandListener() {
        this.mOnBindCommandListener = null;
    }
}
