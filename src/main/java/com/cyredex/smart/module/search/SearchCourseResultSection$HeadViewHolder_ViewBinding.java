/*
 * Connects a course header holder's title text, "more" text and "more" icon to the views with
 * those ids under the given root, and detaches them in unbind. Each lookup throws if its id is
 * missing or the view has another class. unbind clears the stored holder before the fields, so a
 * second call throws.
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

public class SearchCourseResultSection$HeadViewHolder_ViewBinding implements Unbinder {
  private SearchCourseResultSection.HeadViewHolder target;

  @UiThread
  public SearchCourseResultSection$HeadViewHolder_ViewBinding(
      SearchCourseResultSection.HeadViewHolder target, View source) {
    this.target = target;

    target.itemTypeTitle = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_title, "field 'itemTypeTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more, "field 'tvMore'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more_icon, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseResultSection.HeadViewHolder target = this.target;
    // A null target means unbind already ran; clearing this.target on the next line is what sends
    // a repeat call here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTypeTitle = null;
    target.tvMore = null;
    target.ivMore = null;
  }
}
