/*
 * Attaches KGMainActivity's content list and loading view to the views with matching ids and
 * clears those fields again on unbind. The one-argument constructor searches from the activity
 * window's decor view. Both lookups are required, so a missing or wrongly typed view fails at bind
 * time, not later.
 */
package com.cyredex.smart.module.kougou;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

/**
 * Binds KGMainActivity's content list and loading view.
 */
public class KGMainActivity_ViewBinding implements Unbinder {
  private KGMainActivity target;

  @UiThread
  public KGMainActivity_ViewBinding(KGMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KGMainActivity_ViewBinding(KGMainActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KGMainActivity target = this.target;
    // unbind can succeed only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.loadingView = null;
  }
}
