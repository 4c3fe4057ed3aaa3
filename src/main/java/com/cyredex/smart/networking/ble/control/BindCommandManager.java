/*
 * Runs the provisioning exchange on the Handler passed to sendBindCommand. The mode packet is
 * resent every 3 s until the device acknowledges it. Data packets are then sent one at a time,
 * each resent every 3 s until acknowledged. After that the code waits for the connect result,
 * which goes to the OnSmartBleListener. A 5-minute overtime runnable disconnects and reports
 * failure if no result arrives. Replies come through SPPAnalysisInterface, which this registers
 * with on every call. Packet bytes and the packet index come from the SPPDispatcher singleton.
 */
package com.cyredex.smart.networking.ble.control;

import android.os.Handler;
import android.util.Log;

import com.cyredex.smart.networking.ble.OnSmartBleListener;
import com.cyredex.smart.networking.ble.manager.BleManager;

public class BindCommandManager {
    private String TAG = BindCommandManager.class.getSimpleName();
    /**
     * 实例：instance
     */
    private static BindCommandManager instance;
    /**
     * 标志：isBindOk
     * 描述：是否已经绑定成功。
     */
    private boolean isBindOk;
    /**
     * 实行：mHandler
     * 描述：延迟发送命令
     */
    private Handler mHandler;
    /**
     * 属性：mBleManager
     */
    private BleManager mBleManager;
    private OnSmartBleListener mOnSmartBleListener;
    private byte[] wifiName, wifiPwd;

    public static BindCommandManager getInstance() {
        if (instance == null) {
            synchronized (BindCommandManager.class) {
                if (instance == null) {
                    instance = new BindCommandManager();
                }
            }
        }
        return instance;
    }

    public boolean isBindOk() {
        return isBindOk;
    }

    public void setBindOk(boolean bindOk) {
        isBindOk = bindOk;
    }

    /**
     * Replaces the handler, manager and credentials used by every runnable below.
     */
    public void sendBindCommand(Handler handler, BleManager bleManager, byte[] wifiName, byte[] wifiPwd) {
        SPPAnalysisInterface.getInstance().setOnBindCommandListener(mOnBindCommandListener);

        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
        this.mBleManager = bleManager;
        this.mHandler = handler;
        // The overtime runs after 300000 ms, and the first mode packet goes out after 2 s.
        this.mHandler.postDelayed(mOvertimeRunnable,5 *60 * 1000);
        this.mHandler.postDelayed(mSetNetworkMode, 2000);
    }

    /**
     * 主业：mOnBindCommandListener
     * 描述：绑定命令回调监听
     */
    private OnBindCommandListener mOnBindCommandListener = new OnBindCommandListener() {
        @Override
        public void onGetNetworkMode(boolean r) {
            Log.i(TAG, "onGetNetworkMode : " + r);
            // Removing the pending resend ends the 3-second loop. An acknowledgement moves on to
            // the first data packet after 10 ms. A failure rebuilds the mode packet, which also
            // resets the packet index to 0.
            mHandler.removeCallbacks(mSetNetworkMode);
            if (r)
                mHandler.postDelayed(mSetNetworkData, 10);
            else
                mHandler.postDelayed(mSetNetworkMode, 10);
        }

        @Override
        public void onGetNetworkData(boolean r) {
            Log.i(TAG, "onGetNetworkData : " + r);
            mHandler.removeCallbacks(mSetNetworkData);
            if (r) {
                // The index advances only on success. For example, with 2 packets, acks for index
                // 0 and 1 send index 1 and then reach 2, which equals the count, so sending stops.
                // A failure resends the same index.
                if (SPPDispatcher.getInstance().setPackageIndex())
                    mHandler.postDelayed(mSetNetworkData, 10);
                else
                    Log.i(TAG, "命令发送完成，等待配网");
            }
            else
                mHandler.postDelayed(mSetNetworkData, 10);
        }

        @Override
        public void onGetNetworkConnect(boolean r) {
            Log.i(TAG, "onGetNetworkConnect : " + r);
            // Any connect result cancels the overtime, so the listener is told only once.
            mHandler.removeCallbacks(mOvertimeRunnable);
            if (r) {
                Log.i(TAG, "配网成功");
                if(mOnSmartBleListener != null){
                    mOnSmartBleListener.onSmartBleSuccess();
                }
            } else {
                Log.i(TAG, "配网失败");
                if(mOnSmartBleListener != null){
                    mOnSmartBleListener.onSmartBleFail();
                }
            }
        }
    };

    private Runnable mOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "绑定命令超时");
            // Both resend loops are cancelled before disconnecting, so no packet is sent after the
            // timeout.
            mHandler.removeCallbacks(mSetNetworkMode);
            mHandler.removeCallbacks(mSetNetworkData);
            mBleManager.disconnect();
            if (mOnSmartBleListener != null) {
                mOnSmartBleListener.onSmartBleFail();
            }
        }
    };

    private Runnable mSetNetworkMode = new Runnable() {
        @Override
        public void run() {
            // If the connection is not in state 2, the sequence and its overtime both stop, and no
            // failure callback is made.
            if (mBleManager.getConnectionState() != 2) {
                mHandler.removeCallbacks(mOvertimeRunnable);
                return;
            }
            mBleManager.sendValue(SPPDispatcher.getInstance().SPP_SET_NETWORK_MODE(wifiName, wifiPwd));
            // Reposts itself every 3 s until a reply removes it.
            mHandler.postDelayed(this, 3000);
        }
    };

    private Runnable mSetNetworkData = new Runnable() {
        @Override
        public void run() {
            // Same guard as the mode loop. It sends the packet at SPPDispatcher's current index.
            if (mBleManager.getConnectionState() != 2) {
                mHandler.removeCallbacks(mOvertimeRunnable);
                return;
            }
            mBleManager.sendValue(SPPDispatcher.getInstance().SPP_SET_NETWORK_DATA());
            mHandler.postDelayed(this, 3000);
        }
    };

    public void setOnSmartBleListener(OnSmartBleListener onSmartBleListener) {
        this.mOnSmartBleListener = onSmartBleListener;
    }
}
