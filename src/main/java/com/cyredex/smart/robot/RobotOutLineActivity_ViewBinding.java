/*
 * Binds RobotOutLineActivity's tv_3 and btn_esp views into its fields and routes button clicks to
 * onViewClicked, then undoes all of it in unbind. Lookups throw if either view is missing from the
 * source view, which defaults to the window's decor view. Clicks go through a debouncing listener,
 * so a second click arriving before the first is handled is dropped.
 */
package com.cyredex.smart.robot;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class RobotOutLineActivity_ViewBinding implements Unbinder {
  private RobotOutLineActivity target;

  private View espClickView;

  @UiThread
  public RobotOutLineActivity_ViewBinding(RobotOutLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotOutLineActivity_ViewBinding(final RobotOutLineActivity target, View source) {
    this.target = target;

    View view;
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_esp, "field 'mBtnEsp' and method 'onViewClicked'");
    target.mBtnEsp = Utils.castView(view, R.id.btn_esp, "field 'mBtnEsp'", Button.class);
    // Kept so unbind can detach the listener.
    espClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotOutLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above.
    this.target = null;

    target.mTv3 = null;
    target.mBtnEsp = null;

    espClickView.setOnClickListener(null);
    espClickView = null;
  }
}
