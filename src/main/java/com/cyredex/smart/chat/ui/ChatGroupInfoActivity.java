/*
 * Shows one family group: its name, taken from the locally stored Group, and its member list,
 * streamed from the local group-user DAO into a RecyclerView. A caller opens it through start()
 * with the family id, which onCreate reads back before building the list, subscribing to the
 * members and registering an RxBus listener. The toolbar's right button invites a user by phone
 * number. The edit icon, made visible when the current user's member role is 1, renames the group
 * on the server and then in the local database. Every Rx subscription is kept in
 * mCompositeDisposable and disposed in onDestroy.
 */
package com.cyredex.smart.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.GroupInfoAdapter;
import com.cyredex.smart.chat.event.RxEventUpdateChat;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.source.remote.FamilyInfo;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.utils.JSONUtils;
import com.cyredex.smart.view.dialog.UpdateNicknameDialog;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能：群组信息管理
 */
public class ChatGroupInfoActivity extends BaseChatActivity {
    @BindView(R.id.et_my_family_name)
    TextView tvName;
    @BindView(R.id.rv_family)
    RecyclerView mRvFamily;
    @BindView(R.id.iv_edit_family_name)
    ImageView imgEdit;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    /**
     * Rx事件管理
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 家庭成员信息列表适配器
     */
    private GroupInfoAdapter mRvAdapter;
    /**
     * Family id read from the start() extra, or 0 when the extra is missing; it keys every DAO
     * lookup and server call here.
     */
    private long familyId;
    /**
     * Local Group row for familyId, or null when none is stored; it is used only for the title and
     * to persist a rename.
     */
    private Group group;

    /**
     * Stores familyId under the "data" key, which onCreate reads back with getLongExtra.
     */
    public static void start(Context context, long familyId) {
        Intent intent = new Intent(context, ChatGroupInfoActivity.class);
        intent.putExtra("data", familyId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_info;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.setting_item_my_family;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Group lookup and loadData, because both of them use familyId.
        familyId = getIntent().getLongExtra("data", 0);
        group = DbManager.getInstance().getGroupDao().getGroup(familyId);
        // Falls back to the app name when no Group is stored or its nickname is empty; for
        // example, a Group whose nickname is "" shows R.string.app_name.
        tvName.setText(group==null || TextUtils.isEmpty(group.getNickname())?getString(R.string.app_name):group.getNickname());
        initView();
        loadData();
        initListener();
    }

    public void initView() {
        mRvFamily.setHasFixedSize(true);
        mRvAdapter = new GroupInfoAdapter();
        mRvFamily.setLayoutManager(new LinearLayoutManager(this));
        mRvFamily.setAdapter(mRvAdapter);
        mRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is cast to GroupUser, so the adapter must hold only GroupUser rows;
                // the family id is passed along with the tapped member.
                GroupUser user = (GroupUser) adapter.getItem(position);
                ChatUserInfoActivity.start(ChatGroupInfoActivity.this,user,familyId);
            }
        });
    }

    @OnClick({R.id.iv_edit_family_name,R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                UpdateNicknameDialog dialog = new UpdateNicknameDialog(this);
                dialog.setmTitle(getString(R.string.chat_group_invite_title));
                dialog.setHint(getString(R.string.chat_group_invite_hint));
                dialog.setSubmit(getString(R.string.chat_group_invite_submit));
                // Before the dialog opens with empty text, input is limited to a phone keypad and
                // at most 11 characters.
                dialog.setInputType(InputType.TYPE_CLASS_PHONE);
                dialog.setMaxLength(11);
                dialog.showDialog("", new UpdateNicknameDialog.OnSaveListener() {
                    @Override
                    public void onSaveClick(String passport) {
                        // An empty entry only shows a toast; any non-empty text of up to 11
                        // characters is sent as the passport.
                        if (!TextUtils.isEmpty(passport))
                            inviteFriend(familyId,passport);
                        else
                            showShortToast("请输入手机号");
                    }
                });
                break;
            case R.id.iv_edit_family_name:
                UpdateNicknameDialog dialog1 = new UpdateNicknameDialog(this);
                dialog1.setmTitle(getString(R.string.chat_group_change_group_name_title));
                dialog1.setHint(getString(R.string.chat_group_change_group_name_hint));
                // The dialog starts from the name currently on screen, which may be the app-name
                // fallback.
                dialog1.showDialog(tvName.getText().toString(), new UpdateNicknameDialog.OnSaveListener() {
                    @Override
                    public void onSaveClick(String name) {
                        // Every callback in updateFamilyName closes the progress dialog opened
                        // here: success, server failure and network error.
                        startProgressDialog(getString(R.string.changing));
                        updateFamilyName(familyId,name);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 这里接收消息
     */
    private void initListener() {
        //监听群组更新事件
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RxEventUpdateChat>() {
            @Override
            public void onEvent(RxEventUpdateChat rxEventUpdateChat) {
                rxEventUpdateChat.getType();
            }
        });
    }

    public void loadData() {
        // Shows the loading state first; the member subscription later replaces it with either the
        // list or the error view.
        loadingView.showLoading();
        //获取数据库中存储的成员信息列表
        showFamilyMemberList();
    }

    /**
     * The DAO query runs on the io scheduler, and each list it emits replaces the adapter data on
     * the main thread. The subscription is kept in mCompositeDisposable so that onDestroy stops
     * it.
     */
    private void showFamilyMemberList() {
        //订阅家庭成员变化事件,以异步任务执行
        mCompositeDisposable.add(DbManager.getInstance().getGroupUserDao().getGroupUsers(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupUser>>() {
                    @Override
                    public void accept(List<GroupUser> users) throws Exception {
                        if (null != users && users.size() > 0) {
                            loadingView.showSuccess();
                            mRvAdapter.setNewData(users);
                            for (GroupUser member : users) {
                                // The edit icon becomes visible when the member whose id equals
                                // the stored user id has role 1. Nothing here hides it again, so a
                                // later list without that role leaves it shown.
                                if (member.getUserId() == SpExUtils.getUserId() && member.getRole() == 1) {
                                    imgEdit.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A null or empty list is treated as a load failure, not as an empty
                            // family.
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    private void loadError() {
        // Retry calls loadData again, which subscribes a second time and adds another disposable
        // to the same composite.
        loadingView.showDefaultError(mRvAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void inviteFriend(long familyId, String passport) {
        // The request body holds the family id and the typed phone number under "passport",
        // serialized by JSONUtils.getBodyParams.
        Map<String,Object> params = new HashMap<>();
        params.put("familyId",familyId);
        params.put("passport",passport);
        mCompositeDisposable.add(IMApiHelper.inviteChatUser(JSONUtils.getBodyParams(params))
                .subscribe(new Consumer<Resp<FamilyInfo>>() {
                    @Override
                    public void accept(Resp<FamilyInfo> resp) throws Exception {
                        if (resp.isSuccess()) {
                            showShortToast(getString(R.string.chat_group_invite_success));
                            // The invited user is not added to the adapter here; refreshing the
                            // members is left to syncGroupUsers for this family id.
                            SyncDataManager.syncGroupUsers(familyId);
                        } else {
                            showShortToast(resp.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showShortToast(getString(R.string.chat_group_invite_net_error));
                    }
                }));
    }

    private void updateFamilyName(long familyId, String name) {
        mCompositeDisposable.add(IMApiHelper.updateFamily(familyId, name)
                .subscribe(new Consumer<Resp<String>>() {
                    @Override
                    public void accept(Resp<String> resp) throws Exception {
                        if (resp.isSuccess()) {
                            stopProgressDialog();
                            // The label always updates on success, but the new name is written to
                            // the local database only when onCreate found a Group row.
                            tvName.setText(name);
                            if (group != null) {
                                group.setNickname(name);
                                DbManager.getInstance().getGroupDao().updateGroup(group);
                            }
                            showShortToast(getString(R.string.chat_group_change_group_name_title_success));
                        } else {
                            stopProgressDialog();
                            showShortToast(resp.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showShortToast(getString(R.string.chat_group_change_group_name_title_net_error));
                        stopProgressDialog();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the RxBus callback and every pending Rx result are dropped so
        // that none of them touches views once the screen is gone.
        RxBus.getDefault().unregister(this);
        mCompositeDisposable.dispose();
    }

    @Override
    public String getTargetId() {
        // The conversation id is the family id as text; for example, 42 becomes "42".
        return String.valueOf(familyId);
    }
}
