/*
 * Assigns BottomDialogFragment's annotated fields from the inflated layout and sends purchase
 * button clicks to its onViewClicked through a debouncing listener. ButterKnife.bind in the
 * fragment creates this binding, and unbind() undoes each assignment and the listener so the views
 * can be released.
 */
package com.cyredex.smart.module.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.BuyCourseView;

public class BottomDialogFragment_ViewBinding implements Unbinder {
  private BottomDialogFragment target;

  private View btnPurchase;

  @UiThread
  public BottomDialogFragment_ViewBinding(final BottomDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the description
    // string names the field in the error.
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.viewVip = Utils.findRequiredViewAsType(source, R.id.view_vip, "field 'viewVip'", BuyCourseView.class);
    target.viewOrigin = Utils.findRequiredViewAsType(source, R.id.view_origin, "field 'viewOrigin'", BuyCourseView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_purchase, "method 'onViewClicked'");
    btnPurchase = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // debounced, so a quick double tap does not start the purchase twice.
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
    BottomDialogFragment target = this.target;
    // Because target is nulled right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsPrice = null;
    target.viewVip = null;
    target.viewOrigin = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnPurchase.setOnClickListener(null);
    btnPurchase = null;
  }
}
