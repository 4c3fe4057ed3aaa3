/*
 * Shows one device passed in as a Parcelable under DEVICE_INFO. From it the screen fills the logo,
 * nickname and id, then adjusts which rows appear: the switch button shows only for a non-current
 * device, network change is hidden for screen devices, and the rename icon is hidden for members.
 * The user's role comes from the local group-user table and decides whether tapping the name opens
 * the rename dialog. Renaming, switching the current device and unbinding each act on the stored
 * deviceInfo. Unbinding first asks for confirmation, then calls the server, and on success clears
 * the device's group chat and finishes.
 */
package com.cyredex.smart.module.device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.dialog.UpdateNicknameDialog;
import com.cyredex.smart.view.widget.FamilyInviteDialog;

import io.reactivex.functions.Consumer;
import io.rong.imlib.model.Conversation;

public class DeviceDetailActivity extends XFragmentActivity {

    /**
     * Intent extra key under which callers pass the DeviceInfo Parcelable.
     */
    public static final String DEVICE_INFO = "device_info";
    @BindView(R.id.tv_device_detail_label)
    TextView mTvDeviceDetailLabel;
    @BindView(R.id.tv_device_detail_label_name)
    TextView mTvDeviceDetailLabelName;
    @BindView(R.id.tv_device_id)
    TextView mTvDeviceId;
    @BindView(R.id.tv_device_id_name)
    TextView mTvDeviceIdName;
    @BindView(R.id.btn_device_change)
    Button mBtnDeviceChange;
    @BindView(R.id.iv_device_detail_logo)
    ImageView mIvDeviceDetailLogo;
    @BindView(R.id.tv_device_change_network)
    TextView mTvDeviceChangeNetwork;
    @BindView(R.id.tv_device_detail_icon)
    ImageView mTvDeviceDetailIcon;
    @BindView(R.id.tv_device_detail_icon3)
    ImageView mTvDeviceDetailIcon3;
    @BindView(R.id.line3_device_detail)
    View mLine3DeviceDetail;
    @BindView(R.id.btn_device_unbind)
    TextView mBtnDeviceUnbind;
    /**
     * Role of the current user in this device's group. It keeps the default 0 when there is no
     * group-user row. Only the value 1 allows renaming, and 0 also hides the rename icon.
     */
    private int userRole = 0;

    @Override
    protected boolean hasToolbar() {
        return super.hasToolbar();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.device_info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected boolean hasTitle() {
        return super.hasTitle();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        loadData();
        addListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stays null if the intent carries no DEVICE_INFO extra. In that case loadData fills nothing,
     * and the network and switch handlers do nothing.
     */
    private DeviceInfo deviceInfo;
    public void initView() {
    }

    public void loadData() {
        deviceInfo = getIntent().getParcelableExtra(DEVICE_INFO);
        LogUtils.e("DeviceDetail ", "deviceInfo " + deviceInfo);
        if (deviceInfo != null) {
            GlideImageLoader.display(this, deviceInfo.head, mIvDeviceDetailLogo, R.drawable.icon_device_logo);
            mTvDeviceDetailLabelName.setText(deviceInfo.nickname);
            mTvDeviceIdName.setText(String.valueOf(deviceInfo.deviceId));
            // A currentDevice of 1 means this device is already current, so the switch button is
            // hidden.
            mBtnDeviceChange.setVisibility(deviceInfo.currentDevice == 1 ? View.GONE : View.VISIBLE);
            // When screen is "1", the network-change text, its icon and the divider below them are
            // all hidden together.
            if("1".equals(deviceInfo.screen)) {
                mTvDeviceChangeNetwork.setVisibility(View.GONE);
                mTvDeviceDetailIcon3.setVisibility(View.GONE);
                mLine3DeviceDetail.setVisibility(View.GONE);
            }

            // The row is looked up by device id and the logged-in user's id. A missing row leaves
            // userRole at 0.
            GroupUser groupUser = DbManager.getInstance().getGroupUserDao().getGroupUser(deviceInfo.deviceId, SpExUtils.getUserId());
            if (groupUser != null) {
                userRole = groupUser.getRole();

                if(userRole == 0) {
                    // 成员不需要看到修改设备名称
                    mTvDeviceDetailIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public void addListener() {
        // 修改设备昵称
        mTvDeviceDetailLabelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 管理员才通过修改设备名称
                if(userRole == 1) {
                    showChangeDeviceNameDialog();
                }
            }
        });
        //修改网络
        mTvDeviceDetailIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo != null) {
                    Navigator.navigateToEsp(DeviceDetailActivity.this, true, deviceInfo.deviceId);
                }
            }
        });
        //切换当前设备
        mBtnDeviceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo != null) {
                    changeCurrentDevice();
                }
            }
        });
        // 解绑设备
        mBtnDeviceUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDeviceDialog();
            }
        });
    }

    private void showChangeDeviceNameDialog() {
        UpdateNicknameDialog updateNicknameDialog = new UpdateNicknameDialog(DeviceDetailActivity.this);
        // The dialog opens with the name currently on screen. An empty entry is rejected with a
        // 3000 ms centred toast and no request is sent.
        updateNicknameDialog.showDialog(mTvDeviceDetailLabelName.getText().toString(), new UpdateNicknameDialog.OnSaveListener() {
            @Override
            public void onSaveClick(final String etText) {
                if (TextUtils.isEmpty(etText)) {
                    ToastUtils.showToast(DeviceDetailActivity.this, "设备昵称不能为空", Gravity.CENTER, 3000);
                } else {
                    // 提交修改等待刷新界面
                    mCompositeDisposable.add(SmartApiHelper.updateDeviceName(deviceInfo.deviceId,etText).subscribe(new Consumer<Resp>() {
                        @Override
                        public void accept(Resp resp) throws Exception {
                            if (resp.isSuccess()) {
                                // The label is updated from the entered text only after the server
                                // confirms. The device list is then synced so other screens pick
                                // up the new name.
                                mTvDeviceDetailLabelName.setText(etText);
                                // 刷新成功
                                ToastUtils.showToast(getString(R.string.change_success));

                                // 同步设备列表
                                SyncDataManager.syncDeviceList();
                            } else {
                                ToastUtils.showToast(getString(R.string.change_fail));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
                }
            }
        });
    }

    /**
     * Switches the current device locally, with no server call. Hiding the button afterwards
     * matches the rule in loadData for a device that is already current.
     */
    private void changeCurrentDevice() {

        // 切换deviceInfo
        DataSource.provideDeviceInfoDataSource().changeCurrentDevice(deviceInfo.deviceId);

        mBtnDeviceChange.setVisibility(View.GONE);
        ToastUtils.showToast(getString(R.string.changed_to_current_device));

    }

    /**
     * Nothing is unbound until the user confirms. Cancel only closes the dialog.
     */
    private void showUnbindDeviceDialog() {

        FamilyInviteDialog.Builder dialog = new FamilyInviteDialog.Builder(DeviceDetailActivity.this);

        dialog.setMessage(getString(R.string.unbind_device_sure))
                .setPositiveButton(getString(R.string.sure), new FamilyInviteDialog.OnFamilyDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unbindDevice();
                    }
                }).setNegativeButton(getString(R.string.cancel), new FamilyInviteDialog.OnFamilyDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * On success the group conversation keyed by the device id as a string is cleared. The device
     * and group lists are then synced, and the screen closes. A server refusal and a request error
     * each show their own toast and keep the screen open.
     */
    private void unbindDevice() {

        mCompositeDisposable.add(SmartApiHelper.unbindScreenDevice(deviceInfo.deviceId).subscribe(new Consumer<Resp>() {
            @Override
            public void accept(Resp resp) throws Exception {
                Log.e("DeviceDetail ", " resp " + resp.toString());
                if(resp.isSuccess()) {
                    ToastUtils.showToast(getString(R.string.device_unbinded));
                    // 清除此群的会话
                    IMManager.getInstance().clearConversationAndMessage(String.valueOf(deviceInfo.deviceId), Conversation.ConversationType.GROUP);

                    SyncDataManager.syncDeviceAndGroupChatList();
                    // 跳出此界面
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.unbind_device_fail));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(getString(R.string.unbind_device_network_fail));
            }
        }));

    }

}
