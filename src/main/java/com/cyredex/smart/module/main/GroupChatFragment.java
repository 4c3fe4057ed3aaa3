/*
 * Lists the user's device groups from the local database and links each row to group chat, calls
 * or an H5 device page. initView builds the adapter first, then loads groups, attaches click
 * handlers and the message interceptor, and registers an unread-count observer for group
 * conversations. Unread totals live in unreadCount and loadCount. An observer change either zeroes
 * all badges or re-queries every group, while an incoming remote message re-queries only its own
 * group, and the resulting total is pushed to MainActivity. Messages whose sender is the local
 * user's id are deleted and hidden.
 */
package com.cyredex.smart.module.main;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.dialog.MultiFunctionCameraDialog;
import com.cyredex.smart.view.loading.LoadingNoData;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 群聊
 */
public class GroupChatFragment extends BaseFragment {

    public static final String TAG = "GroupChatFragment";
    @BindView(R.id.group_chat_list)
    RecyclerView mRvGroupChatList;
    @BindView(R.id.group_chat_empty)
    LoadingView loadingView;
    @BindView(R.id.group_chat_content)
    LinearLayout mGroupChatContent;


    private GroupChatRvAdapter mRvAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * unreadCount is the summed unread messages across groups. loadCount counts successful
     * per-group answers since the last full refresh and decides when that refresh is complete.
     */
    private int unreadCount, loadCount;

    /**
     * The adapter must exist before loadData and addListener, which both use mRvAdapter. The
     * observer registered last is removed in onDestroyView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();

        loadData();
        addListener();

        registerUnReadListener(true);

    }

    public void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mBaseActivity);
        mRvGroupChatList.setHasFixedSize(true);

        mRvAdapter = new GroupChatRvAdapter();
        mRvGroupChatList.setLayoutManager(mLayoutManager);
        mRvGroupChatList.setAdapter(mRvAdapter);
    }

    /**
     * Reads groups on an io thread and delivers them on the main thread. A non-empty list becomes
     * the adapter data; an empty one shows the group no-data state and hides the content with
     * INVISIBLE, which keeps its layout space.
     */
    public void loadData() {
        Disposable disposable = DbManager.getInstance().getGroupDao().getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Group>>() {
                    @Override
                    public void accept(List<Group> groups) throws Exception {
                        LogUtils.v(TAG,"groups.size=="+groups.size());
                        if (ObjectUtil.isNotEmpty(groups)) {
                            loadingView.showSuccess();
                            mGroupChatContent.setVisibility(View.VISIBLE);
                            mRvAdapter.setNewData(groups);
                        } else {
                            loadingView.showNoData(LoadingNoData.GROUP);
                            mGroupChatContent.setVisibility(View.INVISIBLE);
                        }

                    }
                });

        mCompositeDisposable.add(disposable);
    }


    public void addListener() {
        mRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Group group = (Group) adapter.getData().get(position);
                // Only rows whose product code equals A2020E, ignoring case, and that carry an H5
                // address open the H5 page; taps on other rows do nothing.
                if ("A2020E".equalsIgnoreCase(group.getProCode()) && ObjectUtil.isNotEmpty(group.getH5())) {
                    Navigator.navigateToH5DevicePage(mBaseActivity, group.getProName(), group.getH5(), group.getDeviceId());
                }
            }
        });

        mRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final Group group = (Group) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_chat_icon:
                        // A missing group or a device id of 0 leaves nothing to open. Otherwise
                        // the conversation id is the device id as text, and the title falls back
                        // to the app name when the nickname is empty.
                        if (group == null || group.getDeviceId() == 0) return;
                        RongIM.getInstance().startConversation(getContext(),
                                Conversation.ConversationType.GROUP,
                                String.valueOf(group.getDeviceId()),
                                TextUtils.isEmpty(group.getNickname()) ? getString(R.string.app_name) : group.getNickname());
                        break;
                    case R.id.iv_group_chat_camera:
                        // Capabilities are checked in this order and the first match wins, so a
                        // group with both monitor and live video starts a monitor call. A group
                        // with none of them does nothing.
                        if (group.multiFunctionCamera()) {
                            //多功能摄像头
                            showMultiFunctionCameraDialog(group);
                        } else if (group.hasPhotograph()) {
                            //拍照
                            robotTakePhoto();
                        } else if (group.hasMonitor()) {
                            //仅监听
                            callVideo(group.getDeviceId(), true, true, null);
                        } else if (group.hasLiveVideo()) {
                            //视频通话
                            callVideo(group.getDeviceId(), false, true, null);
                        } else if (group.hasLiveAudio()) {
                            callVideo(group.getDeviceId(), false, false, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //主动拦截本机消息（消息发送者是本机ID的），只显示远端消息
        RongIM.getInstance().setMessageInterceptor(new RongIM.MessageInterceptor() {
            @Override
            public boolean intercept(Message message) {

                // The local user id is converted to text so it can be compared with the sender id
                // string.
                if (message.getSenderUserId().equals(String.valueOf(SpExUtils.getUserId()))) {
                    //true表示拦截，应用不拿到新消息消息，SDK默认情况下不拦截任何消息
                    //false表示不拦截，应用可以拿到新消息消息
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    return true;
                } else {
                    //非数字，比如是聊天室
                    if (StringUtils.isNumeric(message.getTargetId())) {
                        // Only the group named by the message is re-queried, and that refresh also
                        // pushes the new total to MainActivity.
                        refreshUnReadWithId(Long.parseLong(message.getTargetId()));

                    }
                    return false;
                }
            }
        });
    }

    /**
     * Each dialog option maps to one callVideo mode or to the photo toast, and the dialog is
     * passed along to callVideo.
     */
    private void showMultiFunctionCameraDialog(final Group group) {
        final MultiFunctionCameraDialog dialog = new MultiFunctionCameraDialog(mBaseActivity);
        dialog.showDialog(group);
        dialog.setOnFunctionClickListener(new MultiFunctionCameraDialog.OnFunctionClickListener() {
            @Override
            public void onClickVideoChat(View view) {
                callVideo(group.getDeviceId(), false, true, dialog);
            }

            @Override
            public void onClickAudioChat(View view) {
                callVideo(group.getDeviceId(), false, false, dialog);
            }

            @Override
            public void onClickMonitor(View view) {
                callVideo(group.getDeviceId(), true, true, dialog);
            }

            @Override
            public void onClickTakePhoto(View view) {
                robotTakePhoto();
            }
        });
    }

    private void robotTakePhoto() {
        ToastUtils.showToast(mBaseActivity, "暂无拍照功能，敬请期待哦...", Gravity.CENTER, 3);
    }

    /**
     * isMonitor takes precedence over isVideo: (true, any) starts a monitor call, (false, true) a
     * video call and (false, false) an audio call. Nothing happens unless the host activity is an
     * XFragmentActivity, whose permission helper asks for phone state, camera, microphone and
     * storage together. The call starts only when all are granted; otherwise a not-allowed toast
     * appears.
     */
    private void callVideo(final long deviceId, final boolean isMonitor, final boolean isVideo, final MultiFunctionCameraDialog dialog) {
        if (getActivity() instanceof XFragmentActivity) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            mCompositeDisposable.add(((XFragmentActivity) getActivity()).mRxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isAccept) {
                    if (isAccept) {

                        if (isMonitor) {
                            //仅监听
                            RongCallKit.startSingleMonitorCall(getContext(), String.valueOf(deviceId));
                        } else if (isVideo) {
                            //视频通话
                            RongCallKit.startSingleCall(getContext(), String.valueOf(deviceId), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                        } else {
                            //聊天
                            RongCallKit.startSingleCall(getContext(), String.valueOf(deviceId), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                        }

                    } else {
                        Toast.makeText(getContext(), R.string.rc_voip_video_not_allowed, Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        }


    }

    /**
     * Called with the unread total reported by the observer. A positive value starts a full
     * recount: unreadCount and loadCount return to 0 and every group is re-queried. Zero clears
     * each group's badge locally and reports 0 to MainActivity at once.
     */
    public void clearUnread(int i) {
        unreadCount = 0;
        if (i > 0) {
            loadCount = 0;
            refreshUnReadWithId(0);
        } else {
            for (Group group : mRvAdapter.getData()) {
                if (group.getUnReadNum() != 0)
                    group.setUnReadNum(0);
            }
            mRvAdapter.notifyDataSetChanged();
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).updateUnread(unreadCount);
        }
    }


    /**
     * A familyId of 0 queries every group; any other value queries only the group whose device id
     * matches it. The total builds up in the callbacks as answers arrive.
     */
    private void refreshUnReadWithId(final long familyId) {
        for (final Group group : mRvAdapter.getData()) {
            //如果family为0，则刷新全部group，否则只刷新特定ID
            if (familyId != 0 && group.getDeviceId() != familyId) continue;
            RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, String.valueOf(group.getDeviceId()), new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // The count is added to the running total. For a single-group refresh, that
                    // group's previous count is replaced in the total by the new one.
                    unreadCount = unreadCount + integer - (familyId != 0 ? group.getUnReadNum() : 0);
                    loadCount++;
                    // This has to come after the total update, which reads the old count. For
                    // example, with a total of 5 and this group going from 2 to 3, the total
                    // becomes 5 + 3 - 2 = 6.
                    group.setUnReadNum(integer);
                    // The "refresh" payload asks for a partial rebind of only this row.
                    mRvAdapter.notifyItemChanged(mRvAdapter.getData().indexOf(group), "refresh");

                    loadSuccess(familyId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * A full refresh reports once loadCount reaches the item count, for example after the fourth
     * answer when there are four groups. A single-group refresh reports after every answer.
     */
    private void loadSuccess(long familyId) {
        if (loadCount == mRvAdapter.getItemCount() || familyId != 0) {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).updateUnread(unreadCount);
        }
    }

    /**
     * Forwards each unread-count change to clearUnread.
     */
    private IUnReadMessageObserver unReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            clearUnread(i);
        }
    };

    /**
     * Observes group conversations only; true adds the observer and false removes the same
     * instance.
     */
    private void registerUnReadListener(boolean isRegister) {
        if (isRegister)
            IMManager.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, new Conversation.ConversationType[]{Conversation.ConversationType.GROUP});
        else
            IMManager.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
    }

    @Override
    public void onDestroyView() {
        // Removes the observer added in initView and unregisters this fragment from RxBus.
        super.onDestroyView();
        registerUnReadListener(false);
        RxBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_group_chat;
    }

}
