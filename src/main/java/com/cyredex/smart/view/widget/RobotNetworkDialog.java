/*
 * Builds a network-problem dialog whose wording and main button depend on the current device's
 * screen field. A value of "1" hides the third text line and makes the button only close the
 * dialog. Any other value, including no stored device, shows the line and makes the button close
 * the dialog and open the ESP network setup screen.
 */
package com.cyredex.smart.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.utils.Navigator;

/**
 * 网络异常提示
 */
public class RobotNetworkDialog {

    private BaseDialog mBaseDialog;

    public RobotNetworkDialog(Activity activity) {
        // All view lookups below go through this dialog, so its layout must contain tv_3, btn_esp
        // and ib_close.
        mBaseDialog = new BaseDialog(activity, R.style.dialog, R.layout.dialog_robot_out_line);

        TextView tv3 = mBaseDialog.findViewById(R.id.tv_3);
        final Button btn_esp = mBaseDialog.findViewById(R.id.btn_esp);
        // No DeviceInfo for the current device id counts as a device without a screen.
        DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        String screen = deviceInfo == null ? null : deviceInfo.screen;

        if ("1".equals(screen)) {
            tv3.setVisibility(View.GONE);
            btn_esp.setText(R.string.know_it);
        } else {
            btn_esp.setText(R.string.setting_item_esp_net_setting);
            tv3.setVisibility(View.VISIBLE);
        }

        ImageButton ib_close = mBaseDialog.findViewById(R.id.ib_close);
        // The close button only dismisses, whatever the screen value.
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });

        btn_esp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
                // Uses the screen value read at construction, so the branch matches the label set
                // above.
                if (!"1".equals(screen)) {
                    Navigator.navigateToEsp(activity, true);
                }
            }
        });
    }

    /**
     * show and dismiss just forward to the wrapped dialog.
     */
    public void show() {
        if (mBaseDialog != null) {
            mBaseDialog.show();
        }
    }

    public void dismiss() {
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
        }
    }

}
