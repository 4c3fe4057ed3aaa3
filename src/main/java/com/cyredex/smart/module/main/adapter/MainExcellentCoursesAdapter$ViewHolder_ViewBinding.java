/*
 * Wires a course-list row holder to its layout. The constructor looks up four required child views
 * in the row view and stores them on the holder, and unbind clears them again. The binding must
 * exist before any row is drawn, and unbind may run only once.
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

public class MainExcellentCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainExcellentCoursesAdapter.ViewHolder target;

  @UiThread
  public MainExcellentCoursesAdapter$ViewHolder_ViewBinding(MainExcellentCoursesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvRemark'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainExcellentCoursesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must release each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvRemark = null;
    target.tvName = null;
    target.cardView = null;
  }
}
