/*
 * Receives each notification's bytes with its service and characteristic UUIDs.
 */
package com.cyredex.smart.networking.ble.manager;

/**
 * 收到设备通过通知特征码发来的数据
 */
public interface OnActionBleListener {
    void action(byte[] value, String serviceUUID, String characteristicUUID);
}
