/*
 * Confirms and binds a screen device whose serial number arrives in the intent extra
 * "scan_device_sn". On load it asks the server for the device's logo and name, and checks the
 * local device list. If the serial number is already in that list, it opens that device's detail
 * screen and finishes. Pressing bind shows a progress dialog and sends the bind request. Success
 * syncs data, makes the device current and goes to the main screen after one second; a failure
 * code shows a toast; a request error opens the bind-failure screen.
 */
package com.cyredex.smart.module.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.ApiErrorCode;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.esp.BindDeviceEvent;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.dialog.ScreenDeviceBindDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 绑定扫码获取的设备
 */
public class BindScreenDeviceActivity extends XFragmentActivity {


    public static final String TAG = "BindScreenDevice ";
    @BindView(R.id.tv_screen_device_logo)
    TextView mTvScreenDeviceLogo;
    @BindView(R.id.iv_screen_device_logo)
    ImageView mIvScreenDeviceLogo;
    @BindView(R.id.tv_screen_device_label)
    TextView mTvScreenDeviceLabel;
    @BindView(R.id.tv_screen_device_name)
    TextView mTvScreenDeviceName;
    @BindView(R.id.iv_bind_device_right_arrow)
    ImageView mIvBindDeviceRightArrow;
    @BindView(R.id.btn_bind_screen_device)
    Button mBtnBindScreenDevice;
    /**
     * Progress, success and dismiss dialog for the whole flow. It is created in initView, because
     * loadData and the bind click both use it.
     */
    private ScreenDeviceBindDialog mDialog;
    /**
     * Serial number read from the intent in loadData. It is null if the extra was absent, which
     * the local-list match below guards against.
     */
    private String deviceSn;

    @Override
    protected boolean hasToolbar() {
        return super.hasToolbar();
    }

    @Override
    protected boolean hasTitle() {
        return super.hasTitle();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.confirm_device_info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_screen_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        loadData();
        addListener();
    }

    public void initView() {
        mDialog = new ScreenDeviceBindDialog(BindScreenDeviceActivity.this);
    }

    public void loadData() {
        deviceSn = getIntent().getStringExtra("scan_device_sn");
        // 获取设备信息
        showDeviceInfo();
        // Compares the scanned serial number with every locally stored device. A match skips
        // binding and opens the detail screen of the stored device instead.
        List<DeviceInfo> deviceList = DataSource.provideDeviceInfoDataSource().getDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfo deviceInfo = deviceList.get(i);
            if(deviceSn != null && deviceSn.equals(deviceInfo.sn)) {
                mDialog.dismissDialog();
                finish();
                Navigator.navigateToDeviceDetail(BindScreenDeviceActivity.this,deviceInfo);
            }
        }

    }

    public void addListener() {
        //点击绑定
        mBtnBindScreenDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定弹框
                mDialog.bindingNow();

                bindScreenDevice();
            }
        });
    }


    private void bindScreenDevice() {
        // The name sent with the bind request is whatever the label shows at click time. That is
        // the server nickname or the app name if showDeviceInfo has finished, and otherwise the
        // layout's own text.
        mCompositeDisposable.add(SmartApiHelper.bindScreenDevice(deviceSn, mTvScreenDeviceName.getText().toString())
                .subscribe(new Consumer<Resp<DeviceInfo>>() {
            @Override
            public void accept(Resp<DeviceInfo> resp) throws Exception {
                if (resp.isSuccess()) {

                    mDialog.bindSuccess();
                    // 绑定完成后
                    SyncDataManager.syncDeviceAndGroupChatList();

                    final DeviceInfo boundDevice = resp.getData();

                    // 把deviceInfo更新为当前设备
                    DataSource.provideDeviceInfoDataSource().changeCurrentDevice(boundDevice.deviceId);
                    // Posting with a 1000 ms delay on the button's queue keeps the success dialog
                    // on screen for one second. After that the bind event goes out and the app
                    // moves to the main screen.
                    mBtnBindScreenDevice.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 绑定成功 进入首页
                            RxBus.getDefault().post(new BindDeviceEvent(boundDevice.deviceId));

                            Navigator.navigateToMain(BindScreenDeviceActivity.this);
                        }
                    }, 1000);
                } else {
                    mDialog.dismissDialog();
                    String code = resp.getCode();
                    // Codes 601 and 602 get their own messages. Any other failure code, including
                    // a null one, falls back to the CODE_611 message.
                    if (ApiErrorCode.CODE_601.getCode().equals(code)) {

                        ToastUtils.showToast(ApiErrorCode.CODE_601.getMsg());
                    } else if (ApiErrorCode.CODE_602.getCode().equals(code)) {

                        ToastUtils.showToast(ApiErrorCode.CODE_602.getMsg());
                    } else {

                        ToastUtils.showToast(ApiErrorCode.CODE_611.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request that errors out, as opposed to one the server rejects, leaves this
                // screen for the dedicated failure activity.
                mDialog.dismissDialog();
                // 跳转到绑定失败界面
                Navigator.navigateToBindFail(BindScreenDeviceActivity.this);
            }
        }));
    }

    /**
     * 获取设备信息
     */
    private void showDeviceInfo() {
        // Fills in the logo and name when the server succeeds. If the nickname is empty, the app
        // name is shown. Failures and errors change nothing, so the layout's defaults stay
        // visible.
        mCompositeDisposable.add(SmartApiHelper.getDeviceInfoBySn(deviceSn).subscribe(new Consumer<Resp<DeviceInfo>>() {
            @Override
            public void accept(Resp<DeviceInfo> resp) throws Exception {
                if (resp.isSuccess()) {
                    DeviceInfo data = resp.getData();
                    Glide.with(BindScreenDeviceActivity.this).load(data.head).into(mIvScreenDeviceLogo);
                    mTvScreenDeviceName.setText(ObjectUtil.isEmpty(data.nickname) ? getString(R.string.app_name) : data.nickname);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran, so no dialog was created.
        if (mDialog != null) {
            mDialog.dismissDialog();
        }

        RxBus.getDefault().unregister(this);
    }
}
