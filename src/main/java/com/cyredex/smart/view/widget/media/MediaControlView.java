/*
 * Implements a video playback control bar that inflates its layout, wires play, full-screen and
 * quality buttons plus a seek bar, and passes each tap to an optional listener. The host pushes
 * state in through setMediaInfo, setVideoPosition, setVideoPositionBuffer, setPlayState and
 * changScreenMode; positions are milliseconds shown as mm:ss. Each time the view becomes visible,
 * a 5-second timer is restarted that hides it with type Normal, unless the seek bar is being
 * dragged or an open quality panel has removed the pending message. A hideType of End is sticky:
 * once recorded, show keeps the view gone until reset clears it.
 */
package com.cyredex.smart.view.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.cyredex.smart.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MediaControlView extends ConstraintLayout implements ViewAction, View.OnClickListener {

    private String TAG = MediaControlView.class.getName();
    private ImageView ibtnPlay,ibtnPlay2;
    private TextView labelPosition, labelTotal,labelQuality;
    private SeekBar seekBar;
    private ImageView ibtnFullScreen;

    private AliyunMediaInfo aliyunMediaInfo;
    private String currentQuality;
    /**
     * Formats a Date built from a millisecond count. "mm" is minute of the hour, so 3,725,000 ms
     * (1 h 2 min 5 s) shows "02:05".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    private static final int WHAT_HIDE = 0;

    private static final int DELAY_TIME = 5000;// 5秒钟后自动消失

    //自动消失控制
    private HideHandler mHideHandler = new HideHandler(this);
    /**
     * One Date is reused for every label update instead of allocating a new one each time.
     */
    private Date date = new Date();
    /**
     * Set only while the user drags the seek bar, so the auto-hide timer never hides the bar
     * mid-drag.
     */
    private boolean isSeekbarTouching = false;
    private long position = 0;
    private long positionBuffer = 0;
    @VideoScreenMode
    private int screenMode = VideoScreenMode.Small;
    /**
     * Last reason the view was hidden. End is kept across later hide calls and makes show keep the
     * view gone.
     */
    @HideType
    private int hideType;
    private boolean isPlaying = false;
    /**
     * When true, updateChangeQualityBtn hides the quality label.
     */
    private boolean forceQuality = false;


    // ======================
    // construct & override
    // ======================
    public MediaControlView(Context context) {
        this(context, null);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // ======================
    // init methods
    // ======================
    private void init(Context context) {
        // Millisecond counts are formatted as UTC clock times, so no local offset is added. Under
        // a +5:30 zone, 0 ms would otherwise print "30:00".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // findAllViews must run after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.view_media_control,
                this, true);
        findAllViews();
        setListener();
    }

    private void findAllViews() {
        ibtnPlay = (ImageView) findViewById(R.id.media_control_view_btn_play);
        ibtnPlay2= (ImageView) findViewById(R.id.media_control_view_btn_play2);
        labelPosition = (TextView) findViewById(R.id.media_control_view_tv_position);
        labelTotal = (TextView) findViewById(R.id.media_control_view_tv_total);
        labelQuality = (TextView) findViewById(R.id.media_control_view_tv_quality);
        seekBar = (SeekBar) findViewById(R.id.media_control_view_seekbar);
        ibtnFullScreen = (ImageView) findViewById(R.id.media_control_view_btn_full_screen);
    }

    private void setListener() {
        this.ibtnPlay.setOnClickListener(this);
        this.ibtnPlay2.setOnClickListener(this);
        this.ibtnFullScreen.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar view, int progress, boolean fromUser) {
                // Only drags refresh the label here; setVideoPosition updates it itself after its
                // own setProgress.
                if (fromUser) {
                    updateProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Blocks the auto-hide while the drag lasts.
                isSeekbarTouching = true;
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isSeekbarTouching = false;
                if (mOnSeekListener != null) {
                    // Progress is the seek target in the same millisecond units as the duration
                    // used for setMax.
                    mOnSeekListener.onSeekEnd(bar.getProgress());
                }
            }
        });
        labelQuality.setOnClickListener(this);
    }

    // ======================
    // private methods
    // ======================
    private void refresh() {
        // Nothing changes until media info is set. Position restarts at 00:00, and the total and
        // seek bar max come from the duration; 90,500 ms shows "01:30".
        if (aliyunMediaInfo != null) {
            date.setTime(0);
            labelPosition.setText(simpleDateFormat.format(date));
            date.setTime(aliyunMediaInfo.getDuration());
            labelTotal.setText(simpleDateFormat.format(date));
            seekBar.setMax(aliyunMediaInfo.getDuration());
            labelQuality.setText(currentQuality);
            labelQuality.setVisibility(screenMode == VideoScreenMode.Full ? VISIBLE : GONE);
        }
    }

    /**
     * Static, and holding only a WeakReference, so a queued delayed message does not keep the view
     * alive.
     */
    private static class HideHandler extends Handler {
        private WeakReference<MediaControlView> controlViewWeakReference;

        HideHandler(MediaControlView view) {
            controlViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControlView mediaControlView = controlViewWeakReference.get();
            // If the timer fires during a drag, nothing is hidden and no new timer is posted. The
            // bar stays up until something calls hideDelayed again.
            if (mediaControlView != null && !mediaControlView.isSeekbarTouching) {
                mediaControlView.hide(HideType.Normal);
            }
            super.handleMessage(msg);
        }
    }

    private void stopHideHandler() {
        mHideHandler.removeMessages(WHAT_HIDE);
    }

    private void hideDelayed() {
        // Removing first makes repeated calls restart one 5-second countdown instead of queuing
        // several hides.
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    private void updatePlayBtn() {
        ibtnPlay.setSelected(isPlaying);
        ibtnPlay2.setSelected(isPlaying);
    }

    private void updateChangeQualityBtn() {
        if (labelQuality != null) {
            Log.d(TAG, "mCurrentQuality = " + currentQuality + ", mForceQuality = " + forceQuality);
            // Visibility here depends only on forceQuality, not on the screen mode.
            labelQuality.setVisibility(forceQuality ? GONE : VISIBLE);
        }
    }

    /**
     * Reads the seek bar, so during a drag it returns the dragged value rather than the last
     * setVideoPosition value.
     */
    public int getPosition() {
        return seekBar.getProgress();
    }

    private void updateProgress(long progress){
        date.setTime(progress);
        labelPosition.setText(simpleDateFormat.format(date));
    }
    // ======================
    // public methods
    // ======================
    public void setPlayState(boolean isPlaying) {
        this.isPlaying = isPlaying;
        updatePlayBtn();
    }

    public void setMediaInfo(AliyunMediaInfo aliyunMediaInfo, String currentQuality) {
        this.aliyunMediaInfo = aliyunMediaInfo;
        this.currentQuality = currentQuality;
        this.labelQuality.setSelected(false);
        refresh();
    }

    public void setCurrentQuality(String currentQuality) {
        this.currentQuality = currentQuality;
        labelQuality.setText(currentQuality);
        labelQuality.setSelected(false);
        labelQuality.setVisibility(screenMode == VideoScreenMode.Full ? VISIBLE : GONE);
    }

    public void setVideoPosition(long position) {
        this.position = position;
        // SeekBar progress is an int, so the millisecond position is narrowed.
        this.seekBar.setProgress((int) position);
        updateProgress(position);
    }

    public void setVideoPositionBuffer(long positionBuffer) {
        this.positionBuffer = positionBuffer;
        // Buffered position drawn as the seek bar's secondary progress.
        this.seekBar.setSecondaryProgress((int) this.positionBuffer);
    }

    // ======================
    // override methods
    // ======================
    @Override
    public void show() {
        // An End hide overrides show until reset restores Normal.
        if (hideType == HideType.End) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            labelQuality.setVisibility(screenMode == VideoScreenMode.Full ? VISIBLE : GONE);
            if (onVisibleChangedListener != null) {
                // false tells the listener the bar is now shown.
                onVisibleChangedListener.onVisibleChanged(false);
            }
        }
    }

    @Override
    public void reset() {
        // Same text that formatting 0 ms gives.
        labelPosition.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        labelTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        labelQuality.setText("");
        labelQuality.setSelected(false);
        // Clears a sticky End so show can display the view again.
        hideType = HideType.Normal;
    }

    @Override
    public void hide(@HideType int hideType) {
        // Once End is stored, later Normal or Error hides keep it.
        if (this.hideType != HideType.End) {
            this.hideType = hideType;
        }
        // Deselecting closes the quality toggle state whenever the bar hides.
        labelQuality.setSelected(false);
        setVisibility(GONE);
        if (onVisibleChangedListener != null) {
            onVisibleChangedListener.onVisibleChanged(true);
        }
    }

    @Override
    public void changScreenMode(int screenMode) {
        Log.d(TAG, "changScreenMode");
        this.screenMode = screenMode;
        ibtnFullScreen.setSelected(screenMode == VideoScreenMode.Full);
        // Leaving full screen also deselects the quality label, so its toggle state does not carry
        // over.
        if (screenMode == VideoScreenMode.Small) {
            labelQuality.setSelected(false);
            labelQuality.setVisibility(GONE);
        }
        // The quality label is only ever visible in full screen.
        labelQuality.setVisibility(screenMode == VideoScreenMode.Full ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_control_view_btn_play:
            case R.id.media_control_view_btn_play2:
                // Any play or full-screen tap closes the quality toggle first.
                labelQuality.setSelected(false);
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
                break;
            case R.id.media_control_view_btn_full_screen:
                labelQuality.setSelected(false);
                if (mOnScreenModeClickListener != null) {
                    mOnScreenModeClickListener.onClick();
                }
                break;
            case R.id.media_control_view_tv_quality:
                // Selected means the quality panel is open. Opening stops the auto-hide, closing
                // restarts the 5-second countdown, and the listener receives the new state.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    stopHideHandler();
                } else {
                    hideDelayed();
                }
                if (onMediaQualityListener != null) {
                    onMediaQualityListener.onMediaQuality(v.isSelected());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires for this view's own visibility changes and for those of its ancestors. Each change
        // to VISIBLE restarts the auto-hide countdown.
        if (visibility == VISIBLE) {
            hideDelayed();
        }
    }

    public void setForceQuality(boolean forceQuality) {
        this.forceQuality = forceQuality;
        updateChangeQualityBtn();
    }

    public void hideQualityBtn() {
        // Calls to show, changScreenMode or setCurrentQuality can make the label visible again.
        labelQuality.setVisibility(GONE);
    }

    public void hideFullScreenBtn() {
        ibtnFullScreen.setVisibility(GONE);
    }

    // ======================
    // callbacks & listeners
    // ======================
    private OnSeekListener mOnSeekListener;

    /**
     * Callbacks around a user drag of the seek bar.
     */
    public interface OnSeekListener {
        void onSeekStart();

        /**
         * position is the seek bar progress when the drag ends.
         */
        void onSeekEnd(int position);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.mOnSeekListener = listener;
    }

    private OnMediaQualityListener onMediaQualityListener;

    public interface OnMediaQualityListener {
        /**
         * isShow is the quality label's selected state after the tap.
         */
        void onMediaQuality(boolean isShow);
    }

    public void setOnMediaQualityListener(OnMediaQualityListener onMediaQualityListener) {
        this.onMediaQualityListener = onMediaQualityListener;
    }

    private OnVisibleChangedListener onVisibleChangedListener;

    public interface OnVisibleChangedListener {
        /**
         * isHide is true from hide and false from show.
         */
        void onVisibleChanged(boolean isHide);
    }

    public void setOnVisibleChangedListener(OnVisibleChangedListener onVisibleChangedListener) {
        this.onVisibleChangedListener = onVisibleChangedListener;
    }

    private OnPlayStateClickListener mOnPlayStateClickListener;

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener mOnPlayStateClickListener) {
        this.mOnPlayStateClickListener = mOnPlayStateClickListener;
    }

    private OnScreenModeClickListener mOnScreenModeClickListener;

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener mOnScreenModeClickListener) {
        this.mOnScreenModeClickListener = mOnScreenModeClickListener;
    }

}
