/*
 * Connects CourseVideoHistoryFragment's list and loading view to views under a supplied root, and
 * clears them on unbind.
 */
package com.cyredex.smart.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

/**
 * Binds CourseVideoHistoryFragment's list and loading view.
 */
public class CourseVideoHistoryFragment_ViewBinding implements Unbinder {
  private CourseVideoHistoryFragment target;

  @UiThread
  public CourseVideoHistoryFragment_ViewBinding(CourseVideoHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view has the wrong type, and the
    // message names the field.
    target.list = Utils.findRequiredViewAsType(source, R.id.fragment_course_video_history_list, "field 'list'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields makes any later unbind call throw instead of
    // clearing twice.
    this.target = null;

    target.list = null;
    target.loadingView = null;
  }
}
