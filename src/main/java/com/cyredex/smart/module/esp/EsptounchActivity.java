/*
 * Hosts every step of the device network setup in one fragment container and offers public methods
 * the step fragments call to move on. Intent extras read in init set the mode, the device id and
 * the model flag; the flag is passed only to the robot settings step.
 */
package com.cyredex.smart.module.esp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;

/**
 * 设备配网向导：准备（蓝牙、定位、Wi-Fi）→ 填 Wi-Fi 密码 → 设备进入配网模式 → 配网并绑定 → 失败页。
 * 每一步替换上一步并进返回栈，返回键回到上一步；配网中和失败页的返回交给页面自己处理。
 */
public class EsptounchActivity extends XFragmentActivity {

    /**
     * true：只为已绑定的设备重新配网，不向服务器绑定，成功以服务器推送的 EspSuccessEvent 为准
     */
    public boolean isOnlyEsp;
    /**
     * 重新配网的设备 id
     */
    public long currentEspDeviceId;
    /**
     * 添加设备页选的机型（1..3），决定配网引导图
     */
    private int fromFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_esptounch;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.setting_item_esp_net_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isOnlyEsp = getIntent().getBooleanExtra("only_esp", false);
        currentEspDeviceId = getIntent().getLongExtra("current_esp_device_id", 0);
        // Missing extras leave false, 0 and 0.
        fromFlag = getIntent().getIntExtra("from_Index_device_select_flag", 0);
        // Only a fresh start adds the first step; after recreation the fragment manager restores
        // the current step. The first step is not on the back stack, so back from it leaves the
        // activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.esp_fragment_container, new EspPreFragment())
                    .commit();
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.esp_fragment_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * 填写 Wi-Fi 密码
     */
    public void setting() {
        show(new EspSettingFragment());
    }

    /**
     * 让设备进入配网模式
     */
    public void robotSettings(EspBean espBean, int type) {
        show(EspRobotSettingsFragment.newInstance(espBean, type, fromFlag));
    }

    /**
     * 配网并绑定，bundle 里是 EspBean（"args"）和类型（"type"）
     */
    public void touching(Bundle bundle) {
        show(EspTouchingFragment.newInstance(bundle));
    }

    public void touching(EspBean espBean, int type) {
        show(EspTouchingFragment.newInstance(espBean, type));
    }

    /**
     * 失败页，reason 见 EspFailFragment.FAIL_REASON_*
     */
    public void fail(int reason) {
        show(EspFailFragment.newInstance(reason));
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.esp_fragment_container);
        // On the configuring and failure pages, back goes to the page's own handler and the back
        // stack is not popped here.
        if (current instanceof EspTouchingFragment) {
            ((EspTouchingFragment) current).onViewClicked();
        } else if (current instanceof EspFailFragment) {
            ((EspFailFragment) current).onBackClicked();
        } else {
            // Other steps pop back to the previous step, or finish the activity from the first
            // one.
            super.onBackPressed();
        }
    }
}
