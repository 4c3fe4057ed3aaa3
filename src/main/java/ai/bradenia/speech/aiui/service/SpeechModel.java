/*
 * Client side of SmartSpeechService. setupModel schedules a bind 100 ms later on the handler, and
 * IServiceConnection stores the returned binder as ISpeech and notifies OnServiceNotifyListener.
 * Each control method forwards to that ISpeech when it is set and otherwise only logs, except
 * startSpeech, which retries every 2 seconds, and isRecognizing, which reports false. unsetupModel
 * cancels a pending bind, unbinds if bound and clears the stored state.
 */
package ai.bradenia.speech.aiui.service;

import ai.bradenia.speech.aiui.activity.AwakeClickListener;
import ai.bradenia.speech.aiui.itf.ISpeech;
import ai.bradenia.speech.aiui.itf.OnServiceNotifyListener;
import ai.bradenia.speech.aiui.itf.OnSpeechListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.cyredex.common.utils.LogUtils;

public class SpeechModel {

    protected static final String TAG = "SpeechModel";

    /**
     * True only after bindService has succeeded and before unsetupModel runs; guards the
     * unbindService call.
     */
    private boolean mIsBond;
    private Context mContext;
    /**
     * The no-argument Handler uses the constructing thread's Looper, so that thread must have one;
     * bind attempts and startSpeech retries run there.
     */
    private Handler mHandler = new Handler();
    private ISpeech iSpeech = null;
    private IServiceConnection iServiceConnection = null;
    private OnServiceNotifyListener mOnServiceNotifyListener;

    public void setupModel(Context context) {
        this.mContext = context;
        iServiceConnection = new IServiceConnection();
        // The bind runs on the handler 100 ms later, not during this call, so iSpeech is still
        // null right after setupModel returns.
        mHandler.postDelayed(bindRun, 100);
    }

    public void unsetupModel() {
        // 就算没有bingService,也要防止后面又开始执行了
        mHandler.removeCallbacks(bindRun);
        // Unbinding a connection that was never registered throws IllegalArgumentException, so
        // this runs only after a successful bind.
        if (mIsBond) {
            mContext.unbindService(iServiceConnection);
        }
        iServiceConnection = null;
        iSpeech = null;
        mIsBond = false;
    }

    private Runnable bindRun = new Runnable() {
        @Override
        public void run() {
            // instanceof is false for null, so this skips only when a binder is already held.
            if (iSpeech instanceof ISpeech) {
                return;
            }
            Intent intent = new Intent(mContext, SmartSpeechService.class);
            mIsBond = mContext.bindService(intent, iServiceConnection, Context.BIND_AUTO_CREATE);
            if (!mIsBond) {
                LogUtils.e(TAG, "Speech Model Bind Failed");
                // On failure setupModel creates a new connection object and schedules another
                // attempt 100 ms later, repeating until bindService returns true.
                setupModel(mContext);
            } else {
                LogUtils.e(TAG, "Speech Model Bind Succeed");
            }
        }
    };

    public void setOnServiceNotifyListener(OnServiceNotifyListener listener) {
        this.mOnServiceNotifyListener = listener;
    }

    public void startSpeech() {
        if (iSpeech != null) {
            iSpeech.startSpeech();
        } else {
            LogUtils.e(TAG, "speech is null");
            // Retries every 2000 ms with no cap until iSpeech is set; these posts are separate
            // from bindRun.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSpeech();
                }
            }, 2000);
        }
    }

    public void pauseSpeech() {
        if (iSpeech != null) {
            iSpeech.pauseSpeech();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    public void stopSpeech() {
        if (iSpeech != null) {
            iSpeech.stopSpeech();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    public boolean isRecognizing() {
        if (iSpeech != null) {
            return iSpeech.isRecognizing();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
        // Reached only when no binder is held, so an unconnected model reports not recognizing
        // instead of failing.
        return false;
    }

    public void setAwakeClickListener(AwakeClickListener listener) {
        if (iSpeech != null) {
            iSpeech.setAwakeClickListener(listener);
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    public void understanding() {
        if (iSpeech != null) {
            iSpeech.understanding();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    public void startSpeechActivity() {
        if (iSpeech != null) {
            iSpeech.startSpeechActivity();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    public void setOnSpeechListener(OnSpeechListener listener) {
        if (iSpeech != null) {
            iSpeech.setOnSpeechListener(listener);
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (iSpeech != null) {
            iSpeech.pausePlay();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    /**
     * 继续播放
     */
    public void resumePlay() {
        if (iSpeech != null) {
            iSpeech.resumePlay();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (iSpeech != null) {
            iSpeech.stopPlay();
        } else {
            LogUtils.e(TAG, "speech is null");
        }
    }

    private class IServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.i(TAG, "SmartSpeechService is onServiceConnected");
            // The cast relies on the service returning SpeechManager's local ISpeechBinder, which
            // implements ISpeech; a binder from another process would not pass this cast.
            iSpeech = (ISpeech) iBinder;
            // The listener is notified only if it was set before the connection arrives; setting
            // it later does not replay the event.
            if (iSpeech != null && mOnServiceNotifyListener != null) {
                mOnServiceNotifyListener.onServiceConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only clears the binder, leaving mIsBond true and scheduling no rebind; later calls
            // log or retry until onServiceConnected runs again.
            iSpeech = null;
        }
    }
}
