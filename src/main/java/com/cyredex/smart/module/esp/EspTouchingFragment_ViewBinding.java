/*
 * Generated Butter Knife binding that finds the exit button and wave view in the inflated layout
 * and assigns them to the fragment's fields, throwing at once if either is missing or of the wrong
 * type. Clicks on the exit button pass through a debouncing listener to exit().
 */
package com.cyredex.smart.module.esp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.WaveView;

public class EspTouchingFragment_ViewBinding implements Unbinder {
  private EspTouchingFragment target;

  private View btnExitView;

  @UiThread
  public EspTouchingFragment_ViewBinding(final EspTouchingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'exit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EspTouchingFragment target = this.target;
    // The target is nulled first, so a second unbind throws; the fields are then cleared and the
    // click listener removed from the stored button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExit = null;
    target.mWaveView = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
