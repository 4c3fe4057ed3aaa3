/*
 * Member profile screen for one family group. start passes only the family and user ids. init
 * reloads the member from the local group-user table and closes the screen when none is stored.
 * showUser draws the profile and decides which actions to show from the viewer's own stored role,
 * where role 1 means administrator. Each action shows a progress dialog and sends one IMApiHelper
 * request held in mCompositeDisposable. On success it updates the stored data, redraws and shows a
 * toast. A failure shows the server message or a network-error toast.
 */
package com.cyredex.smart.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.view.dialog.FamilyInformDialogFragment;
import com.cyredex.smart.view.dialog.TransferAdminDialog;
import com.cyredex.smart.view.dialog.UpdateNicknameDialog;

/**
 * 家庭成员信息：自己可以修改在本家庭的昵称；管理员可以把管理员转让给其他成员，也可以把其他成员移出家庭。
 */
public class ChatUserInfoActivity extends BaseChatActivity {

    private static final String EXTRA_FAMILY_ID = "familyId";
    private static final String EXTRA_USER_ID = "userId";

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvEditName;
    private TextView tvPhone;
    private TextView tvRole;
    private TextView tvTransferAdmin;
    private TextView tvRemove;

    private long familyId;
    private GroupUser user;

    /**
     * Only ids go into the Intent, so the screen always shows the stored record rather than the
     * caller's possibly stale object.
     */
    public static void start(Context context, GroupUser user, long familyId) {
        Intent intent = new Intent(context, ChatUserInfoActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        intent.putExtra(EXTRA_USER_ID, user.getUserId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_user_info;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.chat_user_info_title;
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
        // A missing extra reads as 0 for either id.
        familyId = getIntent().getLongExtra(EXTRA_FAMILY_ID, 0);
        user = DbManager.getInstance().getGroupUserDao().getGroupUser(familyId, getIntent().getLongExtra(EXTRA_USER_ID, 0));
        // Returning right after finish keeps the view lookups and listeners below from running for
        // a member that is not stored.
        if (user == null) {
            finish();
            return;
        }
        ivAvatar = findViewById(R.id.iv_user_avatar);
        tvName = findViewById(R.id.tv_user_name);
        tvEditName = findViewById(R.id.tv_edit_user_name);
        tvPhone = findViewById(R.id.tv_user_phone);
        tvRole = findViewById(R.id.tv_user_role);
        tvTransferAdmin = findViewById(R.id.tv_transfer_admin);
        tvRemove = findViewById(R.id.tv_remove_member);

        tvEditName.setOnClickListener(v -> showRenameDialog());
        tvTransferAdmin.setOnClickListener(v -> showTransferAdminDialog());
        tvRemove.setOnClickListener(v -> showRemoveDialog());
        showUser();
    }

    private void showUser() {
        GlideImageLoader.loadCircleImage(this, user.getUserId(), user.getUpdatetime(), ivAvatar);
        // An empty nickname falls back to the app name, and that text then also prefills the
        // rename dialog.
        tvName.setText(TextUtils.isEmpty(user.getName()) ? getString(R.string.app_name) : user.getName());
        tvPhone.setText(user.getPassport());
        // Role 1 shows the administrator label; every other role shows nothing.
        tvRole.setText(user.getRole() == 1 ? getString(R.string.chat_user_admin) : "");

        boolean isMe = user.getUserId() == SpExUtils.getUserId();
        // When viewing someone else, the viewer's own membership row is loaded. If it is not
        // stored, me is null and the viewer counts as a non-admin, which hides both admin actions.
        GroupUser me = isMe ? user : DbManager.getInstance().getGroupUserDao().getGroupUser(familyId, SpExUtils.getUserId());
        boolean isAdmin = me != null && me.getRole() == 1;
        // Example: an admin viewing another member sees only remove. Viewing themselves, they see
        // rename and transfer. A non-admin viewing themselves sees only rename.
        tvEditName.setVisibility(isMe ? View.VISIBLE : View.GONE);
        tvTransferAdmin.setVisibility(isMe && isAdmin ? View.VISIBLE : View.GONE);
        tvRemove.setVisibility(!isMe && isAdmin ? View.VISIBLE : View.GONE);
    }

    private void showRenameDialog() {
        UpdateNicknameDialog dialog = new UpdateNicknameDialog(this);
        dialog.setmTitle(getString(R.string.chat_user_change_name_title));
        dialog.setHint(getString(R.string.chat_user_change_name_hint));
        // The dialog opens with the name currently on screen and hands the entered name to
        // updateUserName.
        dialog.showDialog(tvName.getText().toString(), this::updateUserName);
    }

    private void updateUserName(String name) {
        startProgressDialog();
        // The request carries no user id, which matches rename being offered only on the viewer's
        // own page.
        mCompositeDisposable.add(IMApiHelper.updateUserName(familyId, name).subscribe(resp -> {
            stopProgressDialog();
            if (resp.isSuccess()) {
                // The local row changes only after the server accepts, and showUser then redraws
                // from it.
                user.setName(name);
                DbManager.getInstance().getGroupUserDao().updateGroupUser(user);
                showUser();
                showShortToast(R.string.chat_user_change_name_success);
            } else {
                showShortToast(resp.getMsg());
            }
        }, throwable -> {
            stopProgressDialog();
            showShortToast(R.string.chat_user_net_error);
        }));
    }

    private void showTransferAdminDialog() {
        TransferAdminDialog dialog = new TransferAdminDialog();
        dialog.setTitle(getString(R.string.chat_user_transfer_admin_title));
        dialog.setGroupId(familyId);
        dialog.setConfirm_btnClickListener(this::transferAdmin);
        dialog.show(getSupportFragmentManager());
    }

    private void transferAdmin(long toUserId) {
        startProgressDialog();
        mCompositeDisposable.add(IMApiHelper.updateFamilyAdmin(familyId, toUserId).subscribe(resp -> {
            stopProgressDialog();
            if (resp.isSuccess()) {
                // Transfer is offered only on the viewer's own page, so user here is the current
                // admin. Dropping the role to 0 makes showUser hide the transfer button. The sync
                // below refreshes the new admin's role from the server.
                user.setRole(0);
                DbManager.getInstance().getGroupUserDao().updateGroupUser(user);
                showUser();
                SyncDataManager.syncGroupUsers(familyId);
                showShortToast(R.string.chat_user_transfer_admin_success);
            } else {
                showShortToast(resp.getMsg());
            }
        }, throwable -> {
            stopProgressDialog();
            showShortToast(R.string.chat_user_net_error);
        }));
    }

    private void showRemoveDialog() {
        FamilyInformDialogFragment dialog = new FamilyInformDialogFragment();
        dialog.setTitle(getString(R.string.chat_user_remove_confirm, tvName.getText()));
        dialog.setSure(getString(R.string.chat_user_remove));
        dialog.setCancel(getString(R.string.cancel));
        dialog.setListener(this::removeMember);
        dialog.show(getSupportFragmentManager());
    }

    private void removeMember() {
        startProgressDialog();
        // user is the member being viewed. Remove is offered only when that member is someone else
        // and the viewer is an admin.
        mCompositeDisposable.add(IMApiHelper.removeMember(familyId, user.getUserId()).subscribe(resp -> {
            stopProgressDialog();
            if (resp.isSuccess()) {
                // The stored member list is refreshed by the sync rather than by deleting the row
                // here. The screen then closes because the member is gone.
                SyncDataManager.syncGroupUsers(familyId);
                showShortToast(R.string.chat_user_remove_success);
                finish();
            } else {
                showShortToast(resp.getMsg());
            }
        }, throwable -> {
            stopProgressDialog();
            showShortToast(R.string.chat_user_net_error);
        }));
    }

    @Override
    public String getTargetId() {
        // The family id doubles as the chat target id.
        return String.valueOf(familyId);
    }
}
