/*
 * ConnectionController calls both on the main thread, onNotifySet after discovery.
 */
package com.cyredex.smart.networking.ble.manager;

/**
 * 服务发现的结果，以及通知特征码打开完成（之后才能收到设备的应答）
 */
public interface OnBleDiscoveredListener {
    void onDiscoveredServices(boolean success);

    void onNotifySet();
}
