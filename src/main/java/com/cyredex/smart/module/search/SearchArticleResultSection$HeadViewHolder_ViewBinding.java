/*
 * Binds the three header views of the article section into
 * SearchArticleResultSection.HeadViewHolder from the header's root view, using the same ids as the
 * album header; unbind clears them and throws if called twice.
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

public class SearchArticleResultSection$HeadViewHolder_ViewBinding implements Unbinder {
  private SearchArticleResultSection.HeadViewHolder target;

  /**
   * Each id must exist under source; a missing one fails with an exception naming the quoted
   * field.
   */
  @UiThread
  public SearchArticleResultSection$HeadViewHolder_ViewBinding(
      SearchArticleResultSection.HeadViewHolder target, View source) {
    this.target = target;

    target.itemTypeTitle = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_title, "field 'itemTypeTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more, "field 'tvMore'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more_icon, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before the fields makes unbind single-use.
    SearchArticleResultSection.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTypeTitle = null;
    target.tvMore = null;
    target.ivMore = null;
  }
}
