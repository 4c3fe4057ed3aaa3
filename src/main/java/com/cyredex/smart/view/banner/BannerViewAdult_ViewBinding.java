/*
 * ButterKnife binding that assigns BannerViewAdult's viewPager and points from views found by id
 * under a source view, and clears both on unbind. The one-argument constructor searches within the
 * target itself.
 */
package com.cyredex.smart.view.banner;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.ViewPagerSlide;

public class BannerViewAdult_ViewBinding implements Unbinder {
  private BannerViewAdult target;

  @UiThread
  public BannerViewAdult_ViewBinding(BannerViewAdult target) {
    this(target, target);
  }

  @UiThread
  public BannerViewAdult_ViewBinding(BannerViewAdult target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.layout_banner_viewpager, "field 'viewPager'", ViewPagerSlide.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.layout_banner_points_group, "field 'points'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewAdult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target means a second unbind throws instead of running again.
    this.target = null;

    target.viewPager = null;
    target.points = null;
  }
}
