/*
 * Fills in and clears the four view fields of a song row holder: title, duration, play count and a
 * corner badge. The constructor looks each one up by id under the given row view, and unbind nulls
 * them and drops the target so the holder no longer keeps the views.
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

public class MultipleSearchAudioResultSection$ItemViewHolder_ViewBinding implements Unbinder {
  private MultipleSearchAudioResultSection.ItemViewHolder target;

  @UiThread
  public MultipleSearchAudioResultSection$ItemViewHolder_ViewBinding(
      MultipleSearchAudioResultSection.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception if the row layout lacks the id or the view has
    // another type, so layout and holder fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.ivCornor = Utils.findRequiredViewAsType(source, R.id.iv_cornor, "field 'ivCornor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleSearchAudioResultSection.ItemViewHolder target = this.target;
    // Unbinding twice throws, since the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvNums = null;
    target.ivCornor = null;
  }
}
