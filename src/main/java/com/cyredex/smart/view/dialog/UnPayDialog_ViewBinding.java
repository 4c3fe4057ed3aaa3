/*
 * Wires the close image in UnPayDialog's layout to its onClick, and removes that wiring on unbind.
 * Only the click is bound; no field of the dialog is set.
 */
package com.cyredex.smart.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class UnPayDialog_ViewBinding implements Unbinder {
  private UnPayDialog target;

  private View view7f0901f0;

  @UiThread
  public UnPayDialog_ViewBinding(final UnPayDialog target, View source) {
    this.target = target;

    View view;
    // A layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Further unbind calls throw, because target is now null.
    target = null;

    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
  }
}
