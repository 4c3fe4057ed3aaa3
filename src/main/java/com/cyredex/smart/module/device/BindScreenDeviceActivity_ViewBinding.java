/*
 * Finds the six views of BindScreenDeviceActivity in a root view and assigns them to the
 * activity's fields. unbind nulls them again. Every lookup is required, so a missing id or a
 * mismatched type such as a TextView where an ImageView is expected fails at bind time, not at
 * first use.
 */
package com.cyredex.smart.module.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class BindScreenDeviceActivity_ViewBinding implements Unbinder {
  private BindScreenDeviceActivity target;

  @UiThread
  public BindScreenDeviceActivity_ViewBinding(BindScreenDeviceActivity target) {
    // The activity's decor view is the root, so its content must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindScreenDeviceActivity_ViewBinding(BindScreenDeviceActivity target, View source) {
    this.target = target;

    // The error message passed in names the field, so a failed lookup points straight at the field
    // it was meant to fill.
    target.mTvScreenDeviceLogo = Utils.findRequiredViewAsType(source, R.id.tv_screen_device_logo, "field 'mTvScreenDeviceLogo'", TextView.class);
    target.mIvScreenDeviceLogo = Utils.findRequiredViewAsType(source, R.id.iv_screen_device_logo, "field 'mIvScreenDeviceLogo'", ImageView.class);
    target.mTvScreenDeviceLabel = Utils.findRequiredViewAsType(source, R.id.tv_screen_device_label, "field 'mTvScreenDeviceLabel'", TextView.class);
    target.mTvScreenDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_screen_device_name, "field 'mTvScreenDeviceName'", TextView.class);
    target.mIvBindDeviceRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_bind_device_right_arrow, "field 'mIvBindDeviceRightArrow'", ImageView.class);
    target.mBtnBindScreenDevice = Utils.findRequiredViewAsType(source, R.id.btn_bind_screen_device, "field 'mBtnBindScreenDevice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindScreenDeviceActivity target = this.target;
    // Throws when the target has already been cleared, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, including the ones the activity only reads at setup.
    target.mTvScreenDeviceLogo = null;
    target.mIvScreenDeviceLogo = null;
    target.mTvScreenDeviceLabel = null;
    target.mTvScreenDeviceName = null;
    target.mIvBindDeviceRightArrow = null;
    target.mBtnBindScreenDevice = null;
  }
}
