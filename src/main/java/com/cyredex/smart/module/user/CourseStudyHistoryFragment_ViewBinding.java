/*
 * Connects CourseStudyHistoryFragment's loading view and history list to views found under a given
 * root, and clears them on unbind. Only the constructor that takes a root exists, so the caller
 * supplies the fragment's inflated view.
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
 * Binds CourseStudyHistoryFragment's loading view and list.
 */
public class CourseStudyHistoryFragment_ViewBinding implements Unbinder {
  private CourseStudyHistoryFragment target;

  @UiThread
  public CourseStudyHistoryFragment_ViewBinding(CourseStudyHistoryFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.listHistory = Utils.findRequiredViewAsType(source, R.id.fragment_course_study_history_list, "field 'listHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.listHistory = null;
  }
}
