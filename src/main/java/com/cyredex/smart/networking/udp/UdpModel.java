/*
 * Starts and stops at most one EsptouchAsyncTask4 at a time. Context and listener must be set
 * before start, since start reads them when it builds the task. stop cancels the task and clears
 * it so start can run again. A second start without a stop only logs.
 */
package com.cyredex.smart.networking.udp;

import android.content.Context;
import android.util.Log;

public class UdpModel {

    private IEsptouchListener mIEsptouchListener;
    private Context mContext;

    private EsptouchAsyncTask4 mTask;

    public void initialization(Context context) {
        this.mContext = context;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        mIEsptouchListener = listener;
    }

    public void start(byte[] apSsid, byte[] apBssid, byte[] apPassword) {
        if (mTask == null) {
            mTask = new EsptouchAsyncTask4(mContext);
            mTask.setEsptouchListener(mIEsptouchListener);
            // Requests exactly one result ("1") with broadcast off ({0}).
            mTask.execute(apSsid, apBssid, apPassword,
                    String.valueOf(1).getBytes(), new byte[]{0});
        } else {
            Log.e("UdpModel", "mTask != null");
        }
    }

    public void stop() {
        if (mTask != null) {
            mTask.cancelEsptouch();
            mTask = null;
        }
    }
}
