/*
 * Connects EspFailFragment to its inflated layout by storing the confirm Button and the tvOver
 * TextView in the fragment and routing their clicks to confirm(View) and onViewClicked(). Both
 * clicked views are kept in fields so unbind can detach their listeners. unbind must be called
 * once, and afterwards the fragment holds no references to these views.
 */
package com.cyredex.smart.module.esp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class EspFailFragment_ViewBinding implements Unbinder {
  private EspFailFragment target;

  private View confirmBtnView;

  private View tvOverView;

  @UiThread
  public EspFailFragment_ViewBinding(final EspFailFragment target, View source) {
    this.target = target;

    // One local is reused for both lookups, because each view is stored in a field and also given
    // a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm_btn, "field 'confirm'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread, so
    // a quick double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so here confirm gets the real button, unlike the null it
        // gets on a back press.
        target.confirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    tvOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EspFailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.tvOver = null;

    // Listeners are removed before the views are dropped, so the buttons stop calling into the
    // released fragment.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    tvOverView.setOnClickListener(null);
    tvOverView = null;
  }
}
