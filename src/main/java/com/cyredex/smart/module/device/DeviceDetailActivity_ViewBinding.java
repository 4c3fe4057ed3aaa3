/*
 * Looks up the device-detail screen's eleven views in a view tree and stores each one in a field
 * of DeviceDetailActivity, then clears those fields again on unbind. Binding has to happen after
 * the activity's layout is set, because every lookup is required and throws if its id is absent.
 * Each binding can be unbound only once.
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

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the same activity's fields can be nulled; null afterwards marks the
   * binding as cleared.
   */
  private DeviceDetailActivity target;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mIvDeviceDetailLogo = Utils.findRequiredViewAsType(source, R.id.iv_device_detail_logo, "field 'mIvDeviceDetailLogo'", ImageView.class);
    target.mTvDeviceDetailLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_detail_label, "field 'mTvDeviceDetailLabel'", TextView.class);
    target.mTvDeviceDetailLabelName = Utils.findRequiredViewAsType(source, R.id.tv_device_detail_label_name, "field 'mTvDeviceDetailLabelName'", TextView.class);
    target.mTvDeviceDetailIcon = Utils.findRequiredViewAsType(source, R.id.tv_device_detail_icon, "field 'mTvDeviceDetailIcon'", ImageView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mTvDeviceId'", TextView.class);
    target.mTvDeviceIdName = Utils.findRequiredViewAsType(source, R.id.tv_device_id_name, "field 'mTvDeviceIdName'", TextView.class);
    target.mTvDeviceChangeNetwork = Utils.findRequiredViewAsType(source, R.id.tv_device_change_network, "field 'mTvDeviceChangeNetwork'", TextView.class);
    target.mTvDeviceDetailIcon3 = Utils.findRequiredViewAsType(source, R.id.tv_device_detail_icon3, "field 'mTvDeviceDetailIcon3'", ImageView.class);
    // Only a plain View is needed for this line, so no cast is made.
    target.mLine3DeviceDetail = Utils.findRequiredView(source, R.id.line3_device_detail, "field 'mLine3DeviceDetail'");
    target.mBtnDeviceChange = Utils.findRequiredViewAsType(source, R.id.btn_device_change, "field 'mBtnDeviceChange'", Button.class);
    // The unbind button is bound as a TextView, so the layout may use a Button or a plain TextView
    // for it.
    target.mBtnDeviceUnbind = Utils.findRequiredViewAsType(source, R.id.btn_device_unbind, "field 'mBtnDeviceUnbind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the activity afterwards.
    this.target = null;

    // Nulling each field drops the activity's references into the view tree it is letting go of.
    target.mIvDeviceDetailLogo = null;
    target.mTvDeviceDetailLabel = null;
    target.mTvDeviceDetailLabelName = null;
    target.mTvDeviceDetailIcon = null;
    target.mTvDeviceId = null;
    target.mTvDeviceIdName = null;
    target.mTvDeviceChangeNetwork = null;
    target.mTvDeviceDetailIcon3 = null;
    target.mLine3DeviceDetail = null;
    target.mBtnDeviceChange = null;
    target.mBtnDeviceUnbind = null;
  }
}
