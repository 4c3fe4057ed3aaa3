/*
 * Finds and clears the two buttons of BindFailActivity. Each lookup fails at once if its id is
 * missing from the layout or has a different view type. Each binding instance can be unbound only
 * once.
 */
package com.cyredex.smart.module.device;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class BindFailActivity_ViewBinding implements Unbinder {
  private BindFailActivity target;

  @UiThread
  public BindFailActivity_ViewBinding(BindFailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindFailActivity_ViewBinding(BindFailActivity target, View source) {
    this.target = target;

    target.mBtnBindFailBack = Utils.findRequiredViewAsType(source, R.id.btn_bind_fail_back, "field 'mBtnBindFailBack'", Button.class);
    target.mBtnBindFailRetry = Utils.findRequiredViewAsType(source, R.id.btn_bind_fail_retry, "field 'mBtnBindFailRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFailActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBindFailBack = null;
    target.mBtnBindFailRetry = null;
  }
}
