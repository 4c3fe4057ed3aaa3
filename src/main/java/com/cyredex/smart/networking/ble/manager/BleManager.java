/*
 * Thin facade over a single BleController that an app creates through initialization and tears
 * down through onDestroy. Every other method first checks that the controller exists, so calls
 * made before initialization do nothing and return false, 0 or null. getBleState folds support,
 * initialization and adapter state into one integer code. Listeners passed in before
 * initialization are not stored anywhere, so they must be registered after it.
 */
package com.cyredex.smart.networking.ble.manager;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.List;

public class BleManager {
    protected static final String TAG = "BleManager";
    private Context mContext;
    private BleController mBleController;

    public void initialization(Context mContext) {
        this.mContext = mContext;
        // Each call creates a fresh controller, so listeners, UUIDs and the scan period set on an
        // earlier one do not carry over.
        mBleController = new BleController();
        mBleController.initialization(this.mContext);
    }

    public void onDestroy() {
        // Unlike the other methods this has no null check, so it must only follow initialization.
        mBleController.onDestroy();
    }

    /**
     * 0 蓝牙已开启，1 蓝牙未开启，2 不支持 BLE，3 未初始化
     */
    public int getBleState() {
        // Checks nest from the outside in: not initialized gives 3, no BLE support gives 2,
        // adapter off gives 1, adapter on gives 0. Example: an initialized controller on a device
        // without the BLE feature returns 2 without touching the adapter.
        if (mBleController != null) {
            if (mBleController.isBleAvailable()) {
                if (mBleController.isBleEnabled()) {
                    return 0;
                }
                return 1;
            } else {
                return 2;
            }
        } else {
            return 3;
        }
    }

    public void setOnBleScanListener(OnBleScanListener listener, String deviceName) {
        if (mBleController != null) {
            // deviceName limits results to devices with exactly that name; null or empty reports
            // every device.
            mBleController.setOnBleScanListener(listener, deviceName);
        }
    }

    public void scanBle(boolean isScan) {
        if (mBleController != null) {
            // true starts or restarts a timed scan, and false stops it and fires the listener's
            // stop callback.
            mBleController.scanBle(isScan);
        }
    }

    public void setScanPeriod(int seconds) {
        if (mBleController != null) {
            // The value is in seconds, and it only applies to scans started after this call.
            mBleController.setScanPeriod(seconds);
        }
    }

    public boolean isScanning() {
        if (mBleController != null) {
            return mBleController.isScanning();
        }
        return false;
    }

    public void connect(String mBluetoothDeviceAddress, boolean isAutoConnect) {
        if (mBleController != null) {
            // Also does nothing when BLE is unsupported, because the controller then has no
            // connection controller to forward to.
            mBleController.connect(mBluetoothDeviceAddress, isAutoConnect);
        }
    }

    public void setOnBleExceptionListener(OnBleExceptionListener listener) {
        if (mBleController != null) {
            mBleController.setOnBleExceptionListener(listener);
        }
    }

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        if (mBleController != null) {
            mBleController.setOnBleConnectListener(listener);
        }
    }

    public void setOnBleDiscoveredListener(OnBleDiscoveredListener listener) {
        if (mBleController != null) {
            mBleController.setOnBleDiscoveredListener(listener);
        }
    }

    public void setOnActionBleListener(OnActionBleListener listener) {
        if (mBleController != null) {
            mBleController.setOnActionBleListener(listener);
        }
    }

    public void readRssi() {
        if (mBleController != null) {
            mBleController.readRssi();
        }
    }

    public void setOnBleRssiListener(OnBleRssiListener listener) {
        if (mBleController != null) {
            mBleController.setOnBleRssiListener(listener);
        }
    }

    public void releaseGATT() {
        if (mBleController != null) {
            mBleController.releaseGATT();
        }
    }

    public void disconnect() {
        if (mBleController != null) {
            mBleController.disconnect();
        }
    }

    public boolean isServerStarted() {
        if (mBleController != null) {
            return mBleController.isServerStarted();
        }
        return false;
    }

    public int getConnectionState() {
        // 0 before initialization, matching what the controller returns when BLE is unsupported.
        return mBleController != null ? mBleController.getConnectionState() : 0;
    }

    public void setUUID(String sUUID, String rUUID, String wUUID) {
        if (mBleController != null)
            mBleController.setUUID(sUUID, rUUID, wUUID, 0);
    }

    public void setUUID(String sUUID, String rUUID, String wUUID, int writeType) {
        if (mBleController != null)
            mBleController.setUUID(sUUID, rUUID, wUUID, writeType);
    }

    public void isSetNotify(boolean isSetNotify) {
        if (mBleController != null) mBleController.isSetNotify(isSetNotify);
    }

    public List<BluetoothGattService> getDiscoveredServices() {
        // Null before initialization or when BLE is unsupported.
        return mBleController != null ? mBleController.getDiscoveredServices() : null;
    }

    public void setCharacteristicNotification() {
        if (mBleController != null) mBleController.setCharacteristicNotification();
    }

    public boolean sendValue(byte[] data) {
        // False before initialization; otherwise whatever the controller's write reports.
        return mBleController != null && mBleController.sendValue(data);
    }

    // 变成 后台模式
    public void setBackgroundMode(boolean isBackground) {
        // Forwarded unchanged; it is a no-op before initialization or without BLE support.
        if (mBleController != null) mBleController.setBackgroundMode(isBackground);
    }

}
