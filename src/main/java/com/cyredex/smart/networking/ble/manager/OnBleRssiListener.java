/*
 * Receives the RSSI in dBm only after a successful readRssi().
 */
package com.cyredex.smart.networking.ble.manager;

/**
 * 读到已连接设备的信号强度
 */
public interface OnBleRssiListener {
    void onRssi(int rssi);
}
