/*
 * Connects CollegeFragment's list and loading views to views looked up by id in the supplied root
 * view, and sets both fields back to null when unbound.
 */
package com.cyredex.smart.module.college;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class CollegeFragment_ViewBinding implements Unbinder {
  private CollegeFragment target;

  @UiThread
  public CollegeFragment_ViewBinding(CollegeFragment target, View source) {
    this.target = target;

    // Both lookups require the view to exist with the given type and fail otherwise, naming the
    // field in the message.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeFragment target = this.target;
    // Bindings can be cleared only once, and a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.emptyView = null;
  }
}
