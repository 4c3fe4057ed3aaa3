/*
 * Binds the three views of the album section header (title text, more text, more icon) into a
 * SearchAlbumResultSection.HeadViewHolder from the given item view; unbind clears them once.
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

public class SearchAlbumResultSection$HeadViewHolder_ViewBinding implements Unbinder {
  private SearchAlbumResultSection.HeadViewHolder target;

  /**
   * source is the header's root item view; each id must be inside it, or binding fails with an
   * exception naming the field.
   */
  @UiThread
  public SearchAlbumResultSection$HeadViewHolder_ViewBinding(SearchAlbumResultSection.HeadViewHolder target,
      View source) {
    this.target = target;

    target.itemTypeTitle = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_title, "field 'itemTypeTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more, "field 'tvMore'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more_icon, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeated unbind throw rather than silently succeed.
    SearchAlbumResultSection.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTypeTitle = null;
    target.tvMore = null;
    target.ivMore = null;
  }
}
