/*
 * Looks up TransactionRecordActivity's loading view and record list under the window's decor view
 * and stores them in the activity's fields. unbind() clears both fields once and throws if it is
 * called again.
 */
package com.cyredex.smart.module.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

/**
 * Binds TransactionRecordActivity's loading view and record list.
 */
public class TransactionRecordActivity_ViewBinding implements Unbinder {
  private TransactionRecordActivity target;

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has an unexpected type, naming the field in the message.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'rvPlayList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind() call is caught by the check above.
    this.target = null;

    target.loadingView = null;
    target.rvPlayList = null;
  }
}
