/*
 * Binds the views and click handlers of a VIP purchase screen onto a BuyVipActivity with
 * ButterKnife. The constructor looks up each required view under a root view and stores it in the
 * activity's fields. It also wires four clickable views to activity methods and keeps each clicked
 * view in a field here. unbind runs once after binding; it clears those fields and removes the
 * listeners.
 */
package com.cyredex.smart.module.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  private View view7f090571;

  private View view7f090570;

  private View view7f0905b8;

  private View view7f0900c7;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.recyclerviewMemberSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerview_member_special, "field 'recyclerviewMemberSpecial'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.vipGroup = Utils.findRequiredViewAsType(source, R.id.vip_group, "field 'vipGroup'", Group.class);
    // tv_invit_card is both a field and clickable, so it is fetched once, cast for the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_invit_card, "field 'tvInvitCard' and method 'MemberPrivileges'");
    target.tvInvitCard = Utils.castView(view, R.id.tv_invit_card, "field 'tvInvitCard'", TextView.class);
    view7f090571 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one is handled, so a
    // double tap does not call MemberPrivileges twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MemberPrivileges();
      }
    });
    target.ivVipSign = Utils.findRequiredViewAsType(source, R.id.iv_vip_sign, "field 'ivVipSign'", ImageView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.viewTryVip = Utils.findRequiredViewAsType(source, R.id.layout_new_vip_try, "field 'viewTryVip'", ConstraintLayout.class);
    target.groupMemberPrivileges = Utils.findRequiredViewAsType(source, R.id.vip_member_privileges, "field 'groupMemberPrivileges'", Group.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_invit, "method 'MemberPrivileges'");
    view7f090570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MemberPrivileges();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_argument, "method 'onViewClicked' and method 'onViewClicked'");
    view7f0905b8 = view;
    // Both onViewClicked overloads run on each click, the one taking the view first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try_pay, "method 'tryVip'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipActivity target = this.target;
    // Clearing target before the fields means a second unbind call fails this check and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMemberSpecial = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.vipGroup = null;
    target.tvInvitCard = null;
    target.ivVipSign = null;
    target.tvVipDesc = null;
    target.viewTryVip = null;
    target.groupMemberPrivileges = null;
    target.rvList = null;

    // Listeners are detached so the retained views stop calling back into the activity after
    // unbinding.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f090570.setOnClickListener(null);
    view7f090570 = null;
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
