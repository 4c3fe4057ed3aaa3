/*
 * Connects EspSettingFragment's annotated fields to views in the inflated layout and routes taps
 * on the next button to onViewClicked. The constructor looks up each id in source, failing for a
 * missing or wrongly typed view, and keeps the button so unbind can remove its listener. unbind
 * clears every field and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.cyredex.smart.module.esp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class EspSettingFragment_ViewBinding implements Unbinder {

    private EspSettingFragment target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View confirmBtnView;

    @UiThread
    public EspSettingFragment_ViewBinding(EspSettingFragment target, View source) {
        this.target = target;

        target.mApSsidTV = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'mApSsidTV'", TextView.class);
        target.mApPasswordET = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mApPasswordET'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mConfirmBtn' and method 'onViewClicked'");

        target.mConfirmBtn = Utils.castView(view, R.id.btn_next, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", RelativeLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", RelativeLayout.class);
        target.tvWifiError = Utils.findRequiredViewAsType(source, R.id.tv_wifi_desc_error, "field 'tvWifiError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EspSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mApSsidTV = null;
        target.mApPasswordET = null;
        target.mConfirmBtn = null;
        target.etName = null;
        target.etCode = null;
        target.tvWifiError = null;

        // Removing the listener drops the anonymous listener, which holds the fragment through
        // target.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }

}
