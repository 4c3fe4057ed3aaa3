/*
 * Binds the activity's root LinearLayout and article RecyclerView from a view tree into its
 * fields, then nulls them again on unbind.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class ParentingWikiActivity_ViewBinding implements Unbinder {
  private ParentingWikiActivity target;

  @UiThread
  public ParentingWikiActivity_ViewBinding(ParentingWikiActivity target) {
    // With no source given, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentingWikiActivity_ViewBinding(ParentingWikiActivity target, View source) {
    this.target = target;

    // This fails if the id is missing or the view has another type, and the quoted string names
    // the field in that error.
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
    target.rvArticlesList = Utils.findRequiredViewAsType(source, R.id.rv_articles_list, "field 'rvArticlesList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentingWikiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.llRootLayout = null;
    target.rvArticlesList = null;
  }
}
