/*
 * Connects the five views of a song row (title, time, count, corner badge and index) to an item
 * holder by id, and releases them in unbind. All lookups run once, in the constructor. unbind
 * clears the stored holder before nulling the fields, so calling it a second time throws instead
 * of running again.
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

public class SearchAudioResultSection$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchAudioResultSection.ItemViewHolder target;

  @UiThread
  public SearchAudioResultSection$ItemViewHolder_ViewBinding(
      SearchAudioResultSection.ItemViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.ivCornor = Utils.findRequiredViewAsType(source, R.id.iv_cornor, "field 'ivCornor'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAudioResultSection.ItemViewHolder target = this.target;
    // A null target means unbind already ran; clearing this.target on the next line is what sends
    // a repeat call here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvNums = null;
    target.ivCornor = null;
    target.tvIndex = null;
  }
}
