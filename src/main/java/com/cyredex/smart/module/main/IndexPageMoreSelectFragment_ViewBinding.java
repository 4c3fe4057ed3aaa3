/*
 * Connects the fragment's @BindView fields to views in the inflated layout, and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field. The
 * Butter Knife lookups throw if an id is missing or the view has the wrong type. unbind nulls the
 * fields and the stored target, so a second unbind throws.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class IndexPageMoreSelectFragment_ViewBinding implements Unbinder {
  private IndexPageMoreSelectFragment target;

  @UiThread
  public IndexPageMoreSelectFragment_ViewBinding(IndexPageMoreSelectFragment target, View source) {
    this.target = target;

    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", QMUIRadiusImageView.class);
    target.mask = Utils.findRequiredView(source, R.id.view_corner_mark, "field 'mask'");
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPageMoreSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject any repeated unbind call.
    this.target = null;

    target.ivAlbum = null;
    target.mask = null;
    target.tvSpecial = null;
    target.tvName = null;
    target.llRootLayout = null;
  }
}
