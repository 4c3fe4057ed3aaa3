/*
 * Binds TransferAdminDialog's title, list and two buttons to views in its inflated layout, and
 * routes both button clicks to its onClick. The constructor looks up each id as a required view,
 * so a missing or wrongly typed view fails at bind time rather than later. The two clickable views
 * are kept in fields so unbind can detach their listeners and drop every reference to the dialog's
 * views.
 */
package com.cyredex.smart.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class TransferAdminDialog_ViewBinding implements Unbinder {
  private TransferAdminDialog target;

  private View view7f0900f7;

  private View view7f0900da;

  @UiThread
  public TransferAdminDialog_ViewBinding(final TransferAdminDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_family_transfer_admin, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.confirm_btn, "field 'btnConfirm'", TextView.class);
    view7f0900f7 = view;
    // The debouncing listener filters rapid repeat taps, so a double tap cannot fire the confirm
    // callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.cancel_btn, "field 'btnCancel'", TextView.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAdminDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.tvTitle = null;
    target.rvContent = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    // Listeners are removed so the views no longer reference the dialog after unbinding.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
  }
}
