/*
 * Shows a notice with one action button whose behaviour depends on the current device's
 * DeviceInfo, read once in init. For a device whose screen value is "1", the tv_3 text is hidden
 * and the button becomes a plain acknowledgement that closes the screen. For any other device, the
 * text stays visible and the button opens ESP network setup through Navigator. The click handler
 * repeats the same test on the cached record, so label and action always agree.
 */
package com.cyredex.smart.robot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;

public class RobotOutLineActivity extends XFragmentActivity {
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.btn_esp)
    Button mBtnEsp;
    private DeviceInfo deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_out_line;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // No DeviceInfo for the current device id counts as a device without a screen, here and
        // on click.
        deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        if (deviceInfo != null && "1".equals(deviceInfo.screen)) { // 只有带屏幕的机器不显示连接wifi提示
            mTv3.setVisibility(View.GONE);
            mBtnEsp.setText(R.string.know_it);
        } else {
            mTv3.setVisibility(View.VISIBLE);
            mBtnEsp.setText(R.string.setting_item_esp_net_setting);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_TRANSPARENT;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @OnClick(R.id.btn_esp)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_esp:
                // Uses the deviceInfo read in init, so changes to the stored record after that are
                // not seen.
                if (deviceInfo != null && "1".equals(deviceInfo.screen)) {
                    finish();
                } else {
                    Navigator.navigateToEsp(this, true);
                }
                break;
        }
    }
}
