/*
 * Wraps an AliyunVodPlayer in a ConstraintLayout that draws video on a SurfaceView and stacks a
 * control bar, gesture area, quality picker, tips view, guide view and cover image over it.
 * Callers pass a PlayInfo to setPlayInfo. That method builds one of three sources (vidSts,
 * play-auth or URL), resets the view and prepares the player, or on a 4G connection first shows a
 * tip that lets the user continue. Player callbacks registered in initAliVcPlayer update the
 * controls and then call optional outer listeners, while a Handler re-posted every second
 * refreshes the seek bar unless inSeek is set. start and pause register and remove a speech
 * wake-up listener on the shared AiuiControlProvider, so a wake-up pauses playback. The host must
 * call onDestroy, after which the player-dependent methods return early or fall back to defaults.
 */
package com.cyredex.smart.view.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.aiui.AliVideoSpeechListener;
import com.cyredex.smart.data.bean.PlayInfo;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.view.widget.media.gesture.GestureView;
import com.cyredex.smart.view.widget.media.gesturedialog.GestureDialogManager;
import com.cyredex.smart.view.widget.media.guide.MediaGuideView;
import com.cyredex.smart.view.widget.media.quality.QualityView;
import com.cyredex.smart.view.widget.media.tips.MediaTips;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AliVideoPlayerView extends ConstraintLayout {


    private static final String TAG = AliVideoPlayerView.class.getName();

    /**
     * Created once in initAliVcPlayer and set to null in onDestroy. Most public methods check it
     * for null, so calls made after destruction return early.
     */
    private AliyunVodPlayer mAliyunVodPlayer;
    private SurfaceView surfaceView;
    private MediaControlView controlView;
    private ImageView imgCover;
    private GestureView gestureView;
    private GestureDialogManager mGestureDialogManager;
    private NetWatchdog mNetWatchdog;
    /**
     * Outer listeners set by host code. The internal player callbacks call them after updating
     * this view, and each one is skipped while it is null.
     */
    private IAliyunVodPlayer.OnInfoListener mOutInfoListener = null;
    private IAliyunVodPlayer.OnErrorListener mOutErrorListener = null;
    private IAliyunVodPlayer.OnRePlayListener mOutRePlayListener = null;
    private IAliyunVodPlayer.OnPcmDataListener mOutPcmDataListener = null;
    private IAliyunVodPlayer.OnAutoPlayListener mOutAutoPlayListener = null;
    private IAliyunVodPlayer.OnPreparedListener mOutPreparedListener = null;
    private IAliyunVodPlayer.OnCompletionListener outCompletionListener = null;
    private IAliyunVodPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
    private IAliyunVodPlayer.OnChangeQualityListener mOutChangeQualityListener = null;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOutFirstFrameStartListener = null;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;
    private IAliyunVodPlayer.OnUrlTimeExpiredListener mOutUrlTimeExpiredListener = null;
    private OnControlViewChangedListener listenerOutControlViewChanged = null;
    private NetWatchdog.NetConnectedListener mNetConnectedListener = null;
    private MediaTips mediaTips = null;
    /**
     * Field initialisers run after super() and before the constructor body calls initView, so the
     * timer already exists when the player callbacks are wired. onDestroy sets it to null, which
     * turns later timer start and stop calls into no-ops.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    private MediaGuideView mediaGuideView;
    /**
     * True from the start of a user seek until the player reports seek completion, playback
     * completes or reset runs. While it is true, the progress timer leaves the seek bar position
     * alone, so the thumb does not jump back during a drag.
     */
    private boolean inSeek = false;
    /**
     * Read by onSeekEnd to drop the seek instead of performing it. reset sets it back to false.
     */
    private boolean isCompleted = false;
    /**
     * 0 means portrait and 1 means landscape, as changeScreenMode applies them. The field starts
     * at 0 and is read by the screen-mode toggle and by the top-bar visibility rule.
     */
    private @VideoScreenMode int currentScreenMode;
    /**
     * Media info taken in onPrepared, with duration and poster URL filled in. getDuration, the
     * quality list and refreshCoverUrl read it when the player is not playing.
     */
    private AliyunMediaInfo mAliyunMediaInfo;
    private OrientationWatchDog mOrientationWatchDog;
    /**
     * setPlayInfo clears playInfo and all three source fields, and then at most one source is
     * stored. onContinuePlay prepares again from whichever source is set, trying auth first.
     */
    private PlayInfo playInfo = null;
    private AliyunPlayAuth aliyunPlayAuth = null;
    private QualityView qualityView;
    private AliyunVidSts vidSts;
    private AliyunLocalSource aliyunLocalSource = null;
    private FrameLayout aliBack;
    private TextView tvTitle;
    private OnPauseListener pauseListener;
    /**
     * Wake-up listener created by start, and removed by pause and onDestroy. addAiuiListener
     * replaces it on every start, so only the latest instance stays registered.
     */
    private AliVideoSpeechListener mSpeechListener;
    private IAliyunVodPlayer.OnStoppedListener onOutStoppedListener;

    public AliVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every way of creating the view inflates the layout
     * and wires all child views during construction.
     */
    public AliVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The order matters. The player is created first because the surface callback and the tips and
     * quality listeners call into it. findViews must run before initControlView and initGesture,
     * because those methods dereference controlView and gestureView straight away.
     */
    private void initView(Context context) {

        // 填充自定义视图
        LayoutInflater.from(context).inflate(R.layout.ali_video_player, this, true);
        // 初始化视频播放器
        initAliVcPlayer();
        // 初始化视图
        findViews();
        // 初始化控制栏部分
        initControlView();
        // 初始化手势
        initGesture();
        //初始化导航
        initGuideView();
        //隐藏控制栏
        controlView.hide(ViewAction.HideType.Normal);
        //初始化清晰度
        initQuality();
        //初始化点击提示
        initTipsView();
        //初始化网络监听
        initNetWatchdog();

        // The back button and title are looked up last. They keep the layout's visibility until
        // changeScreenMode or a control-bar visibility change sets it.
        initTop();

    }

    private void initTop() {
        aliBack = findViewById(R.id.ali_back);
        tvTitle = findViewById(R.id.ali_title);
    }

    /**
     * 初始化网络变化监听器
     */
    private void initNetWatchdog() {
        Context context = getContext();
        mNetWatchdog = new NetWatchdog(context);
        // The net-change listener reaches this view through a WeakReference, so the watchdog
        // holding it does not keep the view reachable.
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * 初始化提示框
     */
    private void initTipsView() {
        mediaTips = findViewById(R.id.ali_player_tips);
        mediaTips.setOnTipClickListener(new MediaTips.OnTipClickListener() {

            @Override
            public void onContinuePlay() {
                mediaTips.hideAll();
                // Only an Idle or Stopped player is prepared again. Auth takes precedence over
                // vidSts, and vidSts over a URL source. Any other state just
                // resumes through start().
                if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Idle || mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Stopped) {

                    if (aliyunPlayAuth != null) {
                        prepareAuth(aliyunPlayAuth);
                        // Auto-play is switched on after the prepare call is issued. onLoadStart
                        // clears it again when buffering starts.
                        mAliyunVodPlayer.setAutoPlay(true);
                        return;
                    }

                    if (vidSts != null) {
                        prepareVidsts(vidSts);
                        mAliyunVodPlayer.setAutoPlay(true);
                        return;
                    }

                    if (aliyunLocalSource != null) {
                        prepareLocalSource(aliyunLocalSource);
                        mAliyunVodPlayer.setAutoPlay(true);
                        return;
                    }
                    // With no stored source, nothing is prepared and the tip stays hidden.
                    return;
                }
                // A Paused or Prepared player resumes here, for example after onWifiTo4G paused a
                // playing video. The start() call also registers the speech listener again.
                start();

            }

            @Override
            public void onRetryPlay() {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onStopPlay() {

            }
        });

    }

    /**
     * 初始化清晰度
     */
    private void initQuality() {
        qualityView = findViewById(R.id.ali_player_quality);
        qualityView.setOnQualitySelectListener(new QualityView.OnQualitySelectListener() {
            @Override
            public void onQualitySelect(String quality) {
                // Progress updates stop during the switch. onChangeQualitySuccess restarts them,
                // and a failure with any code other than 3 stops playback instead.
                stopProgressUpdateTimer();
                mAliyunVodPlayer.changeQuality(quality);
                qualityView.setVisibility(GONE);
            }
        });

    }

    /**
     * 初始化导航视图
     */
    private void initGuideView() {
        mediaGuideView = findViewById(R.id.ali_player_guide);
    }

    /**
     * 配置播放器和视图关联
     */
    private void findViews() {
        imgCover = findViewById(R.id.ali_player_cover);
        surfaceView = findViewById(R.id.ali_player_surface);
        // The holder is handed to the player each time a surface is created, so a recreated
        // surface is attached again. A size change also closes an open quality list.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                mAliyunVodPlayer.surfaceChanged();
                if (qualityView != null) {
                    qualityView.setVisibility(GONE);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        controlView = findViewById(R.id.ali_player_view_control);
        gestureView = findViewById(R.id.ali_player_gesture);
    }

    /**
     * 获取媒体文件持续时间
     */
    public int getDuration() {
        // While playing, the player's own duration is returned. Otherwise the value stored in
        // mAliyunMediaInfo by onPrepared is used, or 0 before any prepare and after onDestroy.
        if (mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying()) {
            return ((int) mAliyunVodPlayer.getDuration());
        } else {
            return mAliyunMediaInfo == null ? 0 : mAliyunMediaInfo.getDuration();
        }
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        // When not playing, the control bar's last known position is returned instead of asking
        // the player, and 0 once controlView has been cleared.
        if (mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying()) {
            return (int) mAliyunVodPlayer.getCurrentPosition();
        } else {
            return controlView != null ? controlView.getPosition() : 0;
        }
    }

    public void seekTo(int position) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // inSeek is set before seeking so the one-second timer stops overwriting the bar until
        // onSeekComplete clears it. start is called right after seekTo, so a seek also asks the
        // player to play, and the control bar is switched to the playing state to match.
        inSeek = true;
        mAliyunVodPlayer.seekTo(position);
        mAliyunVodPlayer.start();
        if (controlView != null) {
            controlView.setPlayState(true);
        }
    }

    /**
     * 隐藏控制栏
     */
    public void hideControlView(@ViewAction.HideType int hideType) {
        if (controlView != null) {
            controlView.hide(hideType);
        }
    }

    /**
     * 控制栏初始化
     */
    private void initControlView() {

        controlView.setOnMediaQualityListener(new MediaControlView.OnMediaQualityListener() {
            @Override
            public void onMediaQuality(boolean show) {
                // The quality list is built from the player's current quality and the qualities in
                // mAliyunMediaInfo, which onPrepared fills in.
                if (show) {
                    List<String> aliyunMediaInfo = new ArrayList<>();
                    qualityView.show(mAliyunVodPlayer.getCurrentQuality(), mAliyunMediaInfo.getQualities());
                } else {
                    qualityView.setVisibility(GONE);
                }
            }
        });

        controlView.setOnPlayStateClickListener(new MediaControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Any open quality list is closed before playback is toggled.
                qualityView.setVisibility(GONE);
                switchPlayerState();
            }
        });

        controlView.setOnScreenModeClickListener(new MediaControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // Flips between the two modes: 0 becomes 1, and any other value becomes 0.
                int targetMode = currentScreenMode == 0 ? 1 : 0;
                qualityView.setVisibility(GONE);
                changeScreenMode(targetMode);

                if (currentScreenMode != 1) {
                    if (currentScreenMode == 0) {
                    }
                }
            }
        });

        controlView.setOnSeekListener(new MediaControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int progress) {
                // After completion the seek is dropped and only the flag is cleared. Otherwise
                // seekTo runs with the bar's final progress, and inSeek stays true until the
                // player reports the seek as complete.
                if (isCompleted) {
                    inSeek = false;
                } else {
                    inSeek = true;
                    seekTo(progress);
                }
            }

            @Override
            public void onSeekStart() {
                // Set when the drag begins so the timer does not move the thumb under the user's
                // finger.
                inSeek = true;
                qualityView.setVisibility(GONE);
            }
        });

        controlView.setOnVisibleChangedListener(new MediaControlView.OnVisibleChangedListener() {
            @Override
            public void onVisibleChanged(boolean isShow) {
                if (listenerOutControlViewChanged != null) {
                    listenerOutControlViewChanged.onControlViewChanged(isShow);
                }
                // The back button and title show only in landscape while the control bar is
                // hidden. For example, mode 1 with isShow false gives VISIBLE, and every other
                // combination gives GONE.
                if (aliBack != null) {
                    aliBack.setVisibility(currentScreenMode == 1 && !isShow ? VISIBLE : GONE);
                }
                if (tvTitle != null) {
                    tvTitle.setVisibility(currentScreenMode == 1 && !isShow ? VISIBLE : GONE);
                }
            }
        });
    }

    /**
     * 设置播放器准备监听
     */
    public void setOutPreparedListener(IAliyunVodPlayer.OnPreparedListener preparedListener) {
        mOutPreparedListener = preparedListener;
    }

    /**
     * 设置播放器停止监听
     */
    public void setOutStoppedListener(IAliyunVodPlayer.OnStoppedListener outStoppedListener) {
        onOutStoppedListener = outStoppedListener;
    }

    /**
     * 设置播放器开始播放监听
     */
    public void setOutFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener frameStartListener) {
        mOutFirstFrameStartListener = frameStartListener;
    }

    /**
     * 设置播放完成监听
     */
    public void setOutCompletionListener(IAliyunVodPlayer.OnCompletionListener completionListener) {
        outCompletionListener = completionListener;
    }

    /**
     * 设置控制栏状态监听
     */
    public void setListenerOutControlViewChanged(OnControlViewChangedListener listener) {
        listenerOutControlViewChanged = listener;
    }

    public MediaControlView getMediaControlView() {
        return controlView;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    /**
     * 改变屏幕模式
     *
     * @param targetMode 目标模式
     */
    public void changeScreenMode(@VideoScreenMode int targetMode) {
        Log.d(TAG, " targetMode = " + targetMode);
        // The mode is stored before orientation is requested, so the onVisibleChanged rule reads
        // the new mode.
        if (targetMode != currentScreenMode) {
            currentScreenMode = targetMode;
        }

        Context context = getContext();
        // Without an Activity context, only the stored mode and the control bar change. Values
        // other than 0 and 1 also leave orientation and the top bar untouched, but they are still
        // passed to the control bar.
        if (context instanceof Activity) {

            if (targetMode == 1) {

                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //显示返回键和标题
                aliBack.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);


            } else if (targetMode == 0) {
                //竖屏隐藏返回键和标题
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                aliBack.setVisibility(GONE);
                tvTitle.setVisibility(GONE);
            }
        }
        if (controlView != null) {
            controlView.changScreenMode(targetMode);
        }
    }

    /**
     * 初始化手势
     */
    private void initGesture() {
        gestureView.setOnGestureViewListener(new GestureView.OnGestureViewListener() {

            @Override
            public boolean onDoubleTap() {
                // A double tap toggles play and pause the same way as the play button.
                switchPlayerState();
                return true;
            }

            @Override
            public boolean onSingleTap() {
                // A single tap toggles the control bar and always closes the quality list.
                if (controlView != null) {
                    if (controlView.getVisibility() != View.VISIBLE) {
                        controlView.show();
                    } else {
                        controlView.hide(ViewAction.HideType.Normal);
                    }
                }
                if (qualityView != null) {
                    qualityView.setVisibility(GONE);
                }
                return true;
            }

            @Override
            public void onGestureEnd() {
                // Each drag ends here: all three dialogs are dismissed, and the seek dialog
                // returns the target position for the actual seek.
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    int position = mGestureDialogManager.dismissSeekDialog();
                    // A target at or past the end is pulled back by 1000 ms so the seek lands
                    // inside the media. For example, a duration of 60000 and a target of 62000
                    // give 59000.
                    if (position >= mAliyunVodPlayer.getDuration()) {
                        position = (int) (mAliyunVodPlayer.getDuration() - 1000);
                    }
                    // Negative positions cause no seek. A valid position goes through seekTo,
                    // which also starts playback.
                    if (position >= 0) {
                        seekTo(position);
                        inSeek = true;
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float firstY, float lastY) {
                // The drag distance is a percentage of the view height and is positive when the
                // finger moves down. For example, a drag from y=300 to y=600 on a 1200 px view
                // gives 25. The value returned by updateVolumeDialog is applied to the player and
                // kept in currentVolume.
                int height = (int) ((lastY - firstY) * 100 / getHeight());
                int volume = mAliyunVodPlayer.getVolume();
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showVolumeDialog(AliVideoPlayerView.this, volume);
                    currentVolume = mGestureDialogManager.updateVolumeDialog(height);
                    mAliyunVodPlayer.setVolume(currentVolume);
                }
            }

            @Override
            public void onLeftVerticalDistance(float firstY, float lastY) {
                // This uses the same percentage as the volume drag. The brightness returned by the
                // dialog is applied through the player's setScreenBrightness.
                int height = (int) ((lastY - firstY) * 100 / getHeight());
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showBrightnessDialog(AliVideoPlayerView.this);
                    int brightness = mGestureDialogManager.updateBrightnessDialog(height);
                    mAliyunVodPlayer.setScreenBrightness(brightness);
                }
            }

            @Override
            public void onHorizontalDistance(float firstX, float lastX) {
                long duration = mAliyunVodPlayer.getDuration();
                long position = mAliyunVodPlayer.getCurrentPosition();

                long seekPosition = 0;
                if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared ||
                        mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused ||
                        mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                    // The cast applies to the pixel distance before the multiplication, so
                    // fractions of a pixel are dropped. For example, a 270.6 px swipe on a 1080 px
                    // wide view of a 600000 ms video gives 270 * 600000 / 1080 = 150000 ms. In any
                    // other player state the offset stays 0.
                    seekPosition = (long) (lastX - firstX) * duration / getWidth();
                }
                if (mGestureDialogManager != null) {
                    // The dialog receives the duration, the current position and the offset. The
                    // seek itself happens only in onGestureEnd, using the value dismissSeekDialog
                    // returns.
                    mGestureDialogManager.showSeekDialog(AliVideoPlayerView.this, (int) position);

                    mGestureDialogManager.updateSeekDialog(duration, position, seekPosition);
                }
                if (controlView != null) {
                }
            }

        });
        Context context = getContext();
        // Without an Activity context no dialog manager is created, so the volume, brightness and
        // seek gestures only read player values and change nothing.
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    /**
     * 切换播放暂停状态
     */
    private void switchPlayerState() {
        // Started pauses, and Paused or Prepared starts. Any other state is ignored, so a tap does
        // not prepare or restart the player.
        IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Paused ||
                playerState == IAliyunVodPlayer.PlayerState.Prepared) {
            start();
        }
    }

    private void initAliVcPlayer() {

        // Each listener below updates this view first and then calls the matching outer listener
        // when one is set.
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());

        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The prepared callback is dropped when the view has been destroyed (player set to
                // null) or when the hosting Activity is finishing.
                if (mAliyunVodPlayer == null || getContext() == null) {
                    return;
                }
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing()) {
                        //activity已经退出则不再处理
                        return;
                    }
                }
                mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
                if (mAliyunMediaInfo == null) {
                    return;
                }
                // The player's duration is copied into the media info so getDuration works while
                // not playing. The poster URL is replaced by the PlayInfo cover in URL mode, as
                // getCoverUrl decides.
                mAliyunMediaInfo.setDuration((int) mAliyunVodPlayer.getDuration());
                mAliyunMediaInfo.setTitle(mAliyunMediaInfo.getTitle());
                mAliyunMediaInfo.setPostUrl(getCoverUrl(mAliyunMediaInfo.getPostUrl()));

                String currentQuality = mAliyunVodPlayer.getCurrentQuality();
                // The quality id is turned into a display label through PlayInfo.showLabel before
                // the control bar shows it.
                String currentQualityLabel = PlayInfo.showLabel(currentQuality);
                controlView.setMediaInfo(mAliyunMediaInfo, currentQualityLabel);
                controlView.hide(ViewAction.HideType.Normal);
                controlView.show();
                // The guide view is put back into portrait mode 0 on every prepare.
                mediaGuideView.setScreenMode(0);


                if (mOutPreparedListener != null) {
                    mOutPreparedListener.onPrepared();
                }
            }
        });

        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.d(TAG, s);
                // Tips are cleared and progress updates stop before the error reaches the outer
                // listener, which receives the three arguments unchanged.
                if (mediaTips != null) {
                    mediaTips.hideAll();
                }
                stopProgressUpdateTimer();
                if (mOutErrorListener != null) {
                    mOutErrorListener.onError(i, i1, s);
                }
            }
        });

        mAliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                // Auto-play is cleared whenever buffering starts, and the buffering tip is shown
                // until onLoadEnd hides all tips.
                mAliyunVodPlayer.setAutoPlay(false);
                Log.d(TAG, "onLoadStart");
                if (mediaTips != null) {
                    mediaTips.showBufferLoadingTipView();
                }
            }

            @Override
            public void onLoadEnd() {
                Log.d(TAG, "onLoadEnd");
                if (mediaTips != null) {
                    mediaTips.hideAll();
                }
            }

            @Override
            public void onLoadProgress(int i) {
                Log.d(TAG, "onLoadProgress" + i);
                if (mediaTips != null) {
                    // The loading tip shows the progress value the player reports.
                    mediaTips.updateLoadingPercent(i);
                }
            }
        });

        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d(TAG, "onCompletion");
                // Clearing inSeek and stopping the timer leave the seek bar at its last position,
                // so a later onSeekEnd is treated as a normal seek.
                inSeek = false;
                stopProgressUpdateTimer();
                if (outCompletionListener != null) {
                    outCompletionListener.onCompletion();
                }
            }
        });

        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                LogUtils.d(TAG, "onStop");
                if (onOutStoppedListener != null) {
                    onOutStoppedListener.onStopped();
                }

            }
        });

        mAliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int i) {
                Log.d(TAG, "onBufferingUpdate" + i);
            }
        });

        mAliyunVodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                Log.d(TAG, "onInfo");
            }
        });

        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String quality) {
                // The new label is shown, and then start() resumes playback (registering the
                // speech listener again) and restarts the progress loop that onQualitySelect
                // stopped.
                String currentQualityLabel = PlayInfo.showLabel(quality);
                controlView.setCurrentQuality(currentQualityLabel);
                start();
                startProgressUpdateTimer();
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                if (mediaTips != null) {
                    mediaTips.hideNetLoadingTipView();
                }
                // For code 3, the outer listener is told the change succeeded, using the player's
                // current quality. Any other code stops playback and passes the failure on.
                if (code == 3) {
                    if (mOutChangeQualityListener != null) {
                        mOutChangeQualityListener.onChangeQualitySuccess(mAliyunVodPlayer.getCurrentQuality());
                    }
                } else {
                    stop();
                    if (mOutChangeQualityListener != null) {
                        mOutChangeQualityListener.onChangeQualityFail(code, msg);
                    }
                }
            }
        });

        mAliyunVodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
                // A successful replay clears tips, shows the controls in the playing state and
                // restarts the progress loop before the outer listener hears of it.
                mediaTips.hideAll();
                if (controlView != null) {
                    controlView.show();
                    controlView.setMediaInfo(mAliyunMediaInfo, mAliyunVodPlayer.getCurrentQuality());
                    controlView.setPlayState(true);
                }
                startProgressUpdateTimer();
                if (mOutRePlayListener != null) {
                    mOutRePlayListener.onReplaySuccess();
                }
            }
        });

        mAliyunVodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {
                if (controlView != null) {
                    controlView.setPlayState(false);
                }
                if (mOutAutoPlayListener != null) {
                    mOutAutoPlayListener.onAutoPlayStarted();
                }
            }
        });

        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Completing a seek clears inSeek, which lets the timer update the bar again.
                inSeek = false;
            }
        });

        mAliyunVodPlayer.setOnPcmDataListener(new IAliyunVodPlayer.OnPcmDataListener() {
            @Override
            public void onPcmData(byte[] bytes, int i) {
                if (mOutPcmDataListener != null) {
                    mOutPcmDataListener.onPcmData(bytes, i);
                }
            }
        });

        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The first rendered frame starts the progress loop and hides the cover and the
                // control bar.
                startProgressUpdateTimer();
                imgCover.setVisibility(GONE);
                controlView.setVisibility(GONE);
                if (mOutFirstFrameStartListener != null) {
                    mOutFirstFrameStartListener.onFirstFrameStart();
                }
            }
        });

        mAliyunVodPlayer.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
            @Override
            public void onUrlTimeExpired(String s, String s1) {
                Log.d(TAG, "onUrlTimeExpired");
            }
        });

        mAliyunVodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                Log.d(TAG, "onTimeExpiredError");
            }
        });

    }

    /**
     * Used by reset, by quality-change failure and by onDestroy. The control bar is switched to
     * the paused look in each case.
     */
    private void stop() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(false);
        }
    }

    public void pause() {
        // The control bar is switched to paused first, even when the player is missing or not
        // playing.
        if (controlView != null) {
            controlView.setPlayState(false);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        // The player is paused only when it is Started or reports playing. Only then is the pause
        // listener told true.
        if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started ||
                mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.pause();
            if (pauseListener != null) {
                pauseListener.onPaused(true);
            }
        }
        // With the speech listener removed, a wake-up no longer calls pause until start registers
        // a new one.
        AiuiControlProvider.getInstance().removeAliVideoSpeechListener(mSpeechListener);
    }

    public void start() {
        // stopPlay is called on the shared AiuiControlProvider and a fresh wake-up listener is
        // registered before the player is checked. Both steps therefore also happen when the
        // player is null.
        AiuiControlProvider.getInstance().stopPlay();
        addAiuiListener();
        if (controlView != null) {
            controlView.setPlayState(true);
            controlView.show();
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
        // The player is started only from Paused or Prepared, or while it already reports playing.
        // In any other state, only the controls and the speech listener change.
        if (playerState == IAliyunVodPlayer.PlayerState.Paused ||
                playerState == IAliyunVodPlayer.PlayerState.Prepared ||
                mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.start();
            if (pauseListener != null) {
                pauseListener.onPaused(false);
            }
        }

    }

    private void addAiuiListener() {
        // Removing the previous listener first keeps a single registration per view across
        // repeated start calls.
        if (mSpeechListener != null) {
            AiuiControlProvider.getInstance().removeAliVideoSpeechListener(mSpeechListener);
        }
        mSpeechListener = new AliVideoSpeechListener() {
            @Override
            public void onWakeUp() {
                pause();
            }
        };

        AiuiControlProvider.getInstance().addAliVideoSpeechListener(mSpeechListener);
    }


    public interface OnControlViewChangedListener {
        /**
         * 当控制栏显示状态改变时调用此回调
         *
         * @param isShow 是否显示控制栏
         */
        void onControlViewChanged(boolean isShow);
    }

    private void setCoverUri(String coverUrl) {
        // Empty URLs are ignored. The loaded cover stays hidden while the player is playing.
        if (imgCover != null && !TextUtils.isEmpty(coverUrl)) {
            GlideImageLoader.loader(getContext(), coverUrl, imgCover);
            imgCover.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    /**
     * 刷新封面地址
     */
    public void refreshCoverUrl() {
        // Reloads the cover from the media info's poster URL, which in URL mode is the PlayInfo
        // cover. Nothing happens before onPrepared.
        if (mAliyunMediaInfo != null) {
            setCoverUri(mAliyunMediaInfo.getPostUrl());
        }
    }

    /**
     * 设置封面资源
     */
    public void setCoverResource(int resId) {
        if (imgCover != null) {
            imgCover.setImageResource(resId);
            imgCover.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    /**
     * 获取影片信息
     *
     * @return 影片信息
     */
    public AliyunMediaInfo getMediaInfo() {
        // Reads the player on each call and returns null after onDestroy.
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getMediaInfo();
        }
        return null;
    }

    /**
     * 销毁
     * 使用此控件的Activity或Fragment必须在onDestroy中调用此方法
     */
    public void onDestroy() {
        // The outer stopped listener is notified here, before the player is stopped and released.
        if (onOutStoppedListener != null) {
            onOutStoppedListener.onStopped();
        }
        // stop runs before controlView is set to null because it updates the play button.
        stop();
        if (mSpeechListener != null) {
            AiuiControlProvider.getInstance().removeAliVideoSpeechListener(mSpeechListener);
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
        }
        // Pending progress messages are removed before the timer reference is dropped, so no
        // queued tick reaches handleProgressUpdateMessage after teardown.
        stopProgressUpdateTimer();
        mProgressUpdateTimer = null;
        surfaceView = null;
        controlView = null;
        imgCover = null;
        mAliyunVodPlayer = null;
        vidSts = null;
        aliyunLocalSource = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
        mediaTips = null;
        mAliyunMediaInfo = null;

        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
    }

    /**
     * 重置播放器
     */
    private void reset() {
        // Clears both seek flags, hides tips, resets the control bar and stops the player. Each
        // set*Source method runs this before storing a new source.
        isCompleted = false;
        inSeek = false;
        if (mediaTips != null) {
            mediaTips.hideAll();
        }
        if (controlView != null) {
            controlView.reset();
        }
        stop();
    }

    public void setAutoPlay(boolean enable) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setAutoPlay(enable);
        }
    }

    /**
     * 隐藏清晰度
     */
    public void hideQuality() {
        if (controlView != null) {
            controlView.hideQualityBtn();
        }
    }

    /**
     * 隐藏全屏按钮
     */
    public void hideFullScreenBtn() {
        if (controlView != null) {
            controlView.hideFullScreenBtn();
        }
    }


    /**
     * Every stored source is cleared before a new one is built, so a PlayInfo that matches no mode
     * leaves no source and nothing is prepared. The modes are tested in the order vidSts, auth,
     * URL, and a null playInfo throws.
     */
    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = null;
        aliyunPlayAuth = null;
        vidSts = null;
        aliyunLocalSource = null;

        if (playInfo.isVidStsPlayMode()) {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(playInfo.getVideoId());
            vidSts.setAcId(playInfo.getKeyId());
            vidSts.setAkSceret(playInfo.getKeySecret());
            vidSts.setSecurityToken(playInfo.getToken());
            vidSts.setTitle(playInfo.getTitle());
            setVidSts(playInfo, vidSts);
        } else if (playInfo.isAuthPlayMode()) {
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setTitle(playInfo.getTitle());
            aliyunPlayAuthBuilder.setVid(playInfo.getVideoId());
            aliyunPlayAuthBuilder.setPlayAuth(playInfo.getPlayAuth());
            AliyunPlayAuth aliyunPlayAuth = aliyunPlayAuthBuilder.build();
            setAuthInfo(playInfo, aliyunPlayAuth);
        } else if (playInfo.isUrlPlayMode()) {
            AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            aliyunLocalSourceBuilder.setSource(playInfo.getPlayUrl());
            aliyunLocalSourceBuilder.setTitle(playInfo.getTitle());
            AliyunLocalSource aliyunLocalSource = aliyunLocalSourceBuilder.build();
            setLocalSource(playInfo, aliyunLocalSource);
        }
        String cover = playInfo.getCover();
        if (TextUtils.isEmpty(cover)) {
        }
    }

    /**
     * In URL mode the PlayInfo cover replaces the player's poster URL. In other modes, or when no
     * PlayInfo is stored, the original URL is kept.
     */
    private String getCoverUrl(String originUrl) {
        if (playInfo != null && playInfo.isUrlPlayMode()) {
            return playInfo.getCover();
        }
        return originUrl;
    }

    private void setAuthInfo(PlayInfo playInfo,AliyunPlayAuth aliyunPlayAuth) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        this.playInfo = playInfo;
        // The source is stored before the network check so that, when the 4G tip is shown,
        // onContinuePlay can prepare later from aliyunPlayAuth.
        this.aliyunPlayAuth = aliyunPlayAuth;
        if (controlView != null) {
            // The control bar takes the force-quality flag from the auth source. URL sources set
            // it to true.
            controlView.setForceQuality(aliyunPlayAuth.isForceQuality());
        }
        // Preparation starts right away when the device is not on a 4G connection. On 4G, the
        // net-change tip asks the user first.
        if (isLocalSource() || !NetWatchdog.is4GConnected(getContext())) {
            prepareAuth(aliyunPlayAuth);
        } else {
            //显示是否继续播放
            if (mediaTips != null) {
                mediaTips.showNetChangeTipView();
            }
        }
    }

    private void prepareAuth(AliyunPlayAuth aliyunPlayAuth) {
        mAliyunVodPlayer.prepareAsync(aliyunPlayAuth);
    }

    private void setVidSts(PlayInfo playInfo, AliyunVidSts vidSts) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        this.playInfo = playInfo;
        this.vidSts = vidSts;
        if (controlView != null) {
            controlView.setForceQuality(vidSts.isForceQuality());
        }
        // The same flow as setAuthInfo, but only the 4G check decides between preparing and
        // showing the tip.
        if (!NetWatchdog.is4GConnected(getContext())) {
            prepareVidsts(vidSts);
        } else {
            //显示是否继续播放
            if (mediaTips != null) {
                mediaTips.showNetChangeTipView();
            }
        }
    }

    private void prepareVidsts(AliyunVidSts vidSts) {
        mAliyunVodPlayer.prepareAsync(vidSts);
    }


    /**
     * Public entry for URL sources, also reached through setPlayInfo. Force-quality is set to true
     * for them.
     */
    public void setLocalSource(PlayInfo playInfo, AliyunLocalSource aliyunLocalSource) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        this.playInfo = playInfo;
        this.aliyunLocalSource = aliyunLocalSource;
        if (controlView != null) {
            controlView.setForceQuality(true);
        }
        if (isLocalSource() || !NetWatchdog.is4GConnected(getContext())) {
            prepareLocalSource(aliyunLocalSource);
        } else {
            // 显示是否继续播放
            if (mediaTips != null) {
                mediaTips.showNetChangeTipView();
            }
        }
    }

    private void prepareLocalSource(AliyunLocalSource aliyunLocalSource) {
        if (controlView != null) {
            controlView.setForceQuality(true);
        }
        // The player state is logged on both sides of prepareAsync.
        Log.d(TAG, "prepared Before" + mAliyunVodPlayer.getPlayerState());
        mAliyunVodPlayer.prepareAsync(aliyunLocalSource);
        Log.d(TAG, "prepared After" + mAliyunVodPlayer.getPlayerState());
    }


    private void clearAllSource() {
    }

    public boolean isPlaying() {
        return mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying();
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getPlayerState();
        }
        return null;
    }

    private void handleProgressUpdateMessage(Message msg) {
        // The bar is updated only when no seek is in progress. The loop re-arms itself on every
        // tick regardless, so it runs every second until stopProgressUpdateTimer removes the
        // pending message.
        if (mAliyunVodPlayer != null && !inSeek) {
            controlView.setVideoPositionBuffer(mAliyunVodPlayer.getBufferingPosition());
            controlView.setVideoPosition((int) mAliyunVodPlayer.getCurrentPosition());
        }
        startProgressUpdateTimer();
    }

    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Any queued tick is removed first, so repeated starts keep a single pending message
            // rather than doubling the update rate.
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    private void onWifiTo4G() {
        Log.d(TAG, "onWifiTo4G");
        // Playback pauses and both overlays hide before the tip appears. Choosing continue then
        // reaches onContinuePlay, which resumes a Paused player with start().
        pause();
        gestureView.hide(ViewAction.HideType.Normal);
        controlView.hide(ViewAction.HideType.Normal);
        if (!isLocalSource() && mediaTips != null) {
            mediaTips.showNetChangeTipView();
        }
    }

    private void on4GToWifi() {
        Log.d(TAG, "on4GToWifi");
        if (mediaTips != null) {
        }
    }

    private void onNetDisconnected() {
        Log.d(TAG, "onNetDisconnected");
    }

    private boolean isLocalSource() {
        return false;
    }

    public void setBackClickListener(OnClickListener clickListener) {
        // The click listener is set only when both the back button and the listener are non-null,
        // so passing null keeps the previous listener.
        if (aliBack != null && clickListener != null) {
            aliBack.setOnClickListener(clickListener);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * isPauseComplete is true after pause() has paused the player, and false after start() has
     * started it.
     */
    public interface OnPauseListener {
        void onPaused(boolean isPauseComplete);
    }

    public void setOnPauseListener(OnPauseListener onPauseListener) {
        this.pauseListener = onPauseListener;
    }

    /**
     * Last volume returned by the volume dialog during a right-side drag, which is the value just
     * given to the player.
     */
    private int currentVolume = 0;

    /**
     * Ticks arrive as message 0, sent with a 1000 ms delay. The view is held weakly, so a pending
     * delayed message does not keep a detached view reachable, and a cleared reference simply
     * drops the tick.
     */
    private static class ProgressUpdateTimer extends Handler {

        private WeakReference<AliVideoPlayerView> viewWeakReference;

        ProgressUpdateTimer(AliVideoPlayerView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AliVideoPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Static listener that forwards each network event to the view while the view is still
     * reachable, and ignores the event otherwise.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<AliVideoPlayerView> viewWeakReference;

        public MyNetChangeListener(AliVideoPlayerView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onWifiTo4G() {
            AliVideoPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliVideoPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliVideoPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.onNetDisconnected();
            }
        }
    }

    /**
     * Inner listener that forwards each connection event to mNetConnectedListener on the enclosing
     * view, but only while that field is set.
     */
    private class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {

        public MyNetConnectedListener(AliVideoPlayerView view) {

        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onNetUnConnected();
            }
        }
    }

}
