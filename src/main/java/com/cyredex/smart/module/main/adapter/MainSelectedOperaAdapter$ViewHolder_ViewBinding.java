/*
 * Attaches the four views of a selected-opera row to its MainSelectedOperaAdapter.ViewHolder and
 * detaches them again. The constructor looks up each view by id under the source view and assigns
 * it to the holder. unbind nulls those fields and may be called only once for each binding.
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

public class MainSelectedOperaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainSelectedOperaAdapter.ViewHolder target;

  @UiThread
  public MainSelectedOperaAdapter$ViewHolder_ViewBinding(MainSelectedOperaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view has another class. The quoted field name
    // identifies the field in that error.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSelectedOperaAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvName = null;
    target.cardView = null;
    target.tvRemark = null;
  }
}
