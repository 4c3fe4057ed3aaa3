/*
 * Drives BLE device discovery and hands connection work to a ConnectionController. initialization
 * must run first: it checks BLE support, stores the adapter, builds the scan callback that suits
 * the API level, and creates the connection controller only when BLE is present. scanBle starts a
 * scan as a WorkerJob job and posts a Handler timeout that ends it after SCAN_PERIOD. Results pass
 * a device-name filter before they reach the OnBleScanListener. The connection methods delegate to
 * the controller and do nothing, or return false, 0 or null, when BLE was unavailable at
 * initialization.
 */
package com.cyredex.smart.networking.ble.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cyredex.smart.networking.ble.worker.WorkerJob;

import java.util.List;

/**
 * Ble 扫描、连接的管理类，并对Gatt服务的初始化
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("MissingPermission")
public class BleController {
    private String TAG = BleController.class.getSimpleName();

    /**
     * Set once in initialization; while it is false, scanBle returns at once.
     */
    private boolean isBleAvailable;
    private Context mContext;
    private OnBleScanListener mOnBleScanListener;

    // Stops scanning after 20 seconds.
    private long SCAN_PERIOD = 20000;
    /**
     * Created in initialization with the calling thread's Looper; it only carries the scan
     * timeout.
     */
    private Handler mHandler;

    /**
     * Stays null when BLE is unavailable, which turns every connection delegate below into a no-op
     * or a default return.
     */
    private ConnectionController mConnectionController;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Built by initScanCallback only below Lollipop; on newer versions it stays null and
     * mScanCallback is used instead.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Built only on Lollipop and later, and used together with mBLEScanner and mScanSettings.
     */
    private ScanCallback mScanCallback;

    /**
     * Fetched lazily by scanJob, so it is null until the first scan job has run.
     */
    private BluetoothLeScanner mBLEScanner;
    private ScanSettings mScanSettings;

    /**
     * Set true in startScan before the job runs and false only in stopScan, so a restart through
     * scanBle(true) keeps it true throughout.
     */
    private boolean mScanning;//是否是在扫描状态

    private WorkerJob mWorkerJob;

    /**
     * Name filter for scan results: null or empty lets every device through, otherwise the device
     * name must match exactly.
     */
    private String deviceTAG;

    /**
     * 扫描超时后停止扫描
     */
    private Runnable stopRunnable = new Runnable() {

        // Posted with the SCAN_PERIOD delay by scanBle(true); the mScanning check makes it do
        // nothing if the scan was already stopped.
        @Override
        public void run() {
            if (mScanning) stopScan();
        }
    };

    /**
     * 获取线程池管理实例
     */
    public WorkerJob getWorkerJob() {
        // Created on first use, so scan calls work even before anything else touches the
        // WorkerJob.
        if (mWorkerJob == null) mWorkerJob = new WorkerJob();
        return mWorkerJob;
    }

    public BleController() {
    }

    /**
     * 初始化 BleController
     *
     * @param mContext 上下文
     */
    public void initialization(Context mContext) {
        Log.i(TAG, "BleController Initialization");
        this.mContext = mContext;
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        mHandler = new Handler();
        // Besides returning the result, isAvailable assigns mBluetoothAdapter, which scanning and
        // the connection controller both rely on.
        isBleAvailable = isAvailable();
        Log.i(TAG, "isBleAvailable = " + isBleAvailable);
        if (isBleAvailable) {
            mConnectionController = new ConnectionController();
            // The scan callbacks are built before the connection controller is initialized and
            // before any scanBle call can use them.
            initScanCallback();//初始化扫描工具
            mConnectionController.initialization(this.mContext, mBluetoothAdapter);
        }
    }

    /**
     * 销毁 BleController
     * <p>
     * 停止扫描并清理连接
     */
    public void onDestroy() {
        // scanBle(false) returns early when BLE is unavailable or the adapter is off, so in that
        // case no stop call reaches the scanner.
        if (mScanning) scanBle(false);
        if (mConnectionController != null) mConnectionController.onDestroy();
    }

    /**
     * 判断当前设备是否支持BLE
     * <p>
     * if isAvailable
     * init BluetoothAdapter
     */
    private boolean isAvailable() {
        // Three checks in order: the BLE system feature, the BluetoothManager service, then its
        // adapter. Any failure makes the method return false.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * 获取当前 设备是否支持 BLE
     */
    public boolean isBleAvailable() {
        return isBleAvailable;
    }

    public boolean isBleEnabled() {
        // Reads the adapter directly; scanBle and BleManager.getBleState call this only after the
        // BLE-available check has passed.
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 设置扫描Ble工具的回调
     *
     * @param listener 对象
     */
    public void setOnBleScanListener(OnBleScanListener listener, String deviceName) {
        // A null or empty name disables the name filter in every scan callback.
        deviceTAG = deviceName;
        this.mOnBleScanListener = listener;
    }

    /**
     * 扫描 Ble 主方法
     * <p>
     * 重置超时处理
     * true 开始扫描
     * false 停止扫描
     *
     * @param enable 是否启动扫描
     */
    public void scanBle(final boolean enable) {
        // 无法获取BluetoothAdapter实例，取消扫描
        if (!isBleAvailable) return;
        // 设备蓝牙如果没开，取消扫描
        if (!isBleEnabled()) return;
        Log.i(TAG, "是否搜索enable ：" + enable);
        // Restart path: the old timeout is removed, and a running scan is stopped with scanStop
        // rather than stopScan, so the listener gets no stop callback and mScanning stays true. A
        // fresh timeout is then posted. Example: with the 20 s default, calling scanBle(true)
        // again 5 s into a scan gives a scan that ends 20 s after the second call, not 15 s.
        if (enable) {
            // 先移除之前的超时处理
            mHandler.removeCallbacks(stopRunnable);
            // 如果正在扫描 ，需要停止
            if (mScanning) {
                Log.i(TAG, "Stops scanning after a pre-defined scan period.");
                // 关闭扫描
                scanStop();
            }
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(stopRunnable, SCAN_PERIOD);//SCAN_PERIOD 后 执行 停止扫描方法
            // 开始线程池管理
            startScan();
        } else stopScan();
    }

    private void startScan() {
        // Set before the job is submitted, so isScanning reports true even before the platform
        // scan has started.
        mScanning = true;
        // clearLongThread runs before each submit, the same call stopScan uses when it ends the
        // scan job.
        getWorkerJob().clearLongThread();
        getWorkerJob().submitLongThread(scanJob, null);
    }

    private void stopScan() {
        Log.i(TAG, "stopScan()");
        // 停止扫描
        scanStop();
        // 清空扫描线程
        getWorkerJob().clearLongThread();
        mScanning = false;
        // This fires even when no scan was running, for example on scanBle(false) while idle.
        if (mOnBleScanListener != null) mOnBleScanListener.stop();
    }

    /**
     * 停止扫描
     */
    private void scanStop() {
        // If a stop comes before scanJob has first assigned mBLEScanner, the call on null throws,
        // and the catch only prints it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mBLEScanner.stopScan(mScanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Submitted through the WorkerJob. It passes null filters, so every advertiser is reported and
     * name filtering happens in the callbacks.
     */
    private WorkerJob.Job scanJob = new WorkerJob.Job<Void>() {

        @Override
        public Void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mBLEScanner == null) mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                mBLEScanner.startScan(null, mScanSettings, mScanCallback);
            } else mBluetoothAdapter.startLeScan(mLeScanCallback);
            // The listener's start callback comes only after the platform start call has returned.
            if (mOnBleScanListener != null) mOnBleScanListener.start();
            return null;
        }

    };

    @SuppressLint("NewApi")
    private void initScanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScanSettings.Builder builder = new ScanSettings.Builder();
            // Low-latency mode gives the fastest discovery while the SCAN_PERIOD timeout bounds
            // how long the scan runs.
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            mScanSettings = builder.build();
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    Log.d(TAG, "onScanResult -- device = " + result.getDevice().getName() + "：" + result.getDevice().getAddress() + ",    rssi = " + result.getRssi());
                    // The empty-tag branch comes first, so a device with a null name passes only
                    // when no filter is set; TextUtils.equals then rejects it against any
                    // non-empty tag.
                    if (TextUtils.isEmpty(deviceTAG)) {
                        postScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    } else if (TextUtils.equals(deviceTAG, result.getDevice().getName())) {
                        postScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    Log.i(TAG, "onBatchScanResults -- results = " + results.toString());
                    // Applies the same name filter as onScanResult, once for each result in the
                    // batch.
                    if (TextUtils.isEmpty(deviceTAG)) {
                        for (ScanResult result : results) {
                            postScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                        }
                    } else {
                        for (ScanResult result : results) {
                            if (TextUtils.equals(deviceTAG, result.getDevice().getName())) {
                                postScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                            }
                        }
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // Failures are only logged; mScanning stays true until the timeout or an
                    // explicit stop.
                    Log.i(TAG, "onScanFailed -- errorCode = " + errorCode);
                }
            };
        } else {
            // 扫描到的BLE 回调方法
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                    Log.i(TAG, "onLeScan -- device = " + device.getName() + "：" + device.getAddress() + ",    rssi = " + rssi);
                    if (TextUtils.isEmpty(deviceTAG)) {
                        postScanResult(device, rssi, scanRecord);
                    } else if (TextUtils.equals(deviceTAG, device.getName())) {
                        postScanResult(device, rssi, scanRecord);
                    }
                }
            };
        }
    }

    private void postScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The raw scan record is dropped here; listeners receive only the device and its RSSI.
        if (mOnBleScanListener != null) mOnBleScanListener.scanResult(device, rssi);
    }

    public boolean isScanning() {
        return mScanning;
    }

    /**
     * 设置 扫描上限
     *
     * @param seconds 秒
     */
    public void setScanPeriod(int seconds) {
        // Converts seconds to milliseconds, so 30 gives 30000. A timeout already posted keeps its
        // old delay; the new value applies from the next scanBle(true).
        this.SCAN_PERIOD = seconds * 1000;// 单位 ms
    }

    public void connect(String mBluetoothDeviceAddress, boolean isAutoConnect) {
        if (mConnectionController != null)
            mConnectionController.connect(mBluetoothDeviceAddress, isAutoConnect);
    }

    public void readRssi() {
        if (mConnectionController != null) mConnectionController.readRssi();
    }

    public void releaseGATT() {
        if (mConnectionController != null) mConnectionController.releaseGATT();
    }

    public void disconnect() {
        if (mConnectionController != null) mConnectionController.close();
    }

    public boolean isServerStarted() {
        return mConnectionController != null && mConnectionController.isServerStarted();

    }

    public int getConnectionState() {
        // Returns 0 when no connection controller exists, which also covers devices without BLE.
        return mConnectionController != null ? mConnectionController.getConnectionState() : 0;
    }

    public void setUUID(String sUUID, String rUUID, String wUUID, int writeType) {
        if (mConnectionController != null)
            mConnectionController.setUUID(sUUID, rUUID, wUUID, writeType);
    }

    public void isSetNotify(boolean isSetNotify) {
        if (mConnectionController != null) mConnectionController.isSetNotify(isSetNotify);
    }

    public List<BluetoothGattService> getDiscoveredServices() {
        // Returns null when BLE was unavailable at initialization, so callers must handle a
        // missing list.
        return mConnectionController != null ? mConnectionController.getDiscoveredServices() : null;
    }

    public void setCharacteristicNotification() {
        if (mConnectionController != null) mConnectionController.setCharacteristicNotification();
    }

    /**
     * 设置 BLE 异常的回调类
     *
     * @param listener 实例
     */
    public void setOnBleExceptionListener(OnBleExceptionListener listener) {
        if (mConnectionController != null) mConnectionController.setOnBleExceptionListener(listener);
    }

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        if (mConnectionController != null) mConnectionController.setOnBleConnectListener(listener);
    }

    public void setOnBleDiscoveredListener(OnBleDiscoveredListener listener) {
        if (mConnectionController != null) mConnectionController.setOnBleDiscoveredListener(listener);
    }

    public void setOnActionBleListener(OnActionBleListener listener) {
        if (mConnectionController != null) mConnectionController.setOnActionBleListener(listener);
    }

    public void setOnBleRssiListener(OnBleRssiListener listener) {
        if (mConnectionController != null) mConnectionController.setOnBleRssiListener(listener);
    }

    public boolean sendValue(byte[] data) {
        return mConnectionController != null && mConnectionController.writeValue(data);
    }

    public void setBackgroundMode(boolean isBackground) {
        if (mConnectionController != null) mConnectionController.setBackgroundMode(isBackground);
    }
}
