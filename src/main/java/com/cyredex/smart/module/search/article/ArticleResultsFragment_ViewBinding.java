/*
 * Binds the recycler and empty view of ArticleResultsFragment to views found by id in the inflated
 * layout, and fails if either view is missing or has another type. unbind nulls both fields and
 * the target, and throws if it is called again.
 */
package com.cyredex.smart.module.search.article;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class ArticleResultsFragment_ViewBinding implements Unbinder {
  private ArticleResultsFragment target;

  @UiThread
  public ArticleResultsFragment_ViewBinding(ArticleResultsFragment target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations on the fragment's fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
