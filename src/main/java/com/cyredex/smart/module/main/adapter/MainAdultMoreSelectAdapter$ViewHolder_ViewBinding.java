/*
 * Connects the fields of MainAdultMoreSelectAdapter.ViewHolder to the views of one item layout
 * through ButterKnife. The constructor runs when the holder calls ButterKnife.bind, and it assigns
 * the root layout, album image, badge text, name and badge container by id. unbind reverses this,
 * nulling the holder reference first so that a second call fails.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class MainAdultMoreSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. A null value marks a binding that has already been cleared.
   */
  private MainAdultMoreSelectAdapter.ViewHolder target;

  @UiThread
  public MainAdultMoreSelectAdapter$ViewHolder_ViewBinding(MainAdultMoreSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or a view of another class, raises an error whose message carries the quoted
    // field description.
    target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Because mask is typed as View, only the view's presence is checked.
    target.mask = Utils.findRequiredView(source, R.id.view_corner_mark, "field 'mask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdultMoreSelectAdapter.ViewHolder target = this.target;
    // A repeated unbind stops here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the holder no longer keeps the item layout's views.
    target.mLlRootLayout = null;
    target.ivAlbum = null;
    target.tvSpecial = null;
    target.tvName = null;
    target.mask = null;
  }
}
