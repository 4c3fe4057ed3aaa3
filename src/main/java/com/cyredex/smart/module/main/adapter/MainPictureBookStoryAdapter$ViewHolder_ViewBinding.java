/*
 * Attaches the four views of a picture-book story row to its
 * MainPictureBookStoryAdapter.ViewHolder and detaches them again. The constructor looks up each
 * view by id inside the given root view and stores it in a field of the holder. unbind clears
 * those fields, and it may run only once for each binding.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class MainPictureBookStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainPictureBookStoryAdapter.ViewHolder target;

  @UiThread
  public MainPictureBookStoryAdapter$ViewHolder_ViewBinding(
      MainPictureBookStoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name is used in that error message.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPictureBookStoryAdapter.ViewHolder target = this.target;
    // A second unbind is rejected instead of being ignored, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvName = null;
    target.cardView = null;
    target.tvRemark = null;
  }
}
