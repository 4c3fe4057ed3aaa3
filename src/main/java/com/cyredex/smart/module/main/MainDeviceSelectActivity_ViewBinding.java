/*
 * Connects MainDeviceSelectActivity's five entry layouts to its fields and routes a tap on any of
 * them to its onClick, which tells them apart by view id. For each view, the constructor finds it
 * under the given root, casts it to LinearLayout, keeps a private reference and installs a
 * debouncing listener. unbind nulls the activity's fields and removes every listener through those
 * references, and it may be called only once.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class MainDeviceSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  private MainDeviceSelectActivity target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  private View llNoScreen1View;

  private View llNoScreen2View;

  private View llNoScreen3View;

  private View llHaveScreen1View;

  private View llHaveScreen2View;

  @UiThread
  public MainDeviceSelectActivity_ViewBinding(MainDeviceSelectActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDeviceSelectActivity_ViewBinding(final MainDeviceSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing,
    // and castView throws in the same way if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_no_screen_1_layout, "field 'llNoScreen1Layout' and method 'onClick'");
    target.llNoScreen1Layout = Utils.castView(view, R.id.ll_no_screen_1_layout, "field 'llNoScreen1Layout'", LinearLayout.class);
    llNoScreen1View = view;
    // All five views call the same target.onClick with the tapped view unchanged, so its id picks
    // the switch branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_screen_2_layout, "field 'llNoScreen2Layout' and method 'onClick'");
    target.llNoScreen2Layout = Utils.castView(view, R.id.ll_no_screen_2_layout, "field 'llNoScreen2Layout'", LinearLayout.class);
    llNoScreen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_screen_3_layout, "field 'llNoScreen3Layout' and method 'onClick'");
    target.llNoScreen3Layout = Utils.castView(view, R.id.ll_no_screen_3_layout, "field 'llNoScreen3Layout'", LinearLayout.class);
    llNoScreen3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_have_screen_1_layout, "field 'llHaveScreen1Layout' and method 'onClick'");
    target.llHaveScreen1Layout = Utils.castView(view, R.id.ll_have_screen_1_layout, "field 'llHaveScreen1Layout'", LinearLayout.class);
    llHaveScreen1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_have_screen_2_layout, "field 'llHaveScreen2Layout' and method 'onClick'");
    target.llHaveScreen2Layout = Utils.castView(view, R.id.ll_have_screen_2_layout, "field 'llHaveScreen2Layout'", LinearLayout.class);
    llHaveScreen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls target first, so a repeat call throws "Bindings already cleared."; any override must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainDeviceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoScreen1Layout = null;
    target.llNoScreen2Layout = null;
    target.llNoScreen3Layout = null;
    target.llHaveScreen1Layout = null;
    target.llHaveScreen2Layout = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through
    // target.
    llNoScreen1View.setOnClickListener(null);
    llNoScreen1View = null;
    llNoScreen2View.setOnClickListener(null);
    llNoScreen2View = null;
    llNoScreen3View.setOnClickListener(null);
    llNoScreen3View = null;
    llHaveScreen1View.setOnClickListener(null);
    llHaveScreen1View = null;
    llHaveScreen2View.setOnClickListener(null);
    llHaveScreen2View = null;
  }
}
