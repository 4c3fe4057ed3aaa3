/*
 * Shows and edits the logged-in user's profile. init() wires each row to its action and fills the
 * nickname and phone rows from values stored in SpExUtils. A nickname change goes to the server
 * and is written to local storage only when the server accepts it. A phone change is read back
 * from storage when ChangePhoneActivity returns OK. Logout asks the server first, then clears
 * local state and restarts at the login screen whatever the server answered.
 */
package com.cyredex.smart.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.dialog.UpdateNicknameDialog;
import com.cyredex.smart.view.widget.SettingItem;

import io.rong.imkit.RongIM;

/**
 * 个人信息：换头像、改昵称、换手机号、退出登录。
 */
public class UserInfoActivity extends XFragmentActivity {

    /**
     * Request code passed to ChangePhoneActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CHANGE_PHONE = 1;

    private ImageView ivHead;
    private SettingItem itemNickname;
    private SettingItem itemPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.user_info_title;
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
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ivHead = findViewById(R.id.user_info_iv_head);
        itemNickname = findViewById(R.id.user_info_item_nickname);
        itemPhone = findViewById(R.id.user_info_item_phone);
        findViewById(R.id.user_info_layout_head).setOnClickListener(v -> Navigator.navigatePicSeleclt(this));
        itemNickname.setOnClickListener(v -> editNickname());
        itemPhone.setOnClickListener(v -> ChangePhoneActivity.startForResult(this, REQUEST_CHANGE_PHONE));
        findViewById(R.id.user_info_btn_logout).setOnClickListener(v -> logout());
        itemNickname.setLabelTips(SpExUtils.getUserName(""));
        itemPhone.setLabelTips(SpExUtils.getUserNumber());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 换完头像回来时重新加载
        GlideImageLoader.displayHead(this, ivHead);
    }

    private void editNickname() {
        UpdateNicknameDialog dialog = new UpdateNicknameDialog(this);
        dialog.setmTitle(getString(R.string.user_info_nickname_title));
        dialog.showDialog(SpExUtils.getUserName(""), text -> {
            // An empty entry is dropped without a request or a message.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mCompositeDisposable.add(ApiHelper.updateNickName(text).subscribe(resp -> {
                // Storage and the row change only on success, so a failed or errored request
                // leaves the old nickname in both.
                if (resp.isSuccess()) {
                    SpExUtils.setUserName(text);
                    itemNickname.setLabelTips(text);
                    showShortToast(R.string.user_info_nickname_success);
                } else {
                    showShortToast(R.string.user_info_nickname_fail);
                }
            }, throwable -> showShortToast(R.string.network_error)));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new number is read from SpExUtils, not from the returned Intent, and a cancelled
        // change leaves the row as it was.
        if (requestCode == REQUEST_CHANGE_PHONE && resultCode == RESULT_OK) {
            itemPhone.setLabelTips(SpExUtils.getUserNumber());
        }
    }

    /**
     * 服务器注销失败也在本地退出
     */
    private void logout() {
        mCompositeDisposable.add(ApiHelper.logout().subscribe(resp -> signOut(), throwable -> signOut()));
    }

    /**
     * 与被挤下线（IMManager）相同：清本地数据，断开融云，回到登录页并清空任务栈
     */
    private void signOut() {
        SpExUtils.login(false);
        SyncDataManager.logout();
        RongIM.getInstance().logout();
        LocalPlayer.getInstance().stop();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so Back
        // from the login screen cannot return to the profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
