/*
 * Drives Wi-Fi provisioning of a device over three channels at once: Bluetooth, sound wave and UDP
 * broadcast, all behind one process-wide instance. init creates and initializes the three models
 * and hooks listeners onto the Bluetooth and UDP ones. The start methods then hand the same SSID
 * and password to each model, either as strings converted to bytes or as raw bytes. When Bluetooth
 * or UDP reports a result, the listeners shut down the other channels and forward a success or
 * failure to the registered OnNetworkingListener.
 */
package com.cyredex.smart.networking;

import android.content.Context;
import android.util.Log;

import com.cyredex.smart.networking.ble.BleModel;
import com.cyredex.smart.networking.ble.OnSmartBleListener;
import com.cyredex.smart.networking.udp.IEsptouchListener;
import com.cyredex.smart.networking.udp.IEsptouchResult;
import com.cyredex.smart.networking.udp.UdpModel;
import com.cyredex.smart.networking.udp.util.ByteUtil;
import com.cyredex.smart.networking.udp.util.EspNetUtil;
import com.cyredex.smart.networking.wave.WaveModel;

public class MNetworkingProvider {
    private String TAG = MNetworkingProvider.class.getSimpleName();
    private Context mContext;
    private static MNetworkingProvider instance;
    private BleModel mBleModel;
    private WaveModel mWaveModel;
    private UdpModel mUdpModel;
    /**
     * Optional; each callback checks it for null, so results are dropped silently when none is
     * set.
     */
    private OnNetworkingListener mOnNetworkingListener;

    /**
     * 单例
     */
    public static MNetworkingProvider getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test keeps two threads that both saw null from creating two providers.
        if (instance == null) {
            synchronized (MNetworkingProvider.class) {
                if (instance == null) {
                    instance = new MNetworkingProvider();
                }
            }
        }
        return instance;
    }

    public BleModel getBleModel() {
        return mBleModel;
    }

    public WaveModel getWaveModel() {
        return mWaveModel;
    }

    public UdpModel getUdpModel() {
        return mUdpModel;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must run before any start or stop call; until then all three models are null and those
        // calls do nothing. Calling it again replaces the models with fresh ones without stopping
        // the old ones.
        this.mContext = context;
        mBleModel = new BleModel();
        mBleModel.initialization(mContext);
        mBleModel.setOnSmartBleListener(onSmartBleListener);

        // No listener is set on the wave model here; results reach OnNetworkingListener only from
        // the Bluetooth and UDP callbacks.
        mWaveModel = new WaveModel();
        mWaveModel.initialization(mContext);

        mUdpModel = new UdpModel();
        mUdpModel.initialization(mContext);
        mUdpModel.setEsptouchListener(myIEsptouchListener);
    }

    /**
     * 回调函数
     *
     * @param onNetworkingListener
     */
    public void setNetworkingListener(OnNetworkingListener onNetworkingListener) {
        this.mOnNetworkingListener = onNetworkingListener;
    }


    /**
     * 三种模式
     *
     * @param ssid     ssid
     * @param bssid    bssid
     * @param password password
     */
    public void startNetworking(String ssid, String bssid, String password) {
        // All three channels run at the same time; the callbacks below decide which ones get
        // stopped when a result arrives.
        startBleNetworking(ssid, bssid, password);
        startWaveNetworking(ssid, bssid, password);
        startUdpNetworking(ssid, bssid, password);
    }

    /**
     * 同步停止配网
     */
    public void stopNetworking() {
        if (mBleModel != null) {
            mBleModel.disconnect();
        }
        if (mWaveModel != null) {
            mWaveModel.stopPlayer();
        }
        if (mUdpModel != null) {
            mUdpModel.stop();
        }
    }

    /**
     * 三种模式
     *
     * @param ssid     ssid
     * @param bssid    bssid
     * @param password password
     */
    public void startNetworking(byte[] ssid, byte[] bssid, byte[] password) {
        startBleNetworking(ssid, bssid, password);
        startWaveNetworking(ssid, bssid, password);
        startUdpNetworking(ssid, bssid, password);
    }

    /**
     * 蓝牙配网
     *
     * @param ssid
     * @param bssid
     * @param password
     */
    public void startBleNetworking(String ssid, String bssid, String password) {
        if (mBleModel != null) {
            // The BSSID is not passed to Bluetooth or wave provisioning; only UDP uses it.
            mBleModel.reConnectDevice(ByteUtil.getBytesByString(ssid),
                    ByteUtil.getBytesByString(password));
        }
    }


    /**
     * 音波配网
     *
     * @param ssid
     * @param bssid
     * @param password
     */
    public void startWaveNetworking(String ssid, String bssid, String password) {
        if (mWaveModel != null) {
            mWaveModel.play(ByteUtil.getBytesByString(ssid), ByteUtil.getBytesByString(password));
        }
    }

    /**
     * UDP广播配网
     *
     * @param ssid
     * @param bssid
     * @param password
     */
    public void startUdpNetworking(String ssid, String bssid, String password) {
        if (mUdpModel != null) {
            // UDP is the only channel that needs the BSSID, which EspNetUtil parses from its text
            // form into bytes.
            mUdpModel.start(ByteUtil.getBytesByString(ssid),
                    EspNetUtil.parseBssid2bytes(bssid),
                    ByteUtil.getBytesByString(password));
        }
    }


    public void startBleNetworking(byte[] ssid, byte[] bssid, byte[] password) {
        if (mBleModel != null) {
            mBleModel.reConnectDevice(ssid, password);
        }
    }

    /**
     * 音波配网
     *
     * @param ssid
     * @param bssid
     * @param password
     */
    public void startWaveNetworking(byte[] ssid, byte[] bssid, byte[] password) {
        if (mWaveModel != null) {
            mWaveModel.play(ssid, password);
        }
    }

    /**
     * UDP广播配网
     *
     * @param ssid
     * @param bssid
     * @param password
     */
    public void startUdpNetworking(byte[] ssid, byte[] bssid, byte[] password) {
        if (mUdpModel != null) {
            mUdpModel.start(ssid, bssid, password);
        }
    }

    /**
     * 蓝牙配网回调
     */
    private OnSmartBleListener onSmartBleListener = new OnSmartBleListener() {
        @Override
        public void onSmartBleSuccess() {
            // Bluetooth success stops wave playback and the UDP broadcast, closes the Bluetooth
            // link, and only then notifies the caller.
            Log.i(TAG, "配网成功");
            if (mWaveModel != null) {
                mWaveModel.stopPlayer();
            }
            if (mUdpModel != null) {
                mUdpModel.stop();
            }
            if (mBleModel != null) {
                mBleModel.disconnect();
            }
            if (mOnNetworkingListener != null) {
                mOnNetworkingListener.onNetworkingSuccess();
            }
        }

        @Override
        public void onSmartBleFail() {
            // A Bluetooth failure closes only the Bluetooth link; wave and UDP keep running, yet
            // the caller is already told provisioning failed.
            Log.i(TAG, "配网失败");
            if (mBleModel != null) {
                mBleModel.disconnect();
            }
            if (mOnNetworkingListener != null) {
                mOnNetworkingListener.onNetworkingFail();
            }
        }
    };

    /**
     * 配网回调
     */
    private IEsptouchListener myIEsptouchListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(IEsptouchResult result) {
            // A null result counts as failure. On either outcome wave and Bluetooth are stopped,
            // but the UDP model itself is not stopped here.
            if (result != null && result.isSuc()) {
                if (mWaveModel != null) {
                    mWaveModel.stopPlayer();
                }
                if (mBleModel != null) {
                    mBleModel.disconnect();
                }
                if (mOnNetworkingListener != null) {
                    mOnNetworkingListener.onNetworkingSuccess();
                }
            } else {
                if (mWaveModel != null) {
                    mWaveModel.stopPlayer();
                }
                if (mBleModel != null) {
                    mBleModel.disconnect();
                }
                if (mOnNetworkingListener != null) {
                    mOnNetworkingListener.onNetworkingFail();
                }
            }
        }
    };

    public int getBleState() {
        // Requires init first, since mBleModel is dereferenced without a null check.
        return mBleModel.getBleState();
    }
}
