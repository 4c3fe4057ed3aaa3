/*
 * Presents a picker dialog with video chat, monitor, audio chat and take-photo options, and
 * reports the chosen one through OnFunctionClickListener. showDialog builds a fresh Dialog on each
 * call, hides each option whose capability the Group lacks, and wires every icon and label to this
 * object's onClick. onClick dismisses first and then dispatches by view id. Each icon and its
 * label trigger the same callback, and the cancel entry only closes the dialog.
 */
package com.cyredex.smart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.model.Group;

public class MultiFunctionCameraDialog implements View.OnClickListener {

    /**
     * Context used to inflate the layout and create the dialog; it is held for this object's
     * lifetime.
     */
    private Context mContext;
    /**
     * Replaced on each showDialog call, so onClick dismisses whichever dialog was built last.
     */
    private Dialog mDialog;
    private ImageView mIvVideoChat;
    private TextView mTvVideoChat;
    private ImageView mIvMonitor;
    private TextView mTvMonitor;
    private ImageView mIvAudioChat;
    private TextView mTvAudioChat;
    private ImageView mIvTakePhoto;
    private TextView mTvTakePhoto;
    private TextView mTvCancel;
    private OnFunctionClickListener listener;

    public MultiFunctionCameraDialog(Context context) {
        mContext = context;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null group skips all capability checks, so every option keeps the visibility the layout
     * gives it. For example, a group with live video and monitor but no audio or photo shows only
     * the first two icon-label pairs.
     */
    public void showDialog(Group group) {

        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_chat_or_monitor, null);
        mDialog.setContentView(view);
        mIvVideoChat = (ImageView) view.findViewById(R.id.iv_video_chat);
        mTvVideoChat = (TextView) view.findViewById(R.id.tv_video_chat);
        mIvMonitor = (ImageView) view.findViewById(R.id.iv_monitor);
        mTvMonitor = (TextView) view.findViewById(R.id.tv_monitor);
        mIvAudioChat = (ImageView) view.findViewById(R.id.iv_audio_chat);
        mTvAudioChat = (TextView) view.findViewById(R.id.tv_audio_chat);
        mIvTakePhoto = (ImageView) view.findViewById(R.id.iv_take_photo);
        mTvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        mTvCancel = (TextView) view.findViewById(R.id.tv_chat_camera_cancel);
        if (group != null) {
            //是否有视频房间
            if (group.hasLiveVideo()) {
                mIvVideoChat.setVisibility(View.VISIBLE);
                mTvVideoChat.setVisibility(View.VISIBLE);
            } else {
                mIvVideoChat.setVisibility(View.GONE);
                mTvVideoChat.setVisibility(View.GONE);
            }
            //是否有监控
            if (group.hasMonitor()) {
                mIvMonitor.setVisibility(View.VISIBLE);
                mTvMonitor.setVisibility(View.VISIBLE);
            } else {
                mIvMonitor.setVisibility(View.GONE);
                mTvMonitor.setVisibility(View.GONE);
            }
            //是否有音频
            if (group.hasLiveAudio()) {
                mIvAudioChat.setVisibility(View.VISIBLE);
                mTvAudioChat.setVisibility(View.VISIBLE);
            } else {
                mIvAudioChat.setVisibility(View.GONE);
                mTvAudioChat.setVisibility(View.GONE);
            }
            //是否拍照
            if (group.hasPhotograph()) {
                mIvTakePhoto.setVisibility(View.VISIBLE);
                mTvTakePhoto.setVisibility(View.VISIBLE);
            } else {
                mIvTakePhoto.setVisibility(View.GONE);
                mTvTakePhoto.setVisibility(View.GONE);
            }
        }
        // Tapping outside dismisses the dialog without calling the listener.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Listeners are attached after show. Hidden views are still wired, but a GONE view cannot
        // be tapped.
        mIvVideoChat.setOnClickListener(this);
        mTvVideoChat.setOnClickListener(this);
        mIvMonitor.setOnClickListener(this);
        mTvMonitor.setOnClickListener(this);
        mIvAudioChat.setOnClickListener(this);
        mTvAudioChat.setOnClickListener(this);
        mIvTakePhoto.setOnClickListener(this);
        mTvTakePhoto.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the dialog on every click, including cancel and any
        // unmatched id.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.iv_video_chat:
            case R.id.tv_video_chat:
                // Without a listener, a click only closes the dialog.
                if (listener != null) listener.onClickVideoChat(v);
                break;
            case R.id.iv_monitor:
            case R.id.tv_monitor:
                if (listener != null) listener.onClickMonitor(v);
                break;
            case R.id.iv_audio_chat:
            case R.id.tv_audio_chat:
                if (listener != null) listener.onClickAudioChat(v);
                break;
            case R.id.iv_take_photo:
            case R.id.tv_take_photo:
                if (listener != null) listener.onClickTakePhoto(v);
                break;
            default:
                break;
        }
    }

    /**
     * Each callback receives the clicked icon or label view, so the caller can tell which of the
     * pair was tapped.
     */
    public interface OnFunctionClickListener {
        void onClickVideoChat(View view);

        void onClickMonitor(View view);

        void onClickAudioChat(View view);

        void onClickTakePhoto(View view);
    }
}
