/*
 * Receives the raw failing Gatt status code, delivered on the main thread.
 */
package com.cyredex.smart.networking.ble.manager;

/**
 * Gatt 操作出错（连接或服务发现返回了非成功的状态码）
 */
public interface OnBleExceptionListener {
    void onBleException(int status);
}
