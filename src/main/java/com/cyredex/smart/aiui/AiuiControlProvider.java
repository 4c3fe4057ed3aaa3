/*
 * A lazily created singleton that owns one SpeechModel and passes its wake-up events to the
 * registered AliVideoSpeechListener instances. init builds the model and starts its setup. The
 * speech listener is attached only once the service reports a connection, so wake-ups before that
 * are not received. Every other public method checks for the model first, so calls made before
 * init do nothing or return false.
 */
package com.cyredex.smart.aiui;

import ai.bradenia.speech.aiui.itf.OnServiceNotifyListener;
import ai.bradenia.speech.aiui.itf.OnSpeechListener;
import ai.bradenia.speech.aiui.service.SpeechModel;
import ai.bradenia.speech.aiui.speech.SpeechResult;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用里语音助手的入口：持有绑定 SmartSpeechService 的 SpeechModel，并把唤醒转给视频播放器的监听。
 * init 之前 isSpeechRun 为 false，其它调用什么都不做。
 */
public class AiuiControlProvider {

    private static AiuiControlProvider instance;

    private SpeechModel mSpeechModel;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Iteration runs over a snapshot, so a listener that removes itself during onWakeUp does not
     * disturb the loop.
     */
    private final List<AliVideoSpeechListener> mAliVideoSpeechListeners = new CopyOnWriteArrayList<>();

    public static AiuiControlProvider getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AiuiControlProvider.class) {
                if (instance == null) {
                    instance = new AiuiControlProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 在 Application 中初始化：绑定语音服务，连上后注册唤醒回调
     */
    public void init(Context context) {
        mSpeechModel = new SpeechModel();
        mSpeechModel.setOnServiceNotifyListener(new OnServiceNotifyListener() {
            @Override
            public void onServiceConnect() {
                // Registering here ties the listener to the service connection. mOnSpeechListener
                // is a field set when the provider was built, so it is already non-null here.
                mSpeechModel.setOnSpeechListener(mOnSpeechListener);
            }
        });
        // The application context outlives any Activity that called init, so the model keeps no
        // screen alive.
        mSpeechModel.setupModel(context.getApplicationContext());
    }

    /**
     * Returns true as soon as init has run, even before the service has connected.
     */
    public boolean isSpeechRun() {
        return mSpeechModel != null;
    }

    public void startSpeech() {
        if (mSpeechModel != null) {
            mSpeechModel.startSpeech();
        }
    }

    public void stopSpeech() {
        if (mSpeechModel != null) {
            mSpeechModel.stopSpeech();
        }
    }

    public boolean isRecognizing() {
        return mSpeechModel != null && mSpeechModel.isRecognizing();
    }

    public void startSpeechActivity() {
        if (mSpeechModel != null) {
            mSpeechModel.startSpeechActivity();
        }
    }

    /**
     * 停止语音回答的播放
     */
    public void stopPlay() {
        if (mSpeechModel != null) {
            mSpeechModel.stopPlay();
        }
    }

    public void addAliVideoSpeechListener(AliVideoSpeechListener listener) {
        mAliVideoSpeechListeners.add(listener);
    }

    public void removeAliVideoSpeechListener(AliVideoSpeechListener listener) {
        mAliVideoSpeechListeners.remove(listener);
    }

    /**
     * 唤醒回调可能来自识别线程，转到主线程再通知（监听者会操作播放器和界面，并可能在回调里移除自己）
     */
    private OnSpeechListener mOnSpeechListener = new OnSpeechListener() {
        @Override
        public void onWakeUp() {
            // post queues the dispatch, so listeners run later on the main thread rather than
            // inside this callback, even when the callback itself arrives on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AliVideoSpeechListener listener : mAliVideoSpeechListeners) {
                        listener.onWakeUp();
                    }
                }
            });
        }

        @Override
        public void onUnderStand(SpeechResult result) {
        }
    };
}
