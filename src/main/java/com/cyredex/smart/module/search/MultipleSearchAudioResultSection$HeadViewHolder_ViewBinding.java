/*
 * Fills in and clears the view fields of a section header holder. The constructor looks up the
 * title, "more" label and "more" icon by id under the given root view and stores them in the
 * holder. unbind nulls those fields and the stored target, so a second unbind on the same binding
 * throws.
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

public class MultipleSearchAudioResultSection$HeadViewHolder_ViewBinding implements Unbinder {
  private MultipleSearchAudioResultSection.HeadViewHolder target;

  @UiThread
  public MultipleSearchAudioResultSection$HeadViewHolder_ViewBinding(
      MultipleSearchAudioResultSection.HeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view is not of
    // the requested class, and the quoted field name appears in that error message.
    target.itemTypeTitle = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_title, "field 'itemTypeTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more, "field 'tvMore'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.adapter_section_head_show_more_icon, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleSearchAudioResultSection.HeadViewHolder target = this.target;
    // A null target means unbind already ran, and repeating it is treated as a usage error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTypeTitle = null;
    target.tvMore = null;
    target.ivMore = null;
  }
}
