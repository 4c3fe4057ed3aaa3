/*
 * Owns at most one BluetoothGatt at a time and drives it through a fixed sequence. connect()
 * starts the link, and the connected callback applies the connection priority and starts service
 * discovery. If isSetNotify is on, notifications are then enabled on the configured notify
 * characteristic. initialization() and setUUID() must run first, and the UUIDs pick the one
 * service whose notify and write characteristics are used. Gatt callbacks arrive on a Bluetooth
 * binder thread, update the shared state fields there and hand every listener call to mHandler;
 * releaseGATT() resets that state whenever the connection is dropped.
 */
package com.cyredex.smart.networking.ble.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 一个 Gatt 连接：连接设备、发现服务、打开通知特征码、写数据、读信号强度。
 * 连接状态同 BluetoothProfile：0 未连接，1 连接中，2 已连接。回调都转到主线程。
 */
@SuppressLint("MissingPermission")
public class ConnectionController {
    private static final String TAG = "ConnectionController";
    /**
     * 打开通知要写的描述符（Client Characteristic Configuration）
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mDevice;
    /**
     * Every listener call goes through here; onDestroy() removes whatever is still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Written from the Gatt callback thread and read by callers, hence volatile.
     */
    private volatile int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Set by onServicesDiscovered and cleared by releaseGATT, so a reconnect starts undiscovered.
     */
    private boolean isServicesDiscovered;
    /**
     * 服务发现后是否自动打开通知特征码
     */
    private boolean isSetNotify = true;
    /**
     * Remembered so the right priority is applied when a connection comes up later.
     */
    private boolean isBackground;

    private UUID mServiceUUID;
    private UUID mNotifyUUID;
    private UUID mWriteUUID;
    private int mWriteType;

    private OnActionBleListener mOnActionBleListener;
    private OnBleConnectListener mOnBleConnectListener;
    private OnBleDiscoveredListener mOnBleDiscoveredListener;
    private OnBleExceptionListener mOnBleExceptionListener;
    private OnBleRssiListener mOnBleRssiListener;

    /**
     * Must be called before connect(); without an adapter, connect() only logs and returns.
     */
    public void initialization(Context context, BluetoothAdapter adapter) {
        this.mContext = context;
        this.mBluetoothAdapter = adapter;
    }

    /**
     * @param sUUID     服务
     * @param rUUID     通知（接收）特征码
     * @param wUUID     写（发送）特征码
     * @param writeType 写方式，0 用特征码默认的写方式
     */
    public void setUUID(String sUUID, String rUUID, String wUUID, int writeType) {
        // A malformed string throws IllegalArgumentException, and the fields not yet reached keep
        // their earlier values.
        mServiceUUID = UUID.fromString(sUUID);
        mNotifyUUID = UUID.fromString(rUUID);
        mWriteUUID = UUID.fromString(wUUID);
        mWriteType = writeType;
    }

    public void connect(String address, boolean isAutoConnect) {
        if (mBluetoothAdapter == null || address == null) {
            Log.e(TAG, "connect: no adapter or address");
            return;
        }
        // 已有的连接先释放，一次只连一个设备
        releaseGATT();
        mDevice = mBluetoothAdapter.getRemoteDevice(address);
        // Marked connecting before the call so callers see it at once, and reset if connectGatt
        // returns null.
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        mBluetoothGatt = mDevice.connectGatt(mContext, isAutoConnect, mGattCallback);
        if (mBluetoothGatt == null) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /**
     * 断开并释放连接，通知连接监听已断开
     */
    public void close() {
        // Tracks whether a Gatt object existed, not whether it was connected, so a pending connect
        // also reports a disconnect.
        boolean wasConnected = mBluetoothGatt != null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
        // The Gatt is closed right after disconnect(), so its own disconnect callback may never
        // arrive; the listener is told here instead.
        releaseGATT();
        if (wasConnected) {
            // Captured now, since a later connect() may replace mDevice before the post runs.
            final BluetoothDevice device = mDevice;
            mHandler.post(() -> {
                if (mOnBleConnectListener != null) mOnBleConnectListener.onConnect(false, device);
            });
        }
    }

    /**
     * 只释放 Gatt，不回调
     */
    public void releaseGATT() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        isServicesDiscovered = false;
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    public void onDestroy() {
        close();
        // This also drops the disconnect that close() just posted, so listeners are not told about
        // this shutdown.
        mHandler.removeCallbacksAndMessages(null);
        mOnActionBleListener = null;
        mOnBleConnectListener = null;
        mOnBleDiscoveredListener = null;
        mOnBleExceptionListener = null;
        mOnBleRssiListener = null;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * 已连接且服务已发现
     */
    public boolean isServerStarted() {
        return mConnectionState == BluetoothProfile.STATE_CONNECTED && isServicesDiscovered;
    }

    public List<BluetoothGattService> getDiscoveredServices() {
        return mBluetoothGatt != null ? mBluetoothGatt.getServices() : null;
    }

    /**
     * Read when discovery completes, so it must be set before then to take effect for this
     * connection.
     */
    public void isSetNotify(boolean isSetNotify) {
        this.isSetNotify = isSetNotify;
    }

    public void readRssi() {
        // The value arrives later through onReadRemoteRssi; with no Gatt, nothing happens.
        if (mBluetoothGatt != null) mBluetoothGatt.readRemoteRssi();
    }

    /**
     * 后台时降低连接优先级省电，前台时用高优先级
     */
    public void setBackgroundMode(boolean isBackground) {
        this.isBackground = isBackground;
        // Before the connection is up the flag is only stored; the connected callback applies it.
        if (mBluetoothGatt != null && mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            mBluetoothGatt.requestConnectionPriority(isBackground
                    ? BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER : BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        if (mBluetoothGatt == null || mServiceUUID == null || uuid == null) return null;
        // Both the notify and the write characteristic must live in the service set by setUUID().
        BluetoothGattService service = mBluetoothGatt.getService(mServiceUUID);
        return service != null ? service.getCharacteristic(uuid) : null;
    }

    /**
     * 打开通知特征码：本地打开后再写描述符，写完回调 onNotifySet
     */
    public void setCharacteristicNotification() {
        BluetoothGattCharacteristic characteristic = getCharacteristic(mNotifyUUID);
        if (characteristic == null) {
            Log.e(TAG, "setCharacteristicNotification: no notify characteristic");
            return;
        }
        // This only routes incoming notifications to onCharacteristicChanged; the device also
        // needs the descriptor written before it starts sending.
        mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            // 没有描述符的设备本地打开即可
            mHandler.post(() -> {
                if (mOnBleDiscoveredListener != null) mOnBleDiscoveredListener.onNotifySet();
            });
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Completion comes back in onDescriptorWrite, which reports onNotifySet only on success.
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 向写特征码写一包数据；未连接或找不到特征码时返回 false
     */
    public boolean writeValue(byte[] data) {
        // Returns false while still connecting, even though the Gatt already exists.
        if (mConnectionState != BluetoothProfile.STATE_CONNECTED) return false;
        BluetoothGattCharacteristic characteristic = getCharacteristic(mWriteUUID);
        if (characteristic == null) return false;
        if (mWriteType != 0) characteristic.setWriteType(mWriteType);
        characteristic.setValue(data);
        // True means the stack accepted the write, not that the device received it.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setOnActionBleListener(OnActionBleListener listener) {
        mOnActionBleListener = listener;
    }

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        mOnBleConnectListener = listener;
    }

    public void setOnBleDiscoveredListener(OnBleDiscoveredListener listener) {
        mOnBleDiscoveredListener = listener;
    }

    public void setOnBleExceptionListener(OnBleExceptionListener listener) {
        mOnBleExceptionListener = listener;
    }

    public void setOnBleRssiListener(OnBleRssiListener listener) {
        mOnBleRssiListener = listener;
    }

    private void postException(int status) {
        mHandler.post(() -> {
            if (mOnBleExceptionListener != null) mOnBleExceptionListener.onBleException(status);
        });
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange status = " + status + ", newState = " + newState);
            // A failing status is reported first, and the new state is still handled afterwards.
            if (status != BluetoothGatt.GATT_SUCCESS) postException(status);
            final BluetoothDevice device = gatt.getDevice();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                // On the main thread, the listener hears about the connection, then the stored
                // background flag sets the priority, then discovery starts.
                mHandler.post(() -> {
                    if (mOnBleConnectListener != null) mOnBleConnectListener.onConnect(true, device);
                    setBackgroundMode(isBackground);
                    gatt.discoverServices();
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect from the current Gatt resets all state. One from a Gatt already
                // replaced by connect() is only closed, which leaves the newer connection alone.
                if (gatt == mBluetoothGatt) releaseGATT();
                else gatt.close();
                mHandler.post(() -> {
                    if (mOnBleConnectListener != null) mOnBleConnectListener.onConnect(false, device);
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            if (!success) postException(status);
            // A failed discovery leaves isServerStarted() false even while connected.
            isServicesDiscovered = success;
            mHandler.post(() -> {
                if (mOnBleDiscoveredListener != null) mOnBleDiscoveredListener.onDiscoveredServices(success);
                // Notifications are enabled only after the listener has seen the discovery result.
                if (success && isSetNotify) setCharacteristicNotification();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Writes to other descriptors, and failed writes, produce no callback.
            if (CLIENT_CONFIG.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.post(() -> {
                    if (mOnBleDiscoveredListener != null) mOnBleDiscoveredListener.onNotifySet();
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            // serviceUUID is null when the characteristic has no parent service.
            final String serviceUUID = characteristic.getService() != null
                    ? characteristic.getService().getUuid().toString() : null;
            final String characteristicUUID = characteristic.getUuid().toString();
            mHandler.post(() -> {
                if (mOnActionBleListener != null) mOnActionBleListener.action(value, serviceUUID, characteristicUUID);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // Failed reads are dropped without notifying anyone.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.post(() -> {
                    if (mOnBleRssiListener != null) mOnBleRssiListener.onRssi(rssi);
                });
            }
        }
    };
}
