/*
 * Connects the fields of MainExcellentArticlesAdapter.ViewHolder to the views of one article item
 * through ButterKnife. The constructor runs when the holder calls ButterKnife.bind, and it fills
 * the root layout, image, name, card and mark fields by id. unbind clears the holder reference and
 * then every field, and a second call fails.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class MainExcellentArticlesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is what the guard in unbind checks.
   */
  private MainExcellentArticlesAdapter.ViewHolder target;

  @UiThread
  public MainExcellentArticlesAdapter$ViewHolder_ViewBinding(MainExcellentArticlesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class raises an error that quotes the
    // field description.
    target.mLlRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLinearLayout'", LinearLayout.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // The field tvRemark is bound to the id tv_mark, which is the view the adapter's mark code
    // writes to.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainExcellentArticlesAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's hold on the item's views.
    target.mLlRootLinearLayout = null;
    target.ivAlbum = null;
    target.tvName = null;
    target.cardView = null;
    target.tvRemark = null;
  }
}
