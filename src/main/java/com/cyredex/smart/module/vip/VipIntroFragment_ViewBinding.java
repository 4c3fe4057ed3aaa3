/*
 * Looks up the ViewPager under the given source view and stores it on VipIntroFragment; unbind()
 * clears it and throws on a second call.
 */
package com.cyredex.smart.module.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds VipIntroFragment's view pager.
 */
public class VipIntroFragment_ViewBinding implements Unbinder {
  private VipIntroFragment target;

  /**
   * There is no one-argument form; the caller supplies the view to search, which must contain
   * R.id.viewpager.
   */
  @UiThread
  public VipIntroFragment_ViewBinding(VipIntroFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
