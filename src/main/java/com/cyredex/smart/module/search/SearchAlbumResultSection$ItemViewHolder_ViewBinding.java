/*
 * Binds the six views of an album result row (cover, title, play count, introduction, mark and go
 * arrow) into SearchAlbumResultSection.ItemViewHolder; unbind nulls the same six fields and throws
 * if called a second time.
 */
package com.cyredex.smart.module.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class SearchAlbumResultSection$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchAlbumResultSection.ItemViewHolder target;

  /**
   * Called with the row's root view; all six ids must resolve to views of the stated widget types,
   * because SearchAlbumResultSection.onBindItemViewHolder uses each of them without checks.
   */
  @UiThread
  public SearchAlbumResultSection$ItemViewHolder_ViewBinding(SearchAlbumResultSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.adapter_album_cover, "field 'ivAlbum'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_album_title, "field 'tvTitle'", TextView.class);
    // tvNums is still looked up although the album row hides it on every bind, so removing it from
    // the layout would break this lookup.
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.adapter_album_play_count, "field 'tvNums'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.adapter_album_introduce, "field 'tvDetail'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.adapter_album_tv_mark, "field 'tvMark'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.adapter_album_go, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Same single-use pattern as the other bindings: the target is released before its fields are
    // nulled.
    SearchAlbumResultSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvTitle = null;
    target.tvNums = null;
    target.tvDetail = null;
    target.tvMark = null;
    target.ivArrow = null;
  }
}
