/*
 * Butter Knife binding that looks up the web_view view in the given root, assigns it to the
 * fragment's mWebView field and clears that field again on unbind.
 */
package com.cyredex.smart.module.playList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.webview.NestedScrollWebView;

public class PlayListIntroFragment_ViewBinding implements Unbinder {
  private PlayListIntroFragment target;

  @UiThread
  public PlayListIntroFragment_ViewBinding(PlayListIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a NestedScrollWebView, so a
    // layout without it fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListIntroFragment target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
