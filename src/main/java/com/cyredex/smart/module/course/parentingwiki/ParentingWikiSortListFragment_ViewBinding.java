/*
 * Connects a ParentingWikiSortListFragment to its layout. The constructor finds the RecyclerView
 * and the LoadingView under the given root view and stores them in the fragment's fields, and
 * unbind sets those fields back to null. ButterKnife's required lookup fails at once if an id is
 * missing from the layout or has the wrong view type.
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

public class ParentingWikiSortListFragment_ViewBinding implements Unbinder {
  private ParentingWikiSortListFragment target;

  @UiThread
  public ParentingWikiSortListFragment_ViewBinding(ParentingWikiSortListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentingWikiSortListFragment target = this.target;
    // Unbinding twice is treated as an error: the second call finds target already null and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
