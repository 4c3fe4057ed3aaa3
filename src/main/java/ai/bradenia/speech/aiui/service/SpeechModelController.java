/*
 * Ties wake-word detection, cloud understanding, answer playback and result storage together for
 * the speech service. initialization must run first, because it creates the Handler, the models
 * and the sound pool that the other methods use. A wake-up, whether detected or started through
 * understanding, stops playback, plays a cue, and opens a speech screen. Recorded audio from
 * onResult goes to smartSpeech, and every outcome reaches disposeSpeechResult. That method
 * broadcasts and stores the parsed answer and schedules playback. mSpeechResult is shared between
 * disposeSpeechResult and mPlayRun, and mCompositeSubscription holds the pending requests that
 * each wake-up cancels.
 */
package ai.bradenia.speech.aiui.service;

import ai.bradenia.music.entitys.Mp3Info;
import ai.bradenia.music.model.PlayerModel;
import ai.bradenia.speech.aiui.activity.ActivityUtils;
import ai.bradenia.speech.aiui.activity.AwakeClickListener;
import ai.bradenia.speech.aiui.activity.AwakeClickManager;
import ai.bradenia.speech.aiui.activity.bradenia.SpeechBradeNiaActivity;
import ai.bradenia.speech.aiui.activity.modou.SpeechModouActivity;
import ai.bradenia.speech.aiui.activity.modou.SpeechModouHintActivity;
import ai.bradenia.speech.aiui.awake.AwakeListener;
import ai.bradenia.speech.aiui.awake.AwakeModel;
import ai.bradenia.speech.aiui.bluetooth.BtManager;
import ai.bradenia.speech.aiui.https.SpeechApiConstants;
import ai.bradenia.speech.aiui.https.api.SpeechApiHelper;
import ai.bradenia.speech.aiui.https.bean.NlpAnswerResult;
import ai.bradenia.speech.aiui.https.bean.result.AiuiResultBean;
import ai.bradenia.speech.aiui.https.bean.result.AiuiResultDTO;
import ai.bradenia.speech.aiui.itf.OnSpeechListener;
import ai.bradenia.speech.aiui.sound.AudioFocusManager;
import ai.bradenia.speech.aiui.sound.SoundPools;
import ai.bradenia.speech.aiui.speech.SpeechResult;
import ai.bradenia.speech.aiui.speech.UnderStanderManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.aiui.SpeechEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechModelController {

    private String TAG = SpeechModelController.class.getSimpleName();

    private AwakeModel mAwakeModel;
    private PlayerModel mPlayerModel;

    private Handler mHandler;

    private Context mContext;

    /**
     * Holds the in-flight smartSpeech subscriptions; clear() disposes them, so a cleared request
     * never reaches disposeSpeechResult.
     */
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    private OnSpeechListener mOnSpeechListener;

    private SoundPools mSoundPools = null;

    /**
     * When false, no PlayerModel is created, and wakeUp and playSpeechResult skip every player
     * call.
     */
    private boolean enablePlay = true;      //开启播放
    private boolean enableOpus = false;

    private UnderStanderManager underStanderManager;

    /**
     * Posted 200 ms after the wake cue to resume the detection that wakeUp paused; wakeUp removes
     * any pending copy first, so repeated wake-ups leave only one resume queued.
     */
    private Runnable soundRun = new Runnable() {
        @Override
        public void run() {
            mAwakeModel.resumeModel();
        }
    };

    public void initialization(Context context) {
        mContext = context;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; all delayed work below runs there.
        mHandler = new Handler();

        //启动唤醒模块
        mAwakeModel = new AwakeModel();
        mAwakeModel.initModel(context);
        mAwakeModel.setAwakeListener(mAwakeListener);

        mSoundPools = new SoundPools();
        mSoundPools.initSoundPool(mContext);

        //语音理解
        underStanderManager = new UnderStanderManager();
        underStanderManager.Initialization(mContext);

        // Other methods guard against a null mPlayerModel because it exists only when playback is
        // enabled.
        if (enablePlay) {
            //初始化播放
            mPlayerModel = new PlayerModel();
            mPlayerModel.initModel(context);
        }

        BtManager.getInstance().initialization(mContext);
    }

    private AwakeListener mAwakeListener = new AwakeListener() {
        @Override
        public void onWakeUp(long awake, long any, float stable) {
            LogUtils.i(TAG, String.format(Locale.getDefault(), "成功唤醒Wakeup[%d] [%d] [%f]", awake, any, stable));
            wakeUp();
        }

        @Override
        public void onWakeUpTimeOut() {
            // Timeout and real wake-up share one broadcast action, told apart by wake_up_time_out
            // (true here, false from wakeUp).
            sendWakeUpBroadcast(true);
        }

        @Override
        public void onResult(byte[] result) {
            // Announces that analysis started before the request is made, so receivers hear it
            // ahead of the understander broadcast.
            sendUploadBroadcast();
            // Adding the request to the composite lets the next wakeUp or release cancel it.
            mCompositeSubscription.add(SpeechApiHelper.getInstance().smartSpeech(result).subscribe(new Consumer<AiuiResultBean>() {
                @Override
                public void accept(AiuiResultBean result) throws Exception {
                    // Success passes the parsed AIUI result; an unsuccessful bean, a null bean or
                    // an error all pass null, so each request that is not disposed produces
                    // exactly one disposeSpeechResult call.
                    if (result != null && result.isSuccess()) {
                        LogUtils.v(TAG, "resultBean --> " + result.toString());
                        disposeSpeechResult(result.getRet().getAiuiResult());
                    } else {
                        disposeSpeechResult(null);
                        if (result != null) {
                            LogUtils.v(TAG, "resultBean --> " + result.toString());
                        } else {
                            LogUtils.v(TAG, "resultBean is null");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(TAG, "throwable --> " + throwable.getMessage());
                    disposeSpeechResult(null);
                }
            }));
        }
    };

    /**
     * 唤醒声音
     */
    private void wakeUp() {
        //请求音频焦点
        AudioFocusManager.muteAudioFocus(true);
        // Cancels requests still pending from an earlier utterance so a late answer cannot replace
        // the new session's result.
        mCompositeSubscription.clear();
        sendWakeUpBroadcast(false);
        if (mOnSpeechListener != null) {
            mOnSpeechListener.onWakeUp();
        }

        if (enablePlay) {
            mPlayerModel.stopModel();
        }
        // Drops a scheduled answer playback and a pending detection resume left over from the
        // previous interaction.
        mHandler.removeCallbacks(mPlayRun);
        mHandler.removeCallbacks(soundRun);
        // Detection stays paused while cue 0 plays and is resumed by soundRun after 200 ms.
        mAwakeModel.pauseModel();
        mSoundPools.play(0);
        mHandler.postDelayed(soundRun, 200);

        startSpeechActivity(true);
    }

    /**
     * Does nothing when the type is negative (TYPE_NONE) or a speech screen is already on top. For
     * MODOU, the hint screen is skipped while SpeechModouActivity is showing. Any other type value
     * leaves speechIntent null, so nothing starts.
     */
    void startSpeechActivity(boolean isWakeUp) {//APP界面跳转
        if (SpeechUtils.getType() < 0 ||
                ActivityUtils.isActivityTop(mContext, SpeechBradeNiaActivity.class) ||
                ActivityUtils.isActivityTop(mContext, SpeechModouHintActivity.class)
        ) {//当前为语音交互界面 不做处理
            return;
        }
        Intent speechIntent = null;
        switch (SpeechUtils.getType()) {
            case SpeechUtils.TYPE_BRADENIA:
                speechIntent = new Intent(mContext, SpeechBradeNiaActivity.class);
                break;
            case SpeechUtils.TYPE_MODOU:
                speechIntent = new Intent(mContext, SpeechModouHintActivity.class);
                if (ActivityUtils.isActivityTop(mContext, SpeechModouActivity.class)) {
                    speechIntent = null;
                }
                break;
        }

        if (speechIntent != null) {
            speechIntent.putExtra("wake_up", isWakeUp);
            // NEW_TASK is required because mContext may not be an Activity context.
            speechIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(speechIntent);
        }
    }

    /**
     * A null resultDTO still goes through the understander, the broadcast, the listener and
     * storage, but no playback is scheduled for it.
     */
    private void disposeSpeechResult(final AiuiResultDTO resultDTO) {
        mSpeechResult = underStanderManager.getSmartResultDTO(resultDTO);
        //将解析完毕的数据广播和接口回调出去
        sendUnderStandBroadcast(mSpeechResult);
        if (mOnSpeechListener != null) {
            mOnSpeechListener.onUnderStand(mSpeechResult);
        }
        if (resultDTO != null) {
            if (SpeechUtils.getType() == SpeechUtils.TYPE_MODOU) {
                // MODOU waits 2000 ms before speaking and other types wait 50 ms; e.g. with MODOU,
                // an answer arriving at t=0 starts playing at t=2000 unless a wake-up removes
                // mPlayRun first.
                mHandler.postDelayed(mPlayRun, 2000);
            } else {
                mHandler.postDelayed(mPlayRun, 50);
            }
        }
        // Only the bradenia type stores results.
        if (SpeechUtils.isInsertData()) {
            //数据库操作
            insertData(mSpeechResult);
        }
    }

    /**
     * Copies nine fields of the parsed result into a SpeechEntity and inserts it through the
     * speech data source; resultDTO must not be null because each getter is called on it.
     */
    public void insertData(SpeechResult resultDTO) {
        SpeechEntity entity = new SpeechEntity();
        entity.setProperty(resultDTO.getProperty());
        entity.setAsr(resultDTO.getAsr());
        entity.setResourceId(resultDTO.getResourceId());
        entity.setContent(resultDTO.getContent());
        entity.setContentTitle(resultDTO.getContentTitle());
        entity.setContentAnswer(resultDTO.getContentAnswer());
        entity.setImg(resultDTO.getImg());
        entity.setIntent(resultDTO.getIntent());
        entity.setResultJson(resultDTO.getResultJson());
        DataSource.provideSpeechSource().insertData(entity);
    }

    /**
     * 发送唤醒广播
     */
    private void sendWakeUpBroadcast(boolean isTimeOut) {
        Intent intent = new Intent("ai.bradenia.smart.aiui.wakeup");
        intent.putExtra("wake_up_time_out", isTimeOut);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送开始分析标识广播
     */
    private void sendUploadBroadcast() {
        Intent intent = new Intent("ai.bradenia.smart.aiui.upload_analysis");
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送语义理解广播
     *
     * @param under 云端返回数据
     */
    private void sendUnderStandBroadcast(SpeechResult under) {
        Intent intent = new Intent("ai.bradenia.smart.aiui.understander");
        // putExtra accepting a SpeechResult means it is Parcelable or Serializable, so receivers
        // get a copy, not this object.
        intent.putExtra("under_stander", under);
        mContext.sendBroadcast(intent);
    }

    /**
     * Reads mSpeechResult when it runs rather than when posted, so a newer result stored during
     * the delay is the one played.
     */
    private Runnable mPlayRun = new Runnable() {
        @Override
        public void run() {
            playSpeechResult(mSpeechResult);
        }
    };

    private SpeechResult mSpeechResult;

    /**
     * 播放语音回答
     */
    private void playSpeechResult(SpeechResult under) {
        // under is dereferenced without a null check; "apps" and "none" results produce no audio
        // at all.
        if (TextUtils.equals("apps", under.getProperty())
                || TextUtils.equals("none", under.getProperty())) {
            return;
        }

        if (!enablePlay) {
            return;
        }
        if (mPlayerModel == null) {
            return;
        }
        List<Mp3Info> sourceList = new ArrayList<>();
        // Each URL entry becomes one playlist item with title, URL and cover; an empty list leaves
        // sourceList empty and the method returns below.
        if (TextUtils.equals("musicl", under.getProperty())) {//播放歌单
            for (NlpAnswerResult resultInfo : under.getUrlList()) {
                Mp3Info mp3Info = new Mp3Info();
                mp3Info.setTitle(resultInfo.getTitle());
                mp3Info.setUrl(resultInfo.getUrl());
                mp3Info.setCover(resultInfo.getCover());
                mp3Info.setProperty(under.getProperty());
                sourceList.add(mp3Info);
            }
        } else if (TextUtils.equals("music", under.getProperty())) {//播放指定音频
            // Only the first entry is played; its title falls back to the result content when
            // empty, and no cover is set.
            if (under.getUrlList().size() > 0) {
                Mp3Info mp3Info = new Mp3Info();
                mp3Info.setTitle(TextUtils.isEmpty(under.getUrlList().get(0).getTitle()) ? under.getContent() : under.getUrlList().get(0).getTitle());
                mp3Info.setUrl(under.getUrlList().get(0).getUrl());
                mp3Info.setProperty(under.getProperty());
                sourceList.add(mp3Info);
            }
        } else {//播放TTS语音
            // Any other property plays a single item whose URL comes from
            // SpeechApiConstants.getPlayUrl and whose title is the answer content.
            Mp3Info mp3Info = new Mp3Info();
            mp3Info.setTitle(under.getContent());
            mp3Info.setUrl(SpeechApiConstants.getPlayUrl());
            mp3Info.setProperty(under.getProperty());
            sourceList.add(mp3Info);
        }
        if (sourceList.size() == 0) {
            return;
        }
        // Replaces the whole playlist and starts from index 0, so a new answer cuts off the
        // previous one.
        mPlayerModel.setPlayResource(sourceList);
        mPlayerModel.playCurrent(0);
    }

    /**
     * 是否正在识别语音唤醒
     */
    public boolean isRecognizing() {
        // Returns false with an error log when initialization has not run.
        if (mAwakeModel != null) {
            return mAwakeModel.isRecognizing();
        } else {
            LogUtils.e(TAG, "wake is null");
            return false;
        }
    }

    /**
     * 开始语音
     */
    public void startSpeech() {
        // Avoids restarting detection when it is already recognizing.
        if (!isRecognizing()) {
            start();
        }
    }

    public void start() {
        // SCO is opened even when the awake model is missing; stopSpeech closes it the same way.
        BtManager.getInstance().openSco();
        if (mAwakeModel != null) {
            mAwakeModel.startModel();
        } else {
            LogUtils.e(TAG, "wake is null");
        }
    }

    public void pauseWakeUp() {
        if (mAwakeModel != null) {
            mAwakeModel.pauseModel();
        } else {
            LogUtils.e(TAG, "wake is null");
        }
    }

    /**
     * 停止语音
     */
    public void stopSpeech() {
        if (mAwakeModel != null) {
            mAwakeModel.stopModel();
        } else {
            LogUtils.e(TAG, "wake is null");
        }
        BtManager.getInstance().closeSco();
    }

    public void setAwakeClickListener(AwakeClickListener awakeClickListener) {
        // The listener is kept by the AwakeClickManager singleton, not by this controller.
        AwakeClickManager.getInstance().setAwakeClickListener(awakeClickListener);
    }

    public void understanding() {
        if (mAwakeModel != null) {
            // Forces a wake-up on the model, then runs the same wakeUp path as a detected wake
            // word: cue, cancelled requests and speech screen.
            mAwakeModel.wakeUp();
            wakeUp();
        } else {
            LogUtils.e(TAG, "wake is null");
        }
    }

    public void setOnSpeechListener(OnSpeechListener onSpeechListener) {
        this.mOnSpeechListener = onSpeechListener;
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (mPlayerModel != null) {
            mPlayerModel.pauseModel();
        }
    }

    /**
     * 继续播放
     */
    public void resumePlay() {
        if (mPlayerModel != null) {
            mPlayerModel.resumeModel();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mPlayerModel != null) {
            mPlayerModel.stopModel();
        }
    }

    /**
     * Releases both models, disposes pending requests and releases the shared BtManager.
     */
    public void release() {
        if (mAwakeModel != null) {
            mAwakeModel.releaseModel();
        }
        if (mPlayerModel != null) {
            mPlayerModel.releaseModel();
        }
        mCompositeSubscription.clear();
        BtManager.getInstance().release();
    }


}
