/*
 * ConnectionController posts this on the main thread on connect and disconnect.
 */
package com.cyredex.smart.networking.ble.manager;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙连接状态：isConnect 为 true 表示已连上，false 表示已断开
 */
public interface OnBleConnectListener {
    void onConnect(boolean isConnect, BluetoothDevice device);
}
