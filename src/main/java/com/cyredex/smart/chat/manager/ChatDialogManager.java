/*
 * Shows and updates the recording dialog that AudioRecorderButton drives. showRecordingDialog
 * builds a new Dialog from dialog_recorder each time and keeps its icon, label and time views,
 * which the other methods change. All methods except timeToEnd do nothing unless the dialog is
 * showing, and dimissDialog nulls mDialog so later calls have no effect. Once timeToEnd sets
 * isTimeToEnd, recording and wantToCancel leave the icon hidden until the next
 * showRecordingDialog.
 */
package com.cyredex.smart.chat.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyredex.smart.R;

/**
 * 管理AudioDialog的显示
 *
 */

public class ChatDialogManager {

    private Dialog mDialog;
    private AnimationDrawable animationDrawable;
    private ImageView mIcon;

    private TextView mLabel;
    private TextView mRecordTime;

    private Context mContext;

    /**
     * True while the countdown occupies the dialog; cleared in showRecordingDialog.
     */
    private boolean isTimeToEnd = false;

    public ChatDialogManager(Context context) {
        mContext = context;
    }

    public void showRecordingDialog() {
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder, null);
        mDialog.setContentView(view);

        mIcon = view.findViewById(R.id.id_recorder_dialog_icon);
        mRecordTime = view.findViewById(R.id.id_recorder_dialog_time);
        mLabel = view.findViewById(R.id.id_recorder_dialog_label);

        mLabel.setText("手指上划，取消发送");
        mDialog.show();

        isTimeToEnd = false;
        // The same animation instance is reused by recording(), which restores it after a cancel
        // or warning image has replaced it.
        animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.chat_recorder_voice_anim);
        animationDrawable.start();
        mIcon.setImageDrawable(animationDrawable);
    }


    //正在录音
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            if (!isTimeToEnd) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(animationDrawable);
                startAnim(true);
            }

            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("手指上划，取消发送");

        }
    }

    //取消录音
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            if (!isTimeToEnd) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(R.drawable.chat_img_volume_cancel);
                startAnim(false);
            }

            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("松开手指，取消发送");
        }
    }

    //时间太短，录音失败
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            startAnim(false);

            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_img_volume_warning);

            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("录音时间过短");
        }
    }

    /**
     * true restarts the shared voice animation; false stops it only if it is running.
     */
    private void startAnim(boolean isStart) {
        if (isStart) {
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    //隐藏dialog
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Nulling the dialog makes later state calls no-ops until the next
            // showRecordingDialog.
            mDialog = null;
        }
    }

    //录音时间到了
    public void timeToEnd(int time) {
        // Does not check the dialog; it needs showRecordingDialog to have run once so that
        // mRecordTime and mIcon are set.
        isTimeToEnd = true;
        mRecordTime.setText("" + time);
        mRecordTime.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.INVISIBLE);
    }

    //更新音量的大小
    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {

            //通过level，获取对应的图片资源id
            mContext.getResources().getIdentifier("v" + level, "drawable", mContext.getPackageName());
        }
    }
}
