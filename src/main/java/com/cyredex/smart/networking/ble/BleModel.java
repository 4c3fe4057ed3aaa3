/*
 * Drives one Bluetooth LE Wi-Fi provisioning session. It scans for a device whose name matches
 * CommandConfig.deviceTAG, connects to it, and hands the stored Wi-Fi name and password bytes to
 * BindCommandManager once notifications are set. reConnectDevice is the entry point. It scans at
 * once when Bluetooth is on, or polls until it is. The scan and connect callbacks loop back into
 * reConnectDevice after an unexpected disconnect, or when a scan stops without a connection. The
 * flags isReConnectDevice, isDisconnectForUser and isScanDevice gate that loop. initialization
 * must run before any other method, because it creates mBleManager. All delayed work shares
 * mHandler, which is also given to BindCommandManager.
 */
package com.cyredex.smart.networking.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cyredex.smart.networking.ble.control.BindCommandManager;
import com.cyredex.smart.networking.ble.control.CommandConfig;
import com.cyredex.smart.networking.ble.control.SPPAnalysisInterface;
import com.cyredex.smart.networking.ble.manager.BleManager;
import com.cyredex.smart.networking.ble.manager.OnBleConnectListener;
import com.cyredex.smart.networking.ble.manager.OnBleDiscoveredListener;
import com.cyredex.smart.networking.ble.manager.OnBleScanListener;

public class BleModel {
    private String TAG = BleModel.class.getSimpleName();
    /**
     * 运行环境
     */
    private Context mContext;
    /**
     * Ble连接的mac地址
     */
    private String deviceAddress;
    /**
     * 主持：BleManager
     * 描述：Ble管理类
     */
    private BleManager mBleManager;
    /**
     * 标识：isReConnectDevice
     * 描述：是否执行连接操作的标记
     */
    private boolean isReConnectDevice;
    /**
     * 标识：isDisconnectForUser
     * 描述：是否为用户主动断开的标识
     */
    private boolean isDisconnectForUser;
    /**
     * 标识：isScanDevice
     * 描述：蓝牙是否处于扫描周围蓝牙设备的状态
     */
    private boolean isScanDevice;
    /**
     * 配网参数：
     */
    private byte[] wifiName, wifiPwd;

    /**
     * Creates a new BleManager on every call and wires it to this class's scan, connect and
     * discovery listeners. It also wires it to the shared SPPAnalysisInterface instance, which
     * parses replies and RSSI.
     */
    public void initialization(Context context) {
        this.mContext = context;

        mBleManager = new BleManager();
        mBleManager.initialization(mContext);

        //设置扫描设备的监听
        mBleManager.setOnBleScanListener(mOnBleScanListener, CommandConfig.deviceTAG);
        //设置连接状态的监听
        mBleManager.setOnBleConnectListener(mOnBleConnectListener);
        //设置连接成功蓝牙的UUID
        mBleManager.setUUID(CommandConfig.UUID_SERVICE,
                CommandConfig.UUID_CHARACTERISTIC_NOTIFI,
                CommandConfig.UUID_CHARACTERISTIC_SEND
        );
        //发现特征码的监听
        mBleManager.setOnBleDiscoveredListener(mOnBleDiscoveredListener);
        //设置接收数据处理类
        mBleManager.setOnActionBleListener(SPPAnalysisInterface.getInstance());
        //获取信号强度监听
        mBleManager.setOnBleRssiListener(SPPAnalysisInterface.getInstance());
    }

    /**
     * 主业：connect
     * 描述：建立蓝牙连接
     */
    public void connect() {
        Log.i(TAG, "connect()");
        // Setting this blocks any further scanResult from starting a second connect. It also stops
        // the scan-stop callback from scheduling another reconnect.
        isScanDevice = true;
        // Scanning is stopped before connecting to the last address recorded by scanResult or
        // onConnect.
        if (mBleManager.isScanning()) mBleManager.scanBle(false);
        //根据蓝牙mac地址尝试连接蓝牙
        mBleManager.connect(deviceAddress, false);
        //连接超时处理
        mHandler.postDelayed(connectTimeOut, 10000);
    }

    /**
     * 主业：disconnect
     * 描述：断开已经建立的蓝牙连接
     */
    public void disconnect() {
        // The user flag makes onConnect(false) and the scan-stop callback skip their automatic
        // reconnect.
        Log.i(TAG, "disconnect()");
        isDisconnectForUser = true;
        isReConnectDevice = false;
        if (mBleManager.getConnectionState() == 2)
            mBleManager.disconnect();
        if (mBleManager.isScanning()) mBleManager.scanBle(false);
        // Cancels a pending Bluetooth-enabled poll. The connect timeout is not cancelled here, but
        // it checks the state again when it runs.
        mHandler.removeCallbacks(mRunnableBleEnabled);
    }

    /**
     * 主业：reConnectDevice
     * 描述：重新连接方法。满足条件的情况下，连接上一次的设备
     */
    public void reConnectDevice(byte[] wifiName, byte[] wifiPwd) {
        // The credentials are stored first so that every later callback and retry reuses them.
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
        // If the connection state is anything but 0, no scan starts. In state 2 the bind sequence
        // is sent again at once with the new credentials.
        if (mBleManager.getConnectionState() != 0) {
            if (mBleManager.getConnectionState() == 2) {
                BindCommandManager.getInstance().sendBindCommand(mHandler, mBleManager, this.wifiName, this.wifiPwd);
            }
            return;
        }
        isDisconnectForUser = false;
        isReConnectDevice = true;
        // Clearing isScanDevice lets the next matching scan result start a connection.
        isScanDevice = false;
        Log.e(TAG, "state: " + mBleManager.getBleState());
        // The log texts treat BLE state 0 as Bluetooth on and 1 as off. Any other value does
        // nothing.
        switch (mBleManager.getBleState()) {
            case 0:
                Log.e(TAG, "reConnectDevice():蓝牙已开启，开始搜索");
                mBleManager.scanBle(true);
                break;
            case 1:
                Log.e(TAG, "reConnectDevice():蓝牙未开启，开始检测蓝牙");
                // The first check runs after 20 s. mRunnableBleEnabled then repeats every 10 s, at
                // 30 s, 40 s and so on.
                mHandler.postDelayed(mRunnableBleEnabled, 20 * 1000);
                break;
        }
    }


    /**
     * 标识：connectTimeOut
     * 描述：连接超时时间
     */
    private Runnable connectTimeOut = new Runnable() {
        @Override
        public void run() {
            // The runnable runs 10 s after connect(). It disconnects only if the state is still 1,
            // so a connection reached before then is left alone.
            if (mBleManager.getConnectionState() == 1)
                mBleManager.disconnect();
        }
    };
    /**
     * 主管：mHandler
     * 描述：异步处理类
     */
    private Handler mHandler = new Handler();
    /**
     * 主管：mRunnableBleEnabled
     * 描述：循环检测蓝牙是否开启，开启后重新连接设备
     */
    private Runnable mRunnableBleEnabled = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "mRunnableBleEnabled:检测蓝牙");
            // Removing itself first keeps at most one copy of the poll pending.
            mHandler.removeCallbacks(this);
            if (mBleManager.getBleState() == 0) {
                Log.e(TAG, "mRunnableBleEnabled:检测到蓝牙开启，开始重连");
                //执行重连方法
                reConnectDevice(wifiName, wifiPwd);
            } else {
                //如果蓝牙状态不是打开，则10秒后再次判断
                mHandler.postDelayed(mRunnableBleEnabled, 10 * 1000);
            }
        }
    };

    /**
     * 主业：mOnBleScanListener
     * 描述：扫描蓝牙设备的回调
     */
    private OnBleScanListener mOnBleScanListener = new OnBleScanListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void scanResult(BluetoothDevice device, int rssi) {
            // Results are used only while reconnecting, and only when the device name equals
            // deviceTAG. TextUtils.equals also accepts a null name.
            if (isReConnectDevice && TextUtils.equals(CommandConfig.deviceTAG, device.getName())) {
                //防止重复连接
                if (isScanDevice) {
                    Log.d(TAG, "isScanDevice = " + isScanDevice);
                    return;
                }
                Log.i(TAG, "reConnect scanResult OK!");
                // The address is recorded before connect(), which reads deviceAddress.
                deviceAddress = device.getAddress();
                //连接找到的蓝牙设备
                connect();
            }
        }

        @Override
        public void start() {
            Log.e(TAG, "scan start " + " isReConnectDevice = " + isReConnectDevice);
        }

        @Override
        public void stop() {
            // A retry is scheduled only while reconnecting, when no connection exists, when the
            // user did not disconnect, and when no match has started a connect. The delay is 1000
            // ms on API 24 and later, otherwise 500 ms.
            Log.e(TAG, "scan stop " + " isReConnectDevice = " + isReConnectDevice);
            //用户不是主动断开的,并且是连接状态为未连接的情况下，进行连接蓝牙设备
            if (isReConnectDevice && mBleManager.getConnectionState() == 0 && !isDisconnectForUser && !isScanDevice) {
                //延迟后重新扫描连接
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConnectDevice(wifiName, wifiPwd);
                    }
                }, Build.VERSION.SDK_INT >= 24 ? 1000 : 500);
            }
        }
    };

    /**
     * 主业：mOnBleConnectListener
     * 描述：蓝牙连接监听
     */
    private OnBleConnectListener mOnBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnect(boolean isConnect, BluetoothDevice device) {
            // A successful connect records the address and stops the Bluetooth-enabled poll. A
            // failed one reconnects unless the user asked for the disconnect.
            if (isConnect) {
                Log.e(TAG, "isConnect = " + isConnect + "，device = " + device.getAddress());
                deviceAddress = device.getAddress();
                //移除蓝牙开启检测
                mHandler.removeCallbacks(mRunnableBleEnabled);
            } else {
                if (!isDisconnectForUser) {
                    Log.i(TAG, "断线重连开始");
                    //进行重连
                    reConnectDevice(wifiName, wifiPwd);
                } else {
                    //断开连接成功
                    Log.i(TAG, "用户主动断开");
                }
            }
            // The bind flag is cleared on both connect and disconnect.
            BindCommandManager.getInstance().setBindOk(false);
        }
    };
    /**
     * 主业：mOnBleDiscoveredListener
     * 描述：发现特征码的监听【服务迭代（ServicesDiscovered）的回调情况】
     */
    private OnBleDiscoveredListener mOnBleDiscoveredListener = new OnBleDiscoveredListener() {
        @Override
        public void onDiscoveredServices(boolean success) {
            // A failed service discovery is only logged here.
            if (!success) {
                Log.e(TAG, "服务迭代失败，重启服务");
            }
        }

        @Override
        public void onNotifySet() {
            // This is the normal start of the bind sequence after a scan-driven connect, using the
            // credentials stored by reConnectDevice.
            BindCommandManager.getInstance().sendBindCommand(mHandler, mBleManager, wifiName, wifiPwd);
        }
    };

    /**
     * The listener is kept by the BindCommandManager singleton, so it is shared by every BleModel.
     */
    public void setOnSmartBleListener(OnSmartBleListener mOnSmartBleListener) {
        BindCommandManager.getInstance().setOnSmartBleListener(mOnSmartBleListener);
    }

    /**
     * This reads mBleManager, so it needs initialization to have run.
     */
    public int getBleState() {
        return mBleManager.getBleState();
    }
}
