/*
 * Lets the user pick which kind of device to bind. The three no-screen entries open the ESP flow
 * with a step flag, and the two screen entries open the capture screen. Each tap checks the
 * network, then drops fast repeat clicks, and only then navigates. While it is open, the activity
 * listens on RxBus for a bind-success event and finishes itself when one arrives. It unregisters
 * from RxBus in onDestroy.
 */
package com.cyredex.smart.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

/**
 * 设备选择
 */
public class MainDeviceSelectActivity extends XFragmentActivity {

    @BindView(R.id.ll_no_screen_1_layout)
    LinearLayout llNoScreen1Layout;
    @BindView(R.id.ll_no_screen_2_layout)
    LinearLayout llNoScreen2Layout;
    @BindView(R.id.ll_no_screen_3_layout)
    LinearLayout llNoScreen3Layout;
    @BindView(R.id.ll_have_screen_1_layout)
    LinearLayout llHaveScreen1Layout;
    @BindView(R.id.ll_have_screen_2_layout)
    LinearLayout llHaveScreen2Layout;

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainDeviceSelectActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_device_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setActionBarTitle(getString(R.string.main_device_select));
        bindDeviceSuccessClosePage();
    }

    private void bindDeviceSuccessClosePage() {
        // Subscribing with this as the tag is what lets onDestroy remove the subscription with
        // unregister(this).
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RxMessageEvent>() {
            @Override
            public void onEvent(RxMessageEvent message) {
                if (EmptyUtils.isNotEmpty(message)) {
                    // The constant is the receiver, so a null event type gives false, not an
                    // exception. The match ignores case, so "DEVICE_SETTING_BIND_SUCCESS" also
                    // closes the page.
                    if ("device_setting_bind_success".equalsIgnoreCase(message.getEventType())) {
                        finish();//绑定成功，关闭页面
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every RxBus subscription registered under this activity, so later bind events no
        // longer reach a destroyed page.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 无屏
     */
    public static final int NO_SCREEN_FROM_FLAG_1 = 1;//选择无屏 第一节点
    public static final int NO_SCREEN_FROM_FLAG_2 = 2;//选择无屏 第二节点
    public static final int NO_SCREEN_FROM_FLAG_3 = 3;//选择无屏 第三节点

    @OnClick({R.id.ll_no_screen_1_layout, R.id.ll_no_screen_2_layout, R.id.ll_no_screen_3_layout,
            R.id.ll_have_screen_1_layout, R.id.ll_have_screen_2_layout})
    public void onClick(View view) {
        // In each case, an offline tap shows a network-error toast and stops. A fast repeat click
        // is then dropped, and only after both checks does it navigate. Because the network check
        // comes first, an offline toast appears even for rapid repeat taps.
        switch (view.getId()) {
            case R.id.ll_no_screen_1_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                Navigator.navigateToEspFromIndex(this, NO_SCREEN_FROM_FLAG_1);
                break;
            case R.id.ll_no_screen_2_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                Navigator.navigateToEspFromIndex(this, NO_SCREEN_FROM_FLAG_2);
                break;
            case R.id.ll_no_screen_3_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                Navigator.navigateToEspFromIndex(this, NO_SCREEN_FROM_FLAG_3);
                break;
            // Both screen entries share the capture path and pass no flag.
            case R.id.ll_have_screen_1_layout:
            case R.id.ll_have_screen_2_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                Navigator.navigateToCapture(this);
                break;
        }
    }
}
