/*
 * Binds three views from PhotoActivity's layout into its fields, found by id under a root view.
 * The one-argument constructor uses the window's decor view as that root. No listeners are
 * attached, so unbind only nulls the fields, and it throws if called a second time.
 */
package com.cyredex.smart.module.picture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.laminate.LaminateViewPager;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // The decor view is the top of the window's view hierarchy, so it contains the views from the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    target.mLvpPhoto = Utils.findRequiredViewAsType(source, R.id.lvp_photo, "field 'mLvpPhoto'", LaminateViewPager.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat unbind hits the check above and throws.
    this.target = null;

    target.mTvPage = null;
    target.mLvpPhoto = null;
    target.mBtnSave = null;
  }
}
