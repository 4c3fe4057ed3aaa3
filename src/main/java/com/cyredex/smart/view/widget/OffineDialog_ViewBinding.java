/*
 * Binds OffineDialog's icon and root fields to views found in the dialog's window. It also routes
 * root clicks to onViewClicked through a debouncing listener. unbind reverses all of this.
 */
package com.cyredex.smart.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class OffineDialog_ViewBinding implements Unbinder {
  private OffineDialog target;

  private View view2131297411;

  @UiThread
  public OffineDialog_ViewBinding(OffineDialog target) {
    // Looks up views in the window's decor view, so the content must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffineDialog_ViewBinding(final OffineDialog target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OffineDialog target = this.target;
    // A second unbind call throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.root = null;

    // Removes the click listener so the root view no longer calls back into the dialog.
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
  }
}
