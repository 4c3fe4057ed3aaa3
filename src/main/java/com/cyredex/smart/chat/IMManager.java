/*
 * Wraps the RongIM SDK as a process-wide singleton. init must run once with a Context before
 * anything else: it starts the SDK, sets read-receipt types, conversation and connection
 * listeners, the receive listener and voice providers, then tries to reconnect with the cached
 * token. connectIM and getToken form the connection path: a successful connect opens the per-user
 * database and reports the user online, and an incorrect token, when allowed, fetches a new one
 * from the server and connects again. The other methods are thin wrappers over SDK cache,
 * conversation and unread-count calls.
 */
package com.cyredex.smart.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elnovex.shop.net.Resp;
import com.google.gson.Gson;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.CommandBean;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.utils.GlobalDialogManager;
import com.cyredex.smart.utils.JSONUtils;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.HQVoiceMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.NotificationMessage;

import java.util.HashMap;
import java.util.List;

public class IMManager {
    public static final String TAG = "RONG IM";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static IMManager instance;
    /**
     * Application context stored by init; it stays null until init runs, and the connection
     * callbacks and kicked-offline handling use it for toasts and to start LoginActivity.
     */
    private Context context;

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    private IMManager() {
    }

    public void init(Context app) {
        // Keeps the application context rather than the argument, so the singleton holds no
        // reference to a shorter-lived context such as an Activity.
        context = app.getApplicationContext();

        initPush();
        //RongIM setting
        initRongIM(app);
        initReadReceiptConversation();
        initConversation();
        initConnectStateChangeListener();
        initOnReceiveMessage(app);
        RongIM.registerMessageTemplate(new VoiceMessageItemProvider(app));
        RongIM.registerMessageTemplate(new HQVoiceMessageItemProvider(app));
        // Runs last, so the connection-status and receive listeners are already set when a
        // connection begins.
        cacheConnectIM();

    }

    /**
     * Reconnects on start-up only when not already connected, the user is marked logged in and a
     * token is cached; passing true lets an incorrect cached token trigger a fresh getToken.
     */
    private void cacheConnectIM() {
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        String token = SpExUtils.getRongToken();
        if (!SpExUtils.isLogin() || TextUtils.isEmpty(token)) {
            return;
        }
        connectIM(token, true);
    }

    public void evaluateCustomService(String companyId, int resolutionStatus, CustomServiceConfig.CSEvaSolveStatus status, String value, String label, String description) {
        // The null callback means the outcome is never reported to the caller.
        RongIMClient.getInstance().evaluateCustomService(companyId, resolutionStatus, status, value, label, description, null);
    }

    /**
     * Clears local messages and the server-side history up to the current time; the remote call
     * starts right away rather than after the local clear, and both results are ignored.
     */
    public void cleanHistoryMessage(Conversation.ConversationType conversationType, String id) {
        RongIM.getInstance().clearMessages(conversationType, id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, id, System.currentTimeMillis(), null);
    }

    /**
     * Returning true from a listener method marks the event handled, so portrait taps and message
     * long-presses get no default handling; the methods returning false leave the event to the
     * SDK.
     */
    private void initConversation() {

        setMyExtensionModule();

        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {

                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return true;
            }
        });
    }


    /**
     * 设置扩展模块
     *
     */
    public void setMyExtensionModule() {
        // Unregisters the first DefaultExtensionModule found, if any; a null list or no match
        // leaves the registered modules unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
    }

    /**
     * Refreshes the SDK cache only when there is no cached entry, the name differs, or the cached
     * portrait is null or differs; for example a cached entry with the same name and the same
     * non-null Uri causes no refresh.
     */
    public void updateUserInfoCache(String userId, String nickName, Uri portraitUri) {
        UserInfo origUserInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (origUserInfo == null || !origUserInfo.getName().equals(nickName) || origUserInfo.getPortraitUri() == null || !origUserInfo.getPortraitUri().equals(portraitUri)) {
            UserInfo userInfo = new UserInfo(userId, nickName, portraitUri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Same rule as updateUserInfoCache, applied to the cached group name and portrait.
     */
    public void updateGroupInfoCache(String groupId, String name, Uri portraitUri) {
        Group group = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        if (group == null || !group.getName().equals(name) || group.getPortraitUri() == null || !group.getPortraitUri().equals(portraitUri)) {
            group = new Group(groupId, name, portraitUri);
            RongIM.getInstance().refreshGroupInfoCache(group);
        }

    }

    /**
     * Refreshes only when no member entry is cached or its nickname differs from the given one.
     */
    public void updateGroupMemberInfoCache(String groupId, String userId, String nickname) {
        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        if (groupUserInfo == null || !groupUserInfo.getNickname().equals(nickname)) {
            groupUserInfo = new GroupUserInfo(groupId, userId, nickname);
            RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
        }
    }

    public String getCurrentId() {
        return RongIM.getInstance().getCurrentUserId();
    }

    /**
     * Runs three asynchronous steps in order: look up the conversation, clear its messages, and
     * remove the conversation only after the clear succeeds; any error stops the chain silently.
     * An empty targetId returns before any SDK call.
     */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType conversationType) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    /**
     * 初始化 RongIM 融云IM
     *
     * @param context
     */
    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_APP_KEY", true);
    }

    private void initPush() {
    }

    /**
     * Read receipts are enabled for private, group and encrypted conversations only.
     */
    private void initReadReceiptConversation() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.ENCRYPTED};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    private void initConnectStateChangeListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Being signed in elsewhere resets the login flag, logs out sync and IM, starts
                // LoginActivity and stops local playback; an exception at any step skips the
                // remaining steps and is only printed.
                if (connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    try {
                        SpExUtils.login(false);
                        SyncDataManager.logout();
                        RongIM.getInstance().logout();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK is needed because the stored context is the application
                        // context, not an Activity; CLEAR_TASK removes the existing activities so
                        // the user lands only on login.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        LocalPlayer.getInstance().stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (connectionStatus.equals(ConnectionStatus.TOKEN_INCORRECT)) {
                }
            }
        });
    }

    /**
     * IMLib 接收消息监听
     *
     */
    private void initOnReceiveMessage(Context app) {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @SuppressLint("CheckResult")
            @Override
            public boolean onReceived(Message message, int i) {
                // Command messages carry JSON that is turned into a CommandBean and handed to
                // SyncDataManager on the main thread; a null result from Gson, as for null data,
                // is dropped, and the message still returns true.
                if (message.getContent() instanceof CommandMessage) {
                    LogUtils.v(TAG, "command" + ((CommandMessage) message.getContent()).getData());
                    CommandBean commandBean = new Gson().fromJson(((CommandMessage) message.getContent()).getData(), CommandBean.class);
                    if (commandBean != null) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                SyncDataManager.received(commandBean);
                            }
                        });

                    }

                    return true;
                } else if (message.getContent() instanceof VoiceMessage) {
                    // Voice messages raise a system notification only while the app is not in the
                    // foreground, and also return true; every other content type returns false.
                    if (!GlobalDialogManager.isApplicationInForeground()) {
                        NotificationMessage.getInstance().showNotification(app, message);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 注册未读消息监听
     *
     * @param observer            未读消息监听器
     * @param conversationTypeArr 会话类型数组
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] conversationTypeArr) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypeArr);
    }

    /**
     * 取消未读消息监听
     *
     * @param observer 未读消息监听器
     */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * 清空会话未读数
     */
    public void clearMessageUnreadStatus(Conversation.ConversationType[] conversationTypeArr) {
        // Lists conversations of the given types and clears unread status for each one; an empty
        // or null list changes nothing, and list errors are ignored.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, conversationTypeArr);
    }

    public LiveData<List<UserInfo>> getGroupMembers(String targetId) {
        // Filled asynchronously with postValue, so observers get the value later; null is posted
        // both when no member provider is registered and when the provider itself returns null.
        MutableLiveData<List<UserInfo>> result = new MutableLiveData<>();
        RongIM.IGroupMembersProvider groupMemberProvider = RongMentionManager.getInstance().getGroupMembersProvider();
        if (groupMemberProvider == null) {
            result.postValue(null);
        } else {
            groupMemberProvider.getGroupMembers(targetId, new RongIM.IGroupMemberCallback() {
                @Override
                public void onGetGroupMembersResult(List<UserInfo> mentionedMemberList) {
                    result.postValue(mentionedMemberList);
                }
            });
        }
        return result;
    }

    /**
     * 退出登录
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * 连接融云IM 服务
     *
     * @param token 融云token
     */
    public void connectIM(String token, boolean getTokenOnIncorrect) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // With getTokenOnIncorrect true a new token is requested and getToken connects
                // again with it; otherwise the user only sees the disconnect toast.
                if (getTokenOnIncorrect) {
                    getToken();
                    LogUtils.v(TAG, "init refresh");
                } else {
                    ToastUtils.showShortToast(context, context.getString(R.string.rc_notice_disconnect));
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.v(TAG, "rong userid" + s);

                // The returned user id keys the local database, which is opened before the online
                // notice is sent.
                DbManager.getInstance().openDb(s);
                SyncDataManager.sendOnLine();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.v(TAG, "init fail");
                ToastUtils.showShortToast(context, context.getString(R.string.rc_notice_disconnect));
            }

        });
    }

    @SuppressLint("CheckResult")
    private void getToken() {
        // The request body is built by JSONUtils.getBodyParams from the current user id and code
        // 1.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", SpExUtils.getUserId());
        hashMap.put("code", 1);
        IMApiHelper.getRongToken(JSONUtils.getBodyParams(hashMap))
                .subscribe(new Consumer<Resp<String>>() {
                    @Override
                    public void accept(Resp<String> r) throws Exception {
                        // Only a successful response with a non-empty token is saved and used to
                        // reconnect, again allowing a refresh; an unsuccessful response does
                        // nothing and a failure is only logged.
                        if (r.isSuccess() && !TextUtils.isEmpty(r.getData())) {
                            SpExUtils.setRongToken(r.getData());
                            connectIM(r.getData(), true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.v(TAG, "get token fail");
                    }
                });
    }

    /**
     * 获取当前连接状态
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {

        // Reads the SDK's current status directly; cacheConnectIM uses the same status check to
        // skip reconnecting.
        return RongIM.getInstance().getCurrentConnectionStatus();

    }

}
