/*
 * Connects ParentUniversityActivity's rvContent and emptyView fields to the views with ids
 * rv_content and empty_view. When only the activity is given, it searches the activity's decor
 * view. Both views are required, so binding fails if either is absent or of another type. unbind
 * nulls the fields and the target, and calling it a second time throws IllegalStateException.
 */
package com.cyredex.smart.module.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class ParentUniversityActivity_ViewBinding implements Unbinder {
  private ParentUniversityActivity target;

  @UiThread
  public ParentUniversityActivity_ViewBinding(ParentUniversityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentUniversityActivity_ViewBinding(ParentUniversityActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentUniversityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.emptyView = null;
  }
}
