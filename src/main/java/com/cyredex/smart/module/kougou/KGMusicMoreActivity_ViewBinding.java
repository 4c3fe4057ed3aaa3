/*
 * Binds the more-courses screen's recycler view and loading view into the activity's fields,
 * searching from its window or from a given root, and sets both fields to null on unbind. Both
 * views are required, and the loading view is found under the empty_view id.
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

public class KGMusicMoreActivity_ViewBinding implements Unbinder {
  private KGMusicMoreActivity target;

  @UiThread
  public KGMusicMoreActivity_ViewBinding(KGMusicMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KGMusicMoreActivity_ViewBinding(KGMusicMoreActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KGMusicMoreActivity target = this.target;
    // Setting target to null first makes a repeated unbind throw instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.loadingView = null;
  }
}
