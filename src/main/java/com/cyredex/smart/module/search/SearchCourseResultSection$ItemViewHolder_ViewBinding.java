/*
 * Connects the seven views of a course row (cover, title, introduction, fee mark, lesson count,
 * price label and price) to an item holder by id, and releases them in unbind. All lookups run
 * once, in the constructor. unbind clears the stored holder before nulling the fields, so calling
 * it a second time throws instead of running again.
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

public class SearchCourseResultSection$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchCourseResultSection.ItemViewHolder target;

  @UiThread
  public SearchCourseResultSection$ItemViewHolder_ViewBinding(
      SearchCourseResultSection.ItemViewHolder target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped id throws, so fields after it
    // are left unset.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.adapter_search_course_cover, "field 'ivAlbum'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_search_course_title, "field 'tvTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.adapter_search_course_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.adapter_search_course_tv_mark, "field 'tvMark'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.tvMoneyDesc = Utils.findRequiredViewAsType(source, R.id.tv_money_desc, "field 'tvMoneyDesc'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseResultSection.ItemViewHolder target = this.target;
    // Reaching this line means unbind already ran once. The holder reference is cleared before the
    // fields, so any repeat call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.tvMark = null;
    target.tvCourseCount = null;
    target.tvMoneyDesc = null;
    target.tvMoney = null;
  }
}
