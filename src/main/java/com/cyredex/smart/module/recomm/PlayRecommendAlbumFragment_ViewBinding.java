/*
 * Connects PlayRecommendAlbumFragment to its layout by finding the list and the loading view by id
 * and storing them in the fragment's fields. unbind sets both fields back to null. It may run only
 * once, because a second call finds target already cleared and throws.
 */
package com.cyredex.smart.module.recomm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

/**
 * Binds PlayRecommendAlbumFragment's album list and loading view.
 */
public class PlayRecommendAlbumFragment_ViewBinding implements Unbinder {
  private PlayRecommendAlbumFragment target;

  @UiThread
  public PlayRecommendAlbumFragment_ViewBinding(PlayRecommendAlbumFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.play_rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayRecommendAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingView = null;
  }
}
