/* Stand-in for RongCloud IMKit's RongIM (not served by any registry): the kit over the in-memory
   IM client (RongIMClient). It passes received messages through the app's interceptor and then to
   the app's receive listener, tells unread observers the unread totals, keeps the user/group info
   cache, and opens a conversation by the Uri "rong://<process>/conversation/<type>?targetId=&title="
   (an ACTION_VIEW the app's conversation activity answers; its ConversationFragment reads it). */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.MessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface MessageInterceptor {
        /** @return true to keep the message from the app (listener and screens) */
        boolean intercept(Message message);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, MessageItemProvider<?>> templates = new HashMap<>();
    private static ConversationClickListener conversationClickListener;
    private static RongIMClient.OnReceiveMessageListener receiveListener;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedCounts = new HashMap<>();
    private final Runnable unreadReporter = this::reportUnreadCounts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageInterceptor messageInterceptor;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The app key and push flag are ignored in this stub, unlike IMKit, which uses the key to tie
     * the app to its RongCloud service and sets up push from the flag.
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        RongIMClient client = RongIMClient.getInstance();
        client.init(context);
        client.setOnReceiveMessageListener(INSTANCE::onReceived);
        client.removeStoreObserver(INSTANCE.unreadReporter);
        client.addStoreObserver(INSTANCE.unreadReporter);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageTemplate(MessageItemProvider<?> provider) {
        synchronized (templates) {
            templates.put(provider.getContentType(), provider);
        }
    }

    /** The provider registered for this kind of message body, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends MessageContent> MessageItemProvider<T> getMessageTemplate(Class<T> contentType) {
        synchronized (templates) {
            return (MessageItemProvider<T>) templates.get(contentType);
        }
    }

    private boolean onReceived(Message message, int left) {
        MessageInterceptor interceptor;
        synchronized (this) {
            interceptor = messageInterceptor;
        }
        if (interceptor != null && interceptor.intercept(message)) {
            return true;
        }
        RongIMClient.OnReceiveMessageListener listener = receiveListener;
        return listener != null && listener.onReceived(message, left);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Nothing to set: the stand-in conversation screen always scrolls to the newest message. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** Nothing to set: the stand-in conversation screen always scrolls to the newest message. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Nothing to set: there is no other reader in this stand-in, so no read receipt comes back. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    public synchronized void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    /** The observer is told the current total at once, and again each time it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        synchronized (this) {
            unreadObservers.put(observer, types);
            reportedCounts.remove(observer);
        }
        mainHandler.post(unreadReporter);
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
        reportedCounts.remove(observer);
    }

    private void reportUnreadCounts() {
        Map<IUnReadMessageObserver, Integer> changed = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
                int count = RongIMClient.getInstance().getTotalUnreadCount(entry.getValue());
                Integer reported = reportedCounts.get(entry.getKey());
                if (reported == null || reported != count) {
                    reportedCounts.put(entry.getKey(), count);
                    changed.put(entry.getKey(), count);
                }
            }
        }
        for (Map.Entry<IUnReadMessageObserver, Integer> entry : changed.entrySet()) {
            entry.getKey().onCountChanged(entry.getValue());
        }
    }
}
