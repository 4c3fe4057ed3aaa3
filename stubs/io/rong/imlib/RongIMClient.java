/* Stand-in for RongCloud IMLib's RongIMClient (not served by any registry): the IM cloud can't be
   had, so this client keeps the whole IM store in memory, per user, for this process.
   - connect(token): the token the backend's getRongToken endpoint issues has the form
     "<userId>@<anything>"; that user is then connected. An empty token, or one without a user part
     before '@', or with white space, is refused with onTokenIncorrect (status TOKEN_INCORRECT).
   - A sent message is stored in its conversation; it is not delivered back to this client. There
     is no other side, so nothing arrives but what a test's own call hands in (receiveForTest,
     package private): a received (unread) copy, which goes through the receive listener.
   - Unread counts count received messages not yet marked read.
   All callbacks run on the main thread. */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, NOT_CONNECTED, INVALID_PARAMETER
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            DISCONNECTED, CONNECTED, TOKEN_INCORRECT, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still queued after this one
         */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** What one user has: conversations (in order of creation) and their messages. */
    private static class UserStore {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UserStore> stores = new HashMap<>();
    private final List<Runnable> storeObservers = new ArrayList<>();
    private Context context;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private int nextMessageId = 1;

    private RongIMClient() {
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized void connect(String token, ConnectCallback callback) {
        String userId = userIdOf(token);
        if (userId == null) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        currentUserId = userId;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            if (callback != null) {
                callback.onSuccess(userId);
            }
        });
        notifyStoreObservers();
    }

    private static String userIdOf(String token) {
        if (token == null || token.matches(".*\\s.*")) {
            return null;
        }
        int at = token.indexOf('@');
        return at > 0 ? token.substring(0, at) : null;
    }

    public synchronized void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyStoreObservers();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(() -> listener.onChanged(newStatus));
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Conversation screens and unread observers of the kit are told of every change of the store. */
    public synchronized void addStoreObserver(Runnable observer) {
        storeObservers.add(observer);
    }

    public synchronized void removeStoreObserver(Runnable observer) {
        storeObservers.remove(observer);
    }

    private void notifyStoreObservers() {
        for (Runnable observer : new ArrayList<>(storeObservers)) {
            post(observer);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private UserStore store() {
        if (currentUserId == null) {
            return null;
        }
        UserStore store = stores.get(currentUserId);
        if (store == null) {
            store = new UserStore();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static boolean inConversation(Message message, Conversation.ConversationType type, String targetId) {
        return message.getConversationType() == type && message.getTargetId() != null
                && message.getTargetId().equals(targetId);
    }

    private void add(UserStore store, Message message) {
        store.messages.add(message);
        String key = key(message.getConversationType(), message.getTargetId());
        if (!store.conversations.containsKey(key)) {
            store.conversations.put(key, new Conversation(message.getConversationType(), message.getTargetId()));
        }
    }

    private <T> void fail(ResultCallback<T> callback, ErrorCode code) {
        if (callback != null) {
            post(() -> callback.onError(code));
        }
    }

    private <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /**
     * pushContent and pushData are ignored here, while the real client uses them for the remote
     * push notification that offline receivers get.
     */
    public synchronized void sendMessage(Message message, String pushContent, String pushData,
                                         IRongCallback.ISendMessageCallback callback) {
        UserStore store = store();
        if (store == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                post(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        if (message.getConversationType() == null || message.getTargetId() == null || message.getContent() == null) {
            if (callback != null) {
                post(() -> callback.onError(message, ErrorCode.INVALID_PARAMETER));
            }
            return;
        }
        message.setSent(nextMessageId++, currentUserId, System.currentTimeMillis());
        message.setRead(true);
        add(store, message);
        if (callback != null) {
            post(() -> {
                callback.onAttached(message);
                callback.onSuccess(message);
            });
        }
        notifyStoreObservers();
    }

    /** For tests only: the message, sent by another user, reaches the connected user. */
    synchronized void receiveForTest(Message message, String senderUserId) {
        message.setSent(nextMessageId++, senderUserId, System.currentTimeMillis());
        // The received copy takes its own id, so one call to receiveForTest uses up two ids.
        Message copy = Message.receivedCopy(message, nextMessageId++);
        String userId = currentUserId;
        post(() -> deliver(userId, copy));
    }

    private void deliver(String userId, Message message) {
        OnReceiveMessageListener listener;
        synchronized (this) {
            if (!userId.equals(currentUserId) || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                return;
            }
            add(store(), message);
            listener = receiveListener;
        }
        notifyStoreObservers();
        if (listener != null) {
            // left is always 0 here because each message is delivered on its own, and the
            // listener's boolean result is never read.
            listener.onReceived(message, 0);
        }
    }

    public synchronized void getConversation(Conversation.ConversationType type, String targetId,
                                             ResultCallback<Conversation> callback) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.conversations.get(key(type, targetId)));
    }

    /** Conversations of the given types, the one with the latest message first. */
    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback,
                                                 Conversation.ConversationType... types) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : store.conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Map<Conversation, Long> latest = new HashMap<>();
        for (Conversation conversation : list) {
            long time = 0;
            for (Message message : store.messages) {
                if (inConversation(message, conversation.getConversationType(), conversation.getTargetId())) {
                    time = Math.max(time, message.getSentTime());
                }
            }
            latest.put(conversation, time);
        }
        Collections.sort(list, (a, b) -> Long.compare(latest.get(b), latest.get(a)));
        succeed(callback, list);
    }

    /** Messages of a conversation, oldest first (for the kit's conversation screen). */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        UserStore store = store();
        if (store != null) {
            for (Message message : store.messages) {
                if (inConversation(message, type, targetId)) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    public synchronized void removeConversation(Conversation.ConversationType type, String targetId,
                                                ResultCallback<Boolean> callback) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        boolean removed = store.conversations.remove(key(type, targetId)) != null;
        succeed(callback, removed);
        notifyStoreObservers();
    }

    public synchronized void clearMessages(Conversation.ConversationType type, String targetId,
                                           ResultCallback<Boolean> callback) {
        cleanHistory(type, targetId, Long.MAX_VALUE, callback);
    }

    /**
     * This stand-in has one store, so the "remote" history is the same as the local one: messages
     * of the conversation sent before the given time are removed.
     */
    public synchronized void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId,
                                                        long recordTime, OperationCallback callback) {
        cleanHistory(type, targetId, recordTime, callback == null ? null : new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode e) {
                callback.onError(e);
            }
        });
    }

    private void cleanHistory(Conversation.ConversationType type, String targetId, long before,
                              ResultCallback<Boolean> callback) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Iterator<Message> it = store.messages.iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if (inConversation(message, type, targetId) && message.getSentTime() <= before) {
                it.remove();
            }
        }
        succeed(callback, true);
        notifyStoreObservers();
    }

    public synchronized void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (messageIds == null || messageIds.length == 0) {
            fail(callback, ErrorCode.INVALID_PARAMETER);
            return;
        }
        Iterator<Message> it = store.messages.iterator();
        while (it.hasNext()) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                    break;
                }
            }
        }
        succeed(callback, true);
        notifyStoreObservers();
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                       ResultCallback<Boolean> callback) {
        UserStore store = store();
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        for (Message message : store.messages) {
            if (inConversation(message, type, targetId)) {
                message.setRead(true);
            }
        }
        succeed(callback, true);
        notifyStoreObservers();
    }

    public synchronized void getUnreadCount(Conversation.ConversationType type, String targetId,
                                            ResultCallback<Integer> callback) {
        if (store() == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        int count = 0;
        for (Message message : getHistoryMessages(type, targetId)) {
            if (message.isReceived() && !message.isRead()) {
                count++;
            }
        }
        succeed(callback, count);
    }

    /** Unread received messages in all conversations of the given types (0 when nobody is connected). */
    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        UserStore store = store();
        if (store == null) {
            return 0;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Message message : store.messages) {
            if (message.isReceived() && !message.isRead()
                    && (wanted.isEmpty() || wanted.contains(message.getConversationType()))) {
                count++;
            }
        }
        return count;
    }

    /**
     * There is no customer-service session in this stand-in, so an evaluation has nothing to go to.
     */
    public void evaluateCustomService(String companyId, int resolutionStatus,
                                      CustomServiceConfig.CSEvaSolveStatus status, String value,
                                      String label, String description, OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.INVALID_PARAMETER));
        }
    }
}
