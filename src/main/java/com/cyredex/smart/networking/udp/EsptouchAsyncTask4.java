/*
 * Runs an Esptouch provisioning task off the UI thread and logs its results. It takes five
 * byte-array parameters in a fixed order: SSID, BSSID, password, expected result count as decimal
 * text, and a broadcast flag in the first byte. The listener must be set before execute, because
 * doInBackground hands it to the EsptouchTask. On failure the listener is also called with null.
 */
package com.cyredex.smart.networking.udp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

public class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {

    private final Object mLock = new Object();
    private String TAG = EsptouchAsyncTask4.class.getSimpleName();
    /**
     * Held weakly so the task does not keep the Context alive. get() may therefore return null.
     */
    private WeakReference<Context> mContext;
    private IEsptouchListener mIEsptouchListener;

    private IEsptouchTask mEsptouchTask;

    public EsptouchAsyncTask4(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * mEsptouchTask is only assigned inside doInBackground, so before that point only the
     * AsyncTask cancel takes effect.
     */
    void cancelEsptouch() {
        cancel(true);
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected List<IEsptouchResult> doInBackground(byte[]... params) {
        int taskResultCount = -1;
        synchronized (mLock) {
            byte[] apSsid = params[0];
            byte[] apBssid = params[1];
            byte[] apPassword = params[2];
            byte[] taskResultCountBytes = params[3];
            byte[] isBroadcastBytes = params[4];
            String taskResultCountStr = new String(taskResultCountBytes);
            // For example, "1" gives 1 and an empty array gives -1. The bytes are decoded with the
            // platform charset.
            taskResultCount = taskResultCountStr.length() == 0 ? -1 : Integer.parseInt(taskResultCountStr);
            mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, mContext.get());
            // Only a first byte of exactly 1 selects broadcast. UdpModel passes {0}, which means
            // no broadcast.
            mEsptouchTask.setPackageBroadcast(isBroadcastBytes[0] == 1);
            mEsptouchTask.setEsptouchListener(mIEsptouchListener);
        }
        // Blocks outside the lock until the task returns its list of results.
        return mEsptouchTask.executeForResults(taskResultCount);
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> result) {
        // Only the first result decides whether the run was cancelled or succeeded.
        IEsptouchResult firstResult = result.get(0);
        if (!firstResult.isCancelled()) {
            int count = 0;
            final int maxDisplayCount = 5;
            if (firstResult.isSuc()) {
                StringBuilder sb = new StringBuilder();
                for (IEsptouchResult resultInList : result) {
                    sb.append("Esptouch success, bssid = ")
                            .append(resultInList.getBssid())
                            .append(", InetAddress = ")
                            .append(resultInList.getInetAddress().getHostAddress())
                            .append("\n");
                    count++;
                    // At most five results are logged. For example, seven results give five lines
                    // plus "there's 2 more result(s)".
                    if (count >= maxDisplayCount) {
                        break;
                    }
                }
                if (count < result.size()) {
                    sb.append("\nthere's ")
                            .append(result.size() - count)
                            .append(" more result(s) without showing\n");
                }
                Log.e(TAG, sb.toString());

            } else {
                Log.e(TAG, "Esptouch fail");
                if (mIEsptouchListener != null) {
                    // Successful results are not sent from here. This null call is how the
                    // listener learns the run failed.
                    mIEsptouchListener.onEsptouchResultAdded(null);
                }
            }
        }
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        mIEsptouchListener = listener;
    }
}
