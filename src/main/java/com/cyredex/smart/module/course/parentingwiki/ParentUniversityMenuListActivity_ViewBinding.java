/*
 * Butterknife binding for the category screen: the constructor finds the indicator, the pager and
 * the loading view by id under the given root and assigns them to the activity's fields.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind clears all three
 * fields and drops the target, so a second call throws.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParentUniversityMenuListActivity_ViewBinding implements Unbinder {
  private ParentUniversityMenuListActivity target;

  @UiThread
  public ParentUniversityMenuListActivity_ViewBinding(ParentUniversityMenuListActivity target) {
    // Searches the window's decor view, so it only finds the views once the activity's content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentUniversityMenuListActivity_ViewBinding(ParentUniversityMenuListActivity target,
      View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentUniversityMenuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.emptyView = null;
  }
}
