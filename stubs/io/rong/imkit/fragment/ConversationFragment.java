/* Stand-in for RongCloud IMKit's ConversationFragment (not served by any registry): the conversation
   screen. It reads its conversation from the hosting activity's Uri
   ("rong://<process>/conversation/<type>?targetId=...", see RongIM.startConversation), inflates the
   app's layout "rc_fr_conversation" (a ListView for the messages and an io.rong.imkit.RongExtension
   input bar), lists the conversation's messages from the in-memory store as they change (marking
   received ones read while shown), and sends the typed text. Message taps go to the app's
   ConversationClickListener first, then to the registered item provider. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.MessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements IExtensionClickListener {

    protected RongExtension mRongExtension;
    private Uri mUri;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private ListView mListView;
    private final List<Message> mMessages = new ArrayList<>();
    private final Runnable mStoreObserver = this::reload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (mUri != null) {
            mTargetId = mUri.getQueryParameter("targetId");
            String type = mUri.getLastPathSegment();
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(type == null ? null : type.toLowerCase(Locale.US))) {
                    mConversationType = t;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int layout = context.getResources().getIdentifier("rc_fr_conversation", "layout", context.getPackageName());
        View view = inflater.inflate(layout, container, false);
        mRongExtension = find(view, RongExtension.class);
        if (mRongExtension != null) {
            mRongExtension.setExtensionClickListener(this);
        }
        mListView = find(view, ListView.class);
        if (mListView != null) {
            mListView.setAdapter(new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_1, mMessages) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    row.setText(describe(getItem(position)));
                    return row;
                }
            });
            mListView.setOnItemClickListener((parent, row, position, id) -> onMessageClick(row, mMessages.get(position)));
            mListView.setOnItemLongClickListener((parent, row, position, id) -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onMessageLongClick(getContext(), row, mMessages.get(position));
            });
        }
        RongIMClient.getInstance().addStoreObserver(mStoreObserver);
        reload();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            Context context = requireContext();
            int text = context.getResources().getIdentifier("rc_notice_disconnect", "string", context.getPackageName());
            onWarningDialog(text != 0 ? context.getString(text) : "IM not connected");
        }
        reload();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(mStoreObserver);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void reload() {
        if (mListView == null || mConversationType == null) {
            return;
        }
        mMessages.clear();
        // In this stub the whole history is read again on every store change, unlike IMKit, which
        // loads a conversation's history a page at a time as the list scrolls back.
        mMessages.addAll(RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId));
        ((ArrayAdapter<?>) mListView.getAdapter()).notifyDataSetChanged();
        mListView.setSelection(mMessages.size() - 1);
        if (isResumed()) {
            for (Message message : mMessages) {
                if (message.isReceived() && !message.isRead()) {
                    RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                    break;
                }
            }
        }
    }

    private CharSequence describe(Message message) {
        String sender = message.getSenderUserId();
        GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(mTargetId, sender);
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(sender);
        if (member != null && member.getNickname() != null) {
            sender = member.getNickname();
        } else if (user != null && user.getName() != null) {
            sender = user.getName();
        }
        return sender + ": " + summary(message.getContent());
    }

    private <T extends MessageContent> CharSequence summary(T content) {
        @SuppressWarnings("unchecked")
        MessageItemProvider<T> provider = RongIM.getMessageTemplate((Class<T>) content.getClass());
        if (provider != null) {
            return provider.getSummary(getContext(), content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }

    private <T extends MessageContent> void onMessageClick(View row, Message message) {
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null && listener.onMessageClick(getContext(), row, message)) {
            return;
        }
        @SuppressWarnings("unchecked")
        T content = (T) message.getContent();
        @SuppressWarnings("unchecked")
        MessageItemProvider<T> provider = RongIM.getMessageTemplate((Class<T>) content.getClass());
        if (provider != null) {
            provider.onItemClick(row, content, message);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /** Shown when the screen opens while the IM client is not connected. */
    public void onWarningDialog(String warning) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity()).setMessage(warning).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** Read receipts never come back in this stand-in, so this is not called. */
    public void onReadReceiptStateClick(Message message) {
    }

    /** Whether selecting messages ("more" mode) is offered; the stand-in list has no such mode. */
    public boolean showMoreClickItem() {
        return false;
    }

    /** Customer-service announcements; there is no customer service in this stand-in. */
    public void onShowAnnounceView(String chatRoomId, String content) {
    }

    /** Customer-service evaluation; there is no customer service in this stand-in. */
    public void onShowStarAndTabletDialog(String serviceId) {
    }

    /** The kit's actions for selected messages: none in this stand-in. */
    public List<IClickActions> getMoreClickActions() {
        return new ArrayList<>();
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup emoticonBoard) {
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)),
                null, null, null);
    }
}
