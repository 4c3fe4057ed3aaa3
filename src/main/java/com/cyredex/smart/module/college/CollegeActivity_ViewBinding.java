/*
 * Connects CollegeActivity's four annotated view fields to views looked up by id, and sets them
 * back to null when unbound.
 */
package com.cyredex.smart.module.college;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollegeActivity_ViewBinding implements Unbinder {
  private CollegeActivity target;

  @UiThread
  public CollegeActivity_ViewBinding(CollegeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeActivity_ViewBinding(CollegeActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and fails otherwise. The quoted
    // text names the field in that failure message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.emptyView = null;
    target.img_header = null;
  }
}
