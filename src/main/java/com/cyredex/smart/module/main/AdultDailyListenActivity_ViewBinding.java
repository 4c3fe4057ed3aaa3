/*
 * ButterKnife-style binder that looks up the activity's recycler view and loading view by id under
 * a root view and writes them into the activity's fields; unbind sets them back to null. Each
 * lookup requires the view to exist with the given type, and the description string names the
 * field in the error raised when it does not.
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

public class AdultDailyListenActivity_ViewBinding implements Unbinder {
  private AdultDailyListenActivity target;

  @UiThread
  public AdultDailyListenActivity_ViewBinding(AdultDailyListenActivity target) {
    // The single-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdultDailyListenActivity_ViewBinding(AdultDailyListenActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdultDailyListenActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
