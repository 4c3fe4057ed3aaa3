/*
 * Binds the title and view-count texts of an article row into
 * SearchArticleResultSection.ItemViewHolder; unbind nulls both and fails on a second call.
 */
package com.cyredex.smart.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class SearchArticleResultSection$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchArticleResultSection.ItemViewHolder target;

  @UiThread
  public SearchArticleResultSection$ItemViewHolder_ViewBinding(
      SearchArticleResultSection.ItemViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The count reuses the album row's play-count id, so the article row layout must define a view
    // with that id.
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.adapter_album_play_count, "field 'tvPlayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticleResultSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPlayCount = null;
  }
}
