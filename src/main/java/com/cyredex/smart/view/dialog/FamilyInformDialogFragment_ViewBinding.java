/*
 * Connects FamilyInformDialogFragment's annotated fields and its onClick handler to views in an
 * inflated layout, and undoes that connection on unbind. The constructor looks up each required
 * view by id and casts it. It keeps the two clickable views in fields so unbind can later remove
 * their listeners. Both buttons route to the same target.onClick, which tells them apart by view
 * id.
 */
package com.cyredex.smart.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class FamilyInformDialogFragment_ViewBinding implements Unbinder {
  private FamilyInformDialogFragment target;

  private View view7f090541;

  private View view7f0905aa;

  @UiThread
  public FamilyInformDialogFragment_ViewBinding(final FamilyInformDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type, so a layout change that drops one of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f090541 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f0905aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyInformDialogFragment target = this.target;
    // A second unbind call fails rather than passing silently, because target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.line = null;

    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
  }
}
