/*
 * Three callbacks for a scan; scanResult carries the device and its signal strength.
 */
package com.cyredex.smart.networking.ble.manager;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描开始、扫描到设备、扫描结束
 */
public interface OnBleScanListener {
    void scanResult(BluetoothDevice device, int rssi);

    void start();

    void stop();
}
