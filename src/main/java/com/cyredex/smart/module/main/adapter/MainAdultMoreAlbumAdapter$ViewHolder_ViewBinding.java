/*
 * Connects the views of MainAdultMoreAlbumAdapter.ViewHolder to their layout ids through
 * ButterKnife, and releases them on unbind. The constructor runs when the holder's constructor
 * calls ButterKnife.bind, and it stores each view found in the item view in one of the holder's
 * package-private fields. unbind drops the holder reference first and then nulls every field, so
 * it can run only once per binding.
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

public class MainAdultMoreAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MainAdultMoreAlbumAdapter.ViewHolder target;

  @UiThread
  public MainAdultMoreAlbumAdapter$ViewHolder_ViewBinding(MainAdultMoreAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong class raises an error that
    // quotes this field description.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_recommend_daily_title, "field 'title'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    // mask is typed as a plain View, so this lookup checks only that the view is present, not its
    // class.
    target.mask = Utils.findRequiredView(source, R.id.view_corner_mark, "field 'mask'");
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.recommend_daily_card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdultMoreAlbumAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping references to the item layout's views.
    target.img = null;
    target.title = null;
    target.tvNums = null;
    target.tvSpecial = null;
    target.mask = null;
    target.mCardView = null;
  }
}
