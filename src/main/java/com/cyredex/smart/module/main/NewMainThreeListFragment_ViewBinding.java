/*
 * Attaches NewMainThreeListFragment's recyclerView field to the view with id recyclerView under
 * the given root, and clears it on unbind. The lookup is required, so a missing view or one that
 * isn't a RecyclerView fails when binding.
 */
package com.cyredex.smart.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds NewMainThreeListFragment's list.
 */
public class NewMainThreeListFragment_ViewBinding implements Unbinder {
  private NewMainThreeListFragment target;

  @UiThread
  public NewMainThreeListFragment_ViewBinding(NewMainThreeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainThreeListFragment target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
