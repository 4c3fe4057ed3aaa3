/*
 * Looks up the activity's indicator, pager and empty view in the inflated layout, stores them in
 * the activity's fields, and clears those fields again on unbind.
 */
package com.cyredex.smart.module.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CourseChildActivity_ViewBinding implements Unbinder {
  private CourseChildActivity target;

  @UiThread
  public CourseChildActivity_ViewBinding(CourseChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChildActivity_ViewBinding(CourseChildActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChildActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.emptyView = null;
  }
}
