/*
 * Chat screen built on RongIM's conversation fragment that adds a press-to-record voice button,
 * sends text with @-mention handling, and scrolls the message list toward its end when the plugin
 * or emoticon board is toggled. onCreateView finds the message ListView and the recorder button,
 * then addListener wires the button. Each touch checks audio and storage permissions, and a
 * finished recording is sent as a VoiceMessage to the current target and conversation type.
 * Announcement events go to an optional listener the host sets.
 */
package com.cyredex.smart.chat.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyredex.smart.R;
import com.cyredex.smart.chat.manager.AudioRecorderButton;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragmentEx extends ConversationFragment {

    private AudioRecorderButton mAudioRecorderButton;

    /**
     * Null until setOnShowAnnounceBarListener is called; announcement events are dropped while it
     * is null.
     */
    private OnShowAnnounceListener onShowAnnounceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Assigned in onCreateView and used by setMessageListLast, so scrolling only works once the
     * view exists.
     */
    private ListView listView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The ListView sits inside the rc_layout_msg_list container, so it is looked up there
        // rather than in the root view.
        View rcMessageView = findViewById(view, R.id.rc_layout_msg_list);
        listView = (ListView) findViewById(rcMessageView, R.id.rc_list);
        mAudioRecorderButton = (AudioRecorderButton) view.findViewById(R.id.id_recorder_button);
        addListener();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addListener() {
        mAudioRecorderButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Checked on every touch event. Until all three are granted, the event is not
                // forwarded and a request with code 100 is made, so a first press only brings up
                // the permission prompt.
                String[] permissions = {Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if(!PermissionCheckUtil.checkPermissions(getActivity(), permissions)) {
                    PermissionCheckUtil.requestPermissions(getActivity(), permissions, 100);
                } else {
                    mAudioRecorderButton.onTouch(event);
                }
                // Consumes every touch, forwarded or not, so the button's own default touch
                // handling never runs.
                return true;
            }
        });
        // The finish listener passes the seconds and its third value, str, to sendMessage, which
        // uses str as the file path.
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int second, String path, String str) {
                //发送语音
                sendMessage(second, str);
            }
        });
    }

    /**
     * Wraps the file at path as a VoiceMessage of the given length, keeps the path string in
     * extra, and sends it with no push content or push data. All three callback methods are empty,
     * so send results and errors are ignored here.
     */
    private void sendMessage(int second, String path) {
        VoiceMessage voice = VoiceMessage.obtain(Uri.parse(path), second);
        voice.setExtra(path);
        Message myMessage = Message.obtain(getTargetId(), getConversationType(), voice);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 暂停播放声音
     *
     * @param bMute 是否暂停
     * @return 返回的结果
     */
    public boolean muteAudioFocus(boolean bMute) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean bool = true;
        // true requests transient focus on the music stream with no focus listener, and false
        // abandons focus. Either way the result is true only when AudioManager reports
        // AUDIOFOCUS_REQUEST_GRANTED.
        if (bMute) {
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else
            bool = audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
        return bool;
    }

    @Override
    public void onWarningDialog(String warning) {
        // Warnings are suppressed when the fragment's URI ends in the path segment chatroom.
        if (!getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(warning);
        }
    }

    @Override
    public void onReadReceiptStateClick(Message message) {

    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void onShowAnnounceView(String chatRoomId, String content) {
        if (onShowAnnounceListener != null) {
            onShowAnnounceListener.onShowAnnounceView(chatRoomId, content);
        }
    }

    @Override
    public void onShowStarAndTabletDialog(String serviceId) {
        showEvaluateDialog(serviceId);
    }

    private void showEvaluateDialog(final String serviceId) {
    }

    @Override
    public List<IClickActions> getMoreClickActions() {
        // A fresh list filled with super's actions, so entries can be added without changing the
        // list the superclass returned.
        List<IClickActions> mActionList = new ArrayList<>();

        mActionList.addAll(super.getMoreClickActions());

        return mActionList;
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
        setMessageListLast();
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup emoticonBoard) {
        setMessageListLast();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Null, empty and whitespace-only text are logged and not sent.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            RLog.e("ConversationFragment", "text content must not be null");
            return;
        }

        TextMessage textMessage = TextMessage.obtain(text);

        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            // A mentioned id of "-1" marks the message as mentioning everyone; any other list is a
            // partial mention.
            if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
            } else {
                mentionedInfo.setType(MentionedInfo.MentionedType.PART);
            }
            textMessage.setMentionedInfo(mentionedInfo);
        }

        Message message = Message.obtain(this.getTargetId(), this.getConversationType(), textMessage);
        // Sent with no push content, push data or callback.
        RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback)null);
    }

    private void setMessageListLast() {
        // Skipped while the extension board is expanded. Otherwise, after 100 ms, it focuses the
        // list and selects index getCount(), one past the last row, to move to the bottom.
        if (!mRongExtension.isExtensionExpanded()) {
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null turns announcements off.
     */
    public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
        onShowAnnounceListener = listener;
    }

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String object1, String content);
    }
}
