/*
 * Connects EspRobotSettingsFragment to its layout. The image and title views are stored in the
 * fragment, while the next and skip buttons get no field and only click listeners that call
 * onNextBtnClicked and onSkipBtnClicked. Both button views are kept here so unbind can remove
 * those listeners, and unbind must be called once.
 */
package com.cyredex.smart.module.esp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class EspRobotSettingsFragment_ViewBinding implements Unbinder {
  private EspRobotSettingsFragment target;

  private View nextBtnView;

  private View skipBtnView;

  @UiThread
  public EspRobotSettingsFragment_ViewBinding(final EspRobotSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, so a missing
    // view shows up when binding rather than later.
    target.actionTipPic = Utils.findRequiredViewAsType(source, R.id.action_tip_pic, "field 'actionTipPic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClicked'");
    nextBtnView = view;
    // Debounced so that rapid repeated taps reach onNextBtnClicked once instead of starting
    // several touching calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipBtnClicked'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EspRobotSettingsFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTipPic = null;
    target.title = null;

    // Listeners are cleared before the references are dropped, so the buttons stop calling into
    // the fragment.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
