/*
 * Reports whether provisioning ended in success or in failure.
 */
package com.cyredex.smart.networking.ble;

public interface OnSmartBleListener {
    void onSmartBleSuccess();

    void onSmartBleFail();
}
