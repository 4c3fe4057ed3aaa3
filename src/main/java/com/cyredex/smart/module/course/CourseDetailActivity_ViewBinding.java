/*
 * Finds every view the course detail activity needs by id and stores each one in the matching
 * activity field. Clicks from five views all go to the activity's single
 * onClickFragmentCourseDetail method. Those five views are also kept in private fields here so
 * that unbind can detach their listeners later. unbind reverses the work: it nulls every activity
 * field, then removes the five listeners, and it may run only once per binding.
 */
package com.cyredex.smart.module.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;
import com.cyredex.smart.view.widget.webview.SmartWebView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private CourseDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the four view
   * fields below.
   */
  private View imgVideoPlayView;

  private View tvAddToRobotView;

  private View tvVipNoFeePriceView;

  private View tvVipNoFeeSureView;

  private View btnPayView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: the view is found once, cast into its field,
    // remembered for unbind, and then given a listener.
    View view;
    target.imageAd = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_image_ad, "field 'imageAd'", ImageView.class);
    // The description string names both the field and the method, and it appears in the exception
    // if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.img_video_play, "field 'imgVideoPlay' and method 'onClickFragmentCourseDetail'");
    target.imgVideoPlay = Utils.castView(view, R.id.img_video_play, "field 'imgVideoPlay'", ImageView.class);
    imgVideoPlayView = view;
    // Debouncing listeners drop a repeat click that arrives before the earlier click's reset has
    // run, which guards against double taps. The clicked view is passed on so the handler can tell
    // by its id which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentCourseDetail(p0);
      }
    });
    target.progressVideoPlay = Utils.findRequiredViewAsType(source, R.id.progress_video_play, "field 'progressVideoPlay'", ProgressBar.class);
    target.aliVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_ad_video_player, "field 'aliVideoPlayerView'", AliVideoPlayerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_name, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_label, "field 'tvLabel'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_intro, "field 'tvIntro'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_tag, "field 'tvTag'", QMUIFloatLayout.class);
    target.tvListen = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_listen, "field 'tvListen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_to_robot, "field 'tvAddToRobot' and method 'onClickFragmentCourseDetail'");
    target.tvAddToRobot = Utils.castView(view, R.id.tv_add_to_robot, "field 'tvAddToRobot'", TextView.class);
    tvAddToRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentCourseDetail(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tablayout, "field 'tabLayout'", TabLayout.class);
    target.webViewIntroduce = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_webview_introduce, "field 'webViewIntroduce'", SmartWebView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.listLesson = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_lesson_list, "field 'listLesson'", RecyclerView.class);
    target.layoutPay = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_layout_pay, "field 'layoutPay'", ConstraintLayout.class);
    target.tvPriceVip = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_price_vip, "field 'tvPriceVip'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.fragment_course_detail_tv_price, "field 'tvPrice'", TextView.class);
    target.tvVipTag = Utils.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'tvVipTag'", TextView.class);
    // The toolbar title and the toolbar are looked up by shared ids, unlike the
    // fragment_course_detail-prefixed ids around them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutVipNoFee = Utils.findRequiredViewAsType(source, R.id.layout_vip_no_fee, "field 'layoutVipNoFee'", LinearLayout.class);
    // Both no-fee views send their clicks to the same handler as the other buttons, so the handler
    // must branch on the view id.
    view = Utils.findRequiredView(source, R.id.tv_vip_no_fee_price, "field 'tvVipNoFeePrice' and method 'onClickFragmentCourseDetail'");
    target.tvVipNoFeePrice = Utils.castView(view, R.id.tv_vip_no_fee_price, "field 'tvVipNoFeePrice'", TextView.class);
    tvVipNoFeePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentCourseDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_no_fee_sure, "field 'tvVipNoFeeSure' and method 'onClickFragmentCourseDetail'");
    target.tvVipNoFeeSure = Utils.castView(view, R.id.tv_vip_no_fee_sure, "field 'tvVipNoFeeSure'", TextView.class);
    tvVipNoFeeSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentCourseDetail(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.layoutFullScreen = Utils.findRequiredViewAsType(source, R.id.layout_full_screen, "field 'layoutFullScreen'", FrameLayout.class);
    // The pay button gets only a click listener and no activity field; its view is kept only so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.fragment_course_detail_btn_pay, "method 'onClickFragmentCourseDetail'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentCourseDetail(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled, so the activity's fields can still
    // be cleared afterwards.
    CourseDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAd = null;
    target.imgVideoPlay = null;
    target.progressVideoPlay = null;
    target.aliVideoPlayerView = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvIntro = null;
    target.tvTag = null;
    target.tvListen = null;
    target.tvAddToRobot = null;
    target.tabLayout = null;
    target.webViewIntroduce = null;
    target.nestedScrollview = null;
    target.listLesson = null;
    target.layoutPay = null;
    target.tvPriceVip = null;
    target.tvPrice = null;
    target.tvVipTag = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.layoutVipNoFee = null;
    target.tvVipNoFeePrice = null;
    target.tvVipNoFeeSure = null;
    target.loadingView = null;
    target.layoutVideo = null;
    target.layoutFullScreen = null;

    // Listeners are removed after the fields are cleared; without this step, each view would keep
    // a reference to the activity through its listener.
    imgVideoPlayView.setOnClickListener(null);
    imgVideoPlayView = null;
    tvAddToRobotView.setOnClickListener(null);
    tvAddToRobotView = null;
    tvVipNoFeePriceView.setOnClickListener(null);
    tvVipNoFeePriceView = null;
    tvVipNoFeeSureView.setOnClickListener(null);
    tvVipNoFeeSureView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
