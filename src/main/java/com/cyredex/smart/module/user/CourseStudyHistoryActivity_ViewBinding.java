/*
 * Connects CourseStudyHistoryActivity's tab strip and pager fields to their views, and clears them
 * later. The constructor looks up both views under the given root and fails if either is missing
 * or has a different type. unbind sets the fields to null and may run only once.
 */
package com.cyredex.smart.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.tab.SmartTabLayout;

/**
 * Binds CourseStudyHistoryActivity's tab layout and view pager.
 */
public class CourseStudyHistoryActivity_ViewBinding implements Unbinder {
  private CourseStudyHistoryActivity target;

  @UiThread
  public CourseStudyHistoryActivity_ViewBinding(CourseStudyHistoryActivity target) {
    // With only the activity given, the lookup root is its window's decor view, so binding must
    // happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyHistoryActivity_ViewBinding(CourseStudyHistoryActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyHistoryActivity target = this.target;
    // A second unbind throws because target is set to null on the first call; the fields are
    // cleared only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
