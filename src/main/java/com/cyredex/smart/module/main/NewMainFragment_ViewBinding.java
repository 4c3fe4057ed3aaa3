/*
 * Finds the fragment's views by resource id under a source view, stores them in the fragment's
 * fields, and routes clicks on the speech entrance, add-or-change-device and search layouts to the
 * fragment's single onClick. The constructor does every lookup and listener setup in one pass.
 * unbind undoes it: it nulls the fragment's fields and detaches the three listeners. unbind can
 * run only once per binding, because clearing the target makes a second call throw. The three
 * clickable views are kept in their own fields so unbind can still reach them after the fragment's
 * references are cleared.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.banner.BannerViewAdult;
import com.cyredex.smart.view.loading.LoadingView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.wang.avi.AVLoadingIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewMainFragment_ViewBinding implements Unbinder {
  private NewMainFragment target;

  private View speechEntranceLayoutView;
  private View rlAddOrChangeDeviceLayoutView;
  private View rlSearchLayoutView;

  @UiThread
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.speech_entrance_layout, "field 'speech_entrance_layout' and method 'onClick'");
    target.speech_entrance_layout = Utils.castView(view, R.id.speech_entrance_layout, "field 'speech_entrance_layout'", RelativeLayout.class);
    speechEntranceLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.speech_entrance_avi = Utils.findRequiredViewAsType(source, R.id.speech_entrance_avi, "field 'speech_entrance_avi'", AVLoadingIndicatorView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.ivAddDevice = Utils.findRequiredViewAsType(source, R.id.iv_add_device, "field 'ivAddDevice'", ImageView.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_or_change_device_layout, "field 'rlAddOrChangeDeviceLayout' and method 'onClick'");
    target.rlAddOrChangeDeviceLayout = Utils.castView(view, R.id.rl_add_or_change_device_layout, "field 'rlAddOrChangeDeviceLayout'", LinearLayout.class);
    rlAddOrChangeDeviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMainSearch = Utils.findRequiredViewAsType(source, R.id.iv_main_search, "field 'ivMainSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_layout, "field 'rlSearchLayout' and method 'onClick'");
    target.rlSearchLayout = Utils.castView(view, R.id.rl_search_layout, "field 'rlSearchLayout'", RelativeLayout.class);
    rlSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // errorView is bound as a plain View, so no type check is made for it, unlike its neighbours.
    target.errorView = Utils.findRequiredView(source, R.id.view_error, "field 'errorView'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerViewAdult.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mClRootLayout = Utils.findRequiredViewAsType(source, R.id.cl_root_layout, "field 'mClRootLayout'", CoordinatorLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainFragment target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speech_entrance_layout = null;
    target.speech_entrance_avi = null;
    target.ivHead = null;
    target.ivAddDevice = null;
    target.tvAddDevice = null;
    target.ivTitleBack = null;
    target.rlAddOrChangeDeviceLayout = null;
    target.ivMainSearch = null;
    target.rlSearchLayout = null;
    target.errorView = null;
    target.banner = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mClRootLayout = null;
    target.emptyView = null;

    // The listeners are removed through the held view references because the anonymous listeners
    // capture the fragment and would otherwise keep it reachable from the view tree.
    speechEntranceLayoutView.setOnClickListener(null);
    speechEntranceLayoutView = null;
    rlAddOrChangeDeviceLayoutView.setOnClickListener(null);
    rlAddOrChangeDeviceLayoutView = null;
    rlSearchLayoutView.setOnClickListener(null);
    rlSearchLayoutView = null;
  }
}
