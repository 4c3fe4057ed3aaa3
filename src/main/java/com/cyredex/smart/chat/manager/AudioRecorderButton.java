/*
 * Turns touches into a press-and-hold voice recorder that writes an MP3 file. onTouch only posts
 * messages to mHandler, and the handler runs each step. After 300 ms of holding, it stops other
 * playback, takes audio focus, starts Mp3Recorder and shows the dialog from ChatDialogManager. The
 * recorder's callbacks post tick and completion messages back, so the one-second counter mTime and
 * the final AudioFinishRecorderListener call run on the handler's thread. isRecording, mCurState
 * and mTime are shared by the touch code and the handler, and reset() clears all three.
 */
package com.cyredex.smart.chat.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.jiangdg.lametomp3.Mp3Recorder;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.utils.DownloadManager;
import io.rong.imkit.manager.AudioPlayManager;

import java.util.UUID;

/**
 * 录音按钮，负责录音以及显示录音dialog
 */

@SuppressLint("AppCompatCustomView")
public class AudioRecorderButton extends Button {

    private static final String TAG = "AudioRecorderButton";

    /**
     * Pixels the finger may move past the button's edges, on each side, before wantToCancel treats
     * the move as sliding away to cancel.
     */
    private static final int DISTANCE_Y_CANCEL = 150;
    private static final int DISTANCE_X_CANCEL = 150;
    /**
     * Message codes for mHandler. mCurState also stores MSG_RECORD_WANT_CANCEL or
     * MSG_RECORD_RESTART_CANCEL to remember whether the finger is in the cancel zone, and holds 0
     * after reset().
     */
    private static final int MSG_RECORD_START = 1000;//开始录音
    private static final int MSG_RECORD_CANCEL = 1001;//取消录音
    private static final int MSG_RECORD_WANT_CANCEL = 1002;//向上了取消录音
    private static final int MSG_RECORD_RESTART_CANCEL = 1003;//重新开始录音
    private static final int MSG_RECORD_FINISH = 1004;//完成录音
    private static final int MSG_RECORD_SHORT_TIME = 1005;//录音时间太短
    /**
     * A once-per-second tick while recording; each tick adds one to mTime.
     */
    private static final int MSG_RECORD_ING = 1006;
    /**
     * Posted when the recorder reports it has finished, so the file can be handed to the listener.
     */
    private static final int MSG_RECORD_COMPLETE = 1007;

    /**
     * A release sooner than this after ACTION_DOWN counts as too short, even if recording already
     * began at the 300 ms mark.
     */
    private static final long RECORD_MIN_TIME = 1000;//1s
    /**
     * Delay between ACTION_DOWN and MSG_RECORD_START, so a quick tap never starts the recorder.
     */
    private static final long LONG_CLICK_MIN_TIME = 300L;//长按
    private ChatDialogManager mChatDialogManager;
    private boolean isRecording = false;

    private int mCurState;//当前的状态
    private Mp3Recorder mMp3Recorder;

    private Vibrator mVibrator;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChatDialogManager = new ChatDialogManager(context);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Seconds recorded, counted by MSG_RECORD_ING ticks rather than measured from timestamps;
     * cleared by reset().
     */
    private int mTime = 0;


    // 录音完成后的回调
    public interface AudioFinishRecorderListener {
        /**
         * seconds is the tick count mTime, and the call is made only when at least one tick
         * arrived.
         */
        void onFinish(int seconds, String AudioName, String recorderFilePath);
    }

    /**
     * Configures the shared Mp3Recorder for 16 kHz mono 16-bit PCM from the microphone, encoded by
     * LAME at 32 kbps mono. It then starts writing a file with a random UUID name under
     * DownloadManager.DIR. The callbacks only post to mHandler, so state changes happen on the
     * handler's thread.
     */
    public void startRecord() {
        mMp3Recorder = Mp3Recorder.getInstance();

        mMp3Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMp3Recorder.setAudioSampleRare(16000);
        mMp3Recorder.setAudioChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        mMp3Recorder.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        mMp3Recorder.setLameBitRate(32);
        mMp3Recorder.setLameOutChannel(1);
        mMp3Recorder.setMediaCodecBitRate(1600);
        mMp3Recorder.setMediaCodecSampleRate(16000);
        mMp3Recorder.setMode(2);

        Log.e("FamilyChatActivity", "currentTimeMillis 2 " + System.currentTimeMillis());
        mMp3Recorder.start(DownloadManager.DIR, UUID.randomUUID().toString(), new Mp3Recorder.OnStreamResultListener() {
            @Override
            public void onEncodeResult(byte[] data, int offset, int length, long timestamp) {
                // Encoded chunks are only logged here; the result that is used is the file
                // reported on completion.
                LogUtils.d("mMp3Recorder", "acc数据流长度：" + data.length);
            }

            @Override
            public void recordingStart() {
                mHandler.sendEmptyMessage(MSG_RECORD_ING);
            }

            @Override
            public void recordingCompleted() {
                mHandler.sendEmptyMessage(MSG_RECORD_COMPLETE);
            }
        });
    }

    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Set on ACTION_DOWN and compared with mEndTime on release to apply RECORD_MIN_TIME.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the view, and
     * every case runs there in the order posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {//录音的状态的通知
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_RECORD_START://开始录音
                    LogUtils.v(TAG, "MSG_RECORD_START");
                    if (AudioPlayManager.getInstance().isPlaying()) {
                        AudioPlayManager.getInstance().stopPlay();
                    }
                    isRecording = true;

                    // Other audio is silenced and focus taken before the recorder starts; the
                    // dialog appears last.
                    prepareStart();
                    startRecord();
                    mChatDialogManager.showRecordingDialog();
                    break;
                case MSG_RECORD_CANCEL://取消录音
                    LogUtils.v(TAG, "MSG_RECORD_CANCEL");
                    mChatDialogManager.dimissDialog();
                    // cancel is skipped when no recorder instance has been obtained yet.
                    if (mMp3Recorder != null) {
                        mMp3Recorder.cancel();
                    }
                    // reset clears the cancel state so the next press starts normally; prepareStop
                    // restores speech, media and audio focus.
                    reset();
                    prepareStop();
                    break;
                case MSG_RECORD_WANT_CANCEL://上划取消录音
                    mCurState = msg.what;
                    LogUtils.v(TAG, "MSG_RECORD_WANT_CANCEL");
                    mChatDialogManager.wantToCancel();
                    break;
                case MSG_RECORD_RESTART_CANCEL://重新开始录音
                    mCurState = msg.what;
                    LogUtils.v(TAG, "MSG_RECORD_RESTART_CANCEL");
                    mChatDialogManager.recording();
                    break;
                case MSG_RECORD_FINISH://完成录音
                    LogUtils.v(TAG, "MSG_RECORD_FINISH");
                    mChatDialogManager.dimissDialog();
                    // Stopping does not deliver the file directly; the recorder's
                    // recordingCompleted callback posts MSG_RECORD_COMPLETE, which calls the
                    // listener.
                    mMp3Recorder.stop();
                    break;
                case MSG_RECORD_SHORT_TIME:
                    LogUtils.v(TAG, "MSG_RECORD_SHORT_TIME");
                    //显示取消的dialog
                    mChatDialogManager.tooShort();
                    // The 200 ms delay keeps the too-short warning visible before
                    // MSG_RECORD_CANCEL dismisses the dialog.
                    mHandler.sendEmptyMessageDelayed(MSG_RECORD_CANCEL, 200);
                    break;
                case MSG_RECORD_ING:
                    if (isRecording) {//正在录音
                        mTime++;
                        // Removing pending ticks before rescheduling keeps a single one-second
                        // tick chain even if MSG_RECORD_ING was posted twice.
                        mHandler.removeMessages(MSG_RECORD_ING);
                        mHandler.sendEmptyMessageDelayed(MSG_RECORD_ING, 1000);
                        // At mTime 51 the dialog shows 9, counting down to 1 at 59, with a 150 ms
                        // vibration each second. At 60 the recording is finished automatically.
                        if (mTime > 50 && mTime < 60) {
                            //声音不超时的时候,显示时间
                            mChatDialogManager.timeToEnd(60 - mTime);
                            mVibrator.vibrate(150);
                        } else if (mTime >= 60) {
                            mHandler.sendEmptyMessage(MSG_RECORD_FINISH);
                            //录音超时
                            mVibrator.cancel();
                        }
                    }
                    break;
                case MSG_RECORD_COMPLETE:
                    if (mListener != null) {
                        // Only recordings that produced at least one tick are passed on. reset
                        // runs only when a listener is set, while prepareStop always runs.
                        if (mTime >= 1) {
                            mListener.onFinish(mTime, mMp3Recorder.getVoiceFileName(), mMp3Recorder.getVoiceFilePath());
                        }
                        reset();
                    }
                    prepareStop();
                    break;
            }
        }
    };

    /**
     * 触屏事件
     */

    @SuppressLint("ClickableViewAccessibility")
    public void onTouch(MotionEvent event) {

        // Called with events from the host; it only posts messages, and each step runs later in
        // mHandler.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN://按下

                //第一次按下的时间
                mStartTime = System.currentTimeMillis();
                LogUtils.v("record", "" + mStartTime);
                // Releasing before 300 ms lets ACTION_UP remove this pending message, so no
                // recording begins.
                mHandler.sendEmptyMessageDelayed(MSG_RECORD_START, LONG_CLICK_MIN_TIME);

                break;
            case MotionEvent.ACTION_MOVE://滑动

                // Checks run only while recording, and the mCurState tests send each transition
                // once rather than on every move event.
                if (isRecording) {
                    if (wantToCancel(x, y)) {
                        if (mCurState != MSG_RECORD_WANT_CANCEL) {
                            mHandler.sendEmptyMessage(MSG_RECORD_WANT_CANCEL);
                        }
                    } else {
                        if (mCurState == MSG_RECORD_WANT_CANCEL) {
                            mHandler.sendEmptyMessage(MSG_RECORD_RESTART_CANCEL);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP://松开
            case MotionEvent.ACTION_CANCEL:
                // Clearing isRecording first ends the MSG_RECORD_ING chain at its next tick.
                isRecording = false;

                mEndTime = System.currentTimeMillis();

                // Releasing at 200 ms removes the pending start, so the recorder never runs.
                // Releasing at 700 ms finds recording already begun at 300 ms, so
                // MSG_RECORD_SHORT_TIME shows the warning and then cancels it.
                if (mEndTime - mStartTime < RECORD_MIN_TIME) {

                    if (mHandler.hasMessages(MSG_RECORD_START)) {
                        mHandler.removeMessages(MSG_RECORD_START);
                    }

                    mHandler.sendEmptyMessage(MSG_RECORD_SHORT_TIME);
                } else {
                    // A release in the cancel zone discards the recording; otherwise it is stopped
                    // and delivered.
                    if (mCurState == MSG_RECORD_WANT_CANCEL) {
                        mHandler.sendEmptyMessage(MSG_RECORD_CANCEL);
                    } else {
                        mHandler.sendEmptyMessage(MSG_RECORD_FINISH);
                    }
                }
                break;
        }
    }

    /**
     * Calls stopSpeech on AiuiControlProvider, pauses MediaManager and takes audio focus before
     * recording.
     */
    private void prepareStart() {
        AiuiControlProvider.getInstance().stopSpeech();
        MediaManager.pause();
        muteAudioFocus(true);
    }

    /**
     * Undoes prepareStart; speech is restarted only when AiuiControlProvider is not already
     * recognizing.
     */
    private void prepareStop() {
        if (!AiuiControlProvider.getInstance().isRecognizing()) {
            AiuiControlProvider.getInstance().startSpeech();
        }
        MediaManager.resume();

        muteAudioFocus(false);
    }

    /**
     * When mute is true, requests transient focus on the music stream with no listener; otherwise
     * it abandons focus. Returns whether AudioManager reported AUDIOFOCUS_REQUEST_GRANTED.
     */
    public boolean muteAudioFocus(boolean mute) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        boolean result = false;
        if (mute) {
            result = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
        } else {
            result = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.abandonAudioFocus(null));
        }
        Log.d("ANDROID_LAB", "pauseMusic bMute=" + mute + " result=" + result);
        return result;
    }

    private void reset() {
        isRecording = false;
        mTime = 0;
        mCurState = 0;
    }


    /**
     * 记录当前手指是否在这个view
     *
     * @param x
     * @param y
     * @return
     */
    private boolean wantToCancel(int x, int y) {
        // x and y are relative to the button, so the zone extends 150 px past every edge. With
        // width 300, x = 460 exceeds 450 and counts as cancel, as does a finger more than 150 px
        // below the button.
        if (x < -DISTANCE_X_CANCEL || x > getWidth() + DISTANCE_X_CANCEL
                ) {
            return true;
        }
        //扩大触发范围,以在上面的范围,超出些也算
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }

        return false;
    }
}
