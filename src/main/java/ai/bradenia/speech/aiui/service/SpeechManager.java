/*
 * Owns a SpeechModelController and exposes it to bound clients through ISpeechBinder, a Binder
 * that implements ISpeech by forwarding each call to the controller. initialization must run
 * before any binder method or onDestroy, because both dereference mController; SmartSpeechService
 * calls it in onCreate. onDestroy releases the controller.
 */
package ai.bradenia.speech.aiui.service;

import ai.bradenia.speech.aiui.activity.AwakeClickListener;
import ai.bradenia.speech.aiui.itf.ISpeech;
import ai.bradenia.speech.aiui.itf.OnSpeechListener;

import android.content.Context;
import android.os.Binder;

public class SpeechManager {

    private String TAG = SpeechManager.class.getSimpleName();
    private SpeechModelController mController;
    private Context mContext;
    private ISpeechBinder mBinder = null;

    public ISpeechBinder getSpeechBinder() {
        // Each call returns a new ISpeechBinder while mBinder stays null; every instance forwards
        // to the same controller.
        return mBinder != null ? mBinder : new ISpeechBinder();
    }

    public void initialization(Context context) {
        this.mContext = context;
        mController = new SpeechModelController();
        mController.initialization(mContext);
    }

    public void onDestroy() {
        mController.release();
    }

    /**
     * Holds no state of its own; each method reads the outer mController at call time.
     */
    class ISpeechBinder extends Binder implements ISpeech {

        /**
         * Private, so only the enclosing manager can create binders tied to its controller.
         */
        private ISpeechBinder() {
        }

        @Override
        public void startSpeech() {
            mController.startSpeech();
        }

        @Override
        public void pauseSpeech() {
            // pauseSpeech maps to the controller's pauseWakeUp.
            mController.pauseWakeUp();
        }

        @Override
        public void stopSpeech() {
            mController.stopSpeech();
        }

        @Override
        public boolean isRecognizing() {
            return mController.isRecognizing();
        }

        @Override
        public void setAwakeClickListener(AwakeClickListener listener) {
            mController.setAwakeClickListener(listener);
        }

        @Override
        public void understanding() {
            mController.understanding();
        }

        @Override
        public void startSpeechActivity() {
            // Always passes false, so binder callers cannot choose this flag.
            mController.startSpeechActivity(false);
        }

        @Override
        public void setOnSpeechListener(OnSpeechListener listener) {
            mController.setOnSpeechListener(listener);
        }

        /**
         * 暂停播放
         */
        @Override
        public void pausePlay() {
            mController.pausePlay();
        }

        /**
         * 继续播放
         */
        @Override
        public void resumePlay() {
            mController.resumePlay();
        }

        /**
         * 停止播放
         */
        @Override
        public void stopPlay() {
            mController.stopPlay();
        }
    }
}
