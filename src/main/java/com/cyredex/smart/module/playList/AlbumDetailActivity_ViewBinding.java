/*
 * Finds each view field of an AlbumDetailActivity in a view tree, assigns it, and wires two
 * clickable views to the activity's add2AppPlay and addToPlayList; unbind later undoes all of it.
 * The two-argument constructor does the lookups, so the views must already be in the tree when it
 * runs. Every lookup is required: the ButterKnife Utils helpers throw if an id is absent or the
 * view has another type, and the quoted field or method name goes into the message. unbind works
 * once; a second call throws.
 */
package com.cyredex.smart.module.playList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so it also marks whether bindings are still live.
   */
  private AlbumDetailActivity target;

  /**
   * Holds the select_next view only so unbind can take its click listener off again.
   */
  private View view7f0804e9;

  private View view7f080557;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // Uses the decor view as the search root, so lookups cover the whole window and not just the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.albumTag = Utils.findRequiredViewAsType(source, R.id.album_tag, "field 'albumTag'", QMUIFloatLayout.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llAddToRobotPlay = Utils.findRequiredViewAsType(source, R.id.ll_add_to_robot_play, "field 'llAddToRobotPlay'", LinearLayout.class);
    target.viewAddToRobot = Utils.findRequiredViewAsType(source, R.id.select_addtorobot, "field 'viewAddToRobot'", LinearLayout.class);
    target.layoutMoreControl = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'layoutMoreControl'", LinearLayout.class);
    target.viewVip = Utils.findRequiredViewAsType(source, R.id.view_vip, "field 'viewVip'", ConstraintLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.viewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomLayout'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
    // select_next is bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.select_next, "method 'add2AppPlay'");
    view7f0804e9 = view;
    // The debouncing listener drops a second click that comes before the first one's dispatch has
    // finished, so a fast double tap calls add2AppPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2AppPlay();
      }
    });
    // Same pattern as select_next: the view is kept in view7f080557 only for later listener
    // removal.
    view = Utils.findRequiredView(source, R.id.select_addtoplaylist, "method 'addToPlayList'");
    view7f080557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToPlayList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // A repeated unbind arrives here with target already null and fails at once instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even a partly finished unbind still blocks a second
    // call.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind.
    target.ivAlbum = null;
    target.tvPlayCount = null;
    target.tvMark = null;
    target.tvName = null;
    target.albumTag = null;
    target.tvNums = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.llAddToRobotPlay = null;
    target.viewAddToRobot = null;
    target.layoutMoreControl = null;
    target.viewVip = null;
    target.tvPrice = null;
    target.tvVipPrice = null;
    target.viewBg = null;
    target.bottomLayout = null;
    target.refreshLayout = null;
    target.emptyView = null;

    // The anonymous listeners capture target, so removing them stops later clicks from reaching
    // the activity.
    view7f0804e9.setOnClickListener(null);
    view7f0804e9 = null;
    view7f080557.setOnClickListener(null);
    view7f080557 = null;
  }
}
