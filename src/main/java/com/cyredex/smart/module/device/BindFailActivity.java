/*
 * Shows the screen reached after binding a device fails, with two buttons and no title. Back goes
 * to the main screen through Navigator. Retry only finishes this activity, so the user returns to
 * whatever screen lies underneath it. init runs initView, loadData and addListener in that order,
 * and addListener needs both @BindView buttons set before it runs.
 */
package com.cyredex.smart.module.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;

public class BindFailActivity extends XFragmentActivity {


    @BindView(R.id.btn_bind_fail_back)
    Button mBtnBindFailBack;
    @BindView(R.id.btn_bind_fail_retry)
    Button mBtnBindFailRetry;

    @Override
    protected boolean hasToolbar() {
        return super.hasToolbar();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_screen_device_fail;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        loadData();
        addListener();
    }

    public void initView() {
    }

    public void loadData() {
    }

    public void addListener() {
        // This does not simply pop the stack: it jumps straight to the main screen, leaving the
        // binding flow behind.
        mBtnBindFailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Navigator.navigateToMain(BindFailActivity.this);
            }
        });

        mBtnBindFailRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the whole retry: the screen that launched the failed attempt comes
                // back, and the user can try again from there.
                finish();
            }
        });
    }


}
