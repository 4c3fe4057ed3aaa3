/*
 * Assigns ParentUniversityMenuListFragment's recyclerView and emptyView from ids in the given root
 * view and nulls both in unbind, so the fragment keeps no views afterwards. unbind can run only
 * once; a second call finds target null and throws.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

/**
 * Binds ParentUniversityMenuListFragment's list and empty view.
 */
public class ParentUniversityMenuListFragment_ViewBinding implements Unbinder {
  private ParentUniversityMenuListFragment target;

  @UiThread
  public ParentUniversityMenuListFragment_ViewBinding(ParentUniversityMenuListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The empty_view id must refer to a LoadingView, or this lookup fails.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentUniversityMenuListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
