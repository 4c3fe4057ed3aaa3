/*
 * Binds three views of AlbumResultsFragment from an inflated layout and clears them again. The
 * constructor looks each view up by id with Utils.findRequiredViewAsType, which fails when a view
 * is missing or has another type. unbind nulls the same fields and the target, so it can run only
 * once.
 */
package com.cyredex.smart.module.search.albumresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import pl.droidsonroids.gif.GifImageView;

public class AlbumResultsFragment_ViewBinding implements Unbinder {
  private AlbumResultsFragment target;

  @UiThread
  public AlbumResultsFragment_ViewBinding(AlbumResultsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LoadingView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_search_loading, "field 'mLoadingView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumResultsFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mLoadingView = null;
  }
}
