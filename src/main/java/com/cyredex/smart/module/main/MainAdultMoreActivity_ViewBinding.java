/*
 * Finds the RecyclerView and the LoadingView by id under the given root and assigns them to
 * MainAdultMoreActivity's fields; unbind clears them again. Neither view gets a listener here, so
 * only the target needs to be tracked.
 */
package com.cyredex.smart.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class MainAdultMoreActivity_ViewBinding implements Unbinder {
  private MainAdultMoreActivity target;

  @UiThread
  public MainAdultMoreActivity_ViewBinding(MainAdultMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAdultMoreActivity_ViewBinding(MainAdultMoreActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdultMoreActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
