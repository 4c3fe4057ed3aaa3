/*
 * Connects the activity's three annotated view fields to views found by id, and clears them again
 * on unbind. Each lookup fails with a message naming the field when its view is missing or has the
 * wrong type. After unbind the binding can't be reused.
 */
package com.cyredex.smart.module.recomm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChildrenCompleteActivity_ViewBinding implements Unbinder {
  private ChildrenCompleteActivity target;

  @UiThread
  public ChildrenCompleteActivity_ViewBinding(ChildrenCompleteActivity target) {
    // With no root view given, the window's decor view is searched, so the whole activity layout
    // is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildrenCompleteActivity_ViewBinding(ChildrenCompleteActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.play_vp_content, "field 'mViewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenCompleteActivity target = this.target;
    // A second unbind throws instead of silently running again, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.emptyView = null;
  }
}
