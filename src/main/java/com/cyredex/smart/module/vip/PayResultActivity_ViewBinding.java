/*
 * Binds the views of a PayResultActivity layout to the activity's fields and sends clicks on four
 * buttons to its onViewClicked method, then undoes both in unbind. The constructor must run after
 * the activity's content view is set, because every lookup is required and throws when its id is
 * not found. unbind may run once; after that the target is cleared and a second call throws. The
 * four View fields keep the click targets so unbind can detach their listeners, including the two
 * login buttons that have no field on the activity.
 */
package com.cyredex.smart.module.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btnView;

  private View btnCancelView;

  private View btnKgLoginView;

  private View btnKgNotLoginView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.ivPayState = Utils.findRequiredViewAsType(source, R.id.iv_pay_state, "field 'ivPayState'", ImageView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which lets one handler serve all four buttons.
        target.onViewClicked(p0);
      }
    });
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPayIng = Utils.findRequiredViewAsType(source, R.id.tv_pay_ing, "field 'tvPayIng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKG = Utils.findRequiredViewAsType(source, R.id.llKG, "field 'llKG'", LinearLayout.class);
    // This button is looked up only for its click, so it gets no field on the activity;
    // btnKgLoginView keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_kg_login, "method 'onViewClicked'");
    btnKgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kg_not_login, "method 'onViewClicked'");
    btnKgNotLoginView = view;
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
    PayResultActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means any repeated unbind hits the guard above and throws.
    this.target = null;

    target.ivPayState = null;
    target.tvPayState = null;
    target.btn = null;
    target.tvPayOrder = null;
    target.tvPayPrice = null;
    target.tvPayIng = null;
    target.btnCancel = null;
    target.llKG = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so these
    // views no longer keep it reachable.
    btnView.setOnClickListener(null);
    btnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnKgLoginView.setOnClickListener(null);
    btnKgLoginView = null;
    btnKgNotLoginView.setOnClickListener(null);
    btnKgNotLoginView = null;
  }
}
