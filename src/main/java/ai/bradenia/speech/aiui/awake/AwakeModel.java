/*
 * Wraps a wake-word recognizer and a speech helper behind IPublicModel. initModel picks the real
 * engine or WakeUpStandIn, startModel begins detection, and a wake-up, detected or forced by
 * wakeUp, sets mAwake. The caller then calls resumeModel to start waiting for a sentence and arm
 * the timeout. The speech listener clears mAwake and the timer and reports either the bytes or a
 * timeout to the single AwakeListener.
 */
package ai.bradenia.speech.aiui.awake;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.imodel.IPublicModel;
import com.melleLin.speech.AutoSpeechRecognizer;
import com.melleLin.speech.SpeechRecognizer;
import com.melleLin.speech.WakeUpStandIn;
import com.melleLin.speech.WakeupAndSpeechHelper;
import com.melleLin.speech.WakeupAndSpeechListener;
import com.melleLin.speech.WakeupListener;
import com.melleLin.util.AssetsUtil;

import java.util.Arrays;

/**
 * 语音唤醒：唤醒词检测、唤醒后收集一句话（最长 RECORD_SECONDS 秒），超时未说话则回调超时。
 * 唤醒引擎 libwakeUp 或其模型文件不在时改用不带唤醒词模型的替身，只能由 wakeUp() 唤醒。
 */
public class AwakeModel implements IPublicModel {

    private static final String TAG = AwakeModel.class.getSimpleName();
    private static final int SAMPLE_RATE = 16000;
    private static final int RECORD_SECONDS = 5;
    /**
     * 6000 ms from resumeModel to the forced timeout, one second longer than the 5 s recording
     * limit.
     */
    private static final int SPEECH_TIME_OUT = 6000;

    private Handler mHandler;
    private AwakeListener mAwakeListener;

    private SpeechRecognizer mRecognizer;
    /**
     * After initModel exactly one of mHelper and mStandIn is set; every branch tests mHelper to
     * choose between them.
     */
    private WakeupAndSpeechHelper mHelper;
    private WakeUpStandIn mStandIn;

    private volatile boolean mRunning;
    private volatile boolean mAwake;
    /**
     * Value returned by the latest startWaitSpeech; the timeout runnable passes it back to
     * speechTimeOut.
     */
    private int mWaitIdx;

    /**
     * Runs on the main looper SPEECH_TIME_OUT after resumeModel and only passes the timeout to
     * whichever engine is active.
     */
    private Runnable mTimeOutRun = new Runnable() {
        @Override
        public void run() {
            if (mHelper != null) {
                mHelper.speechTimeOut(mWaitIdx);
            } else {
                mStandIn.speechTimeOut(mWaitIdx);
            }
        }
    };

    private WakeupListener mWakeupListener = new WakeupListener() {
        @Override
        public void onWakeUp(long buzID, long frameID, float confidence) {
            mAwake = true;
            if (mAwakeListener != null) {
                mAwakeListener.onWakeUp(buzID, frameID, confidence);
            }
        }
    };

    private WakeupAndSpeechListener mSpeechListener = new WakeupAndSpeechListener() {
        @Override
        public void onSpeechOK(long buzStart, long buzEnd, byte[] speech, int totalLen) {
            mAwake = false;
            // Cancels the pending timeout so a finished sentence is not followed by a timeout
            // call.
            mHandler.removeCallbacks(mTimeOutRun);
            // 引擎会复用这块缓冲，先复制
            byte[] result = Arrays.copyOf(speech, totalLen);
            if (mAwakeListener != null) {
                mAwakeListener.onResult(result);
            }
        }

        @Override
        public void onSpeechFail() {
            mAwake = false;
            mHandler.removeCallbacks(mTimeOutRun);
            if (mAwakeListener != null) {
                mAwakeListener.onWakeUpTimeOut();
            }
        }
    };

    @Override
    public void initModel(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        try {
            // Copies the bundled model into files/wakeUp/ and loads it; a runtime failure or a
            // native library that cannot be linked drops to WakeUpStandIn.
            String modelDir = AssetsUtil.copyAssetWakeUpModelTo(context.getAssets(),
                    context.getFilesDir().getAbsolutePath() + "/wakeUp/");
            mRecognizer = new AutoSpeechRecognizer(SpeechRecognizer.RECOGNIZE_MODE_VAD2 | SpeechRecognizer.RECOGNIZE_MODE_WAKEUP, SAMPLE_RATE);
            mRecognizer.loadModel(modelDir);
            mHelper = new WakeupAndSpeechHelper(mRecognizer, RECORD_SECONDS);
            mHelper.setWakeupListener(mWakeupListener);
            mHelper.setWakeupAndSpeechListener(mSpeechListener);
        } catch (RuntimeException | LinkageError e) {
            LogUtils.e(TAG, "wake up engine unavailable, using the stand-in: " + e);
            mRecognizer = null;
            mHelper = null;
            mStandIn = new WakeUpStandIn(SAMPLE_RATE, RECORD_SECONDS);
            mStandIn.setWakeupAndSpeechListener(mSpeechListener);
        }
    }

    public void setAwakeListener(AwakeListener listener) {
        this.mAwakeListener = listener;
    }

    /**
     * True between startModel and stopModel or releaseModel.
     */
    public boolean isRecognizing() {
        return mRunning;
    }

    @Override
    public void startModel() {
        if (mHelper != null) {
            mRecognizer.start();
        } else {
            mStandIn.start();
        }
        mRunning = true;
    }

    /**
     * 暂停检测（例如播放唤醒提示音时）
     */
    @Override
    public void pauseModel() {
        // Nothing is paused while WakeUpStandIn is in use.
        if (mHelper != null) {
            mRecognizer.pause(true);
        }
    }

    /**
     * 已唤醒时开始收集一句话，并在 SPEECH_TIME_OUT 后判定超时；未唤醒时只恢复检测。
     */
    @Override
    public void resumeModel() {
        // With WakeUpStandIn there is nothing to resume, so this branch returns without effect.
        if (!mAwake) {
            if (mHelper != null) {
                mRecognizer.pause(false);
            }
            return;
        }
        // Removing first keeps at most one timeout pending when resumeModel is called twice.
        mHandler.removeCallbacks(mTimeOutRun);
        mWaitIdx = mHelper != null ? mHelper.startWaitSpeech() : mStandIn.startWaitSpeech();
        mHandler.postDelayed(mTimeOutRun, SPEECH_TIME_OUT);
    }

    @Override
    public void stopModel() {
        mHandler.removeCallbacks(mTimeOutRun);
        // Clearing mAwake means a later resumeModel only resumes detection.
        mAwake = false;
        mRunning = false;
        if (mHelper != null) {
            mRecognizer.stop();
        } else {
            mStandIn.stop();
        }
    }

    @Override
    public void releaseModel() {
        mHandler.removeCallbacks(mTimeOutRun);
        mAwake = false;
        mRunning = false;
        if (mHelper != null) {
            mRecognizer.release();
        } else {
            mStandIn.release();
        }
    }

    /**
     * 手动唤醒：不回调 onWakeUp（调用方自己走唤醒流程），未开始检测时先开始
     */
    public void wakeUp() {
        if (!mRunning) {
            startModel();
        }
        if (mHelper != null) {
            // Both pauses stay in effect; the next resumeModel goes straight to startWaitSpeech
            // because mAwake is true, and it never calls pause(false).
            mRecognizer.pause(true);
            mRecognizer.pauseWakeUp(true);
        }
        mAwake = true;
    }
}
