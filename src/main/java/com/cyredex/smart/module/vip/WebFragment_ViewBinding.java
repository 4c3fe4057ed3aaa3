/*
 * Binds the web view in a WebFragment layout to its mWebView field and clears the field again in
 * unbind. The lookup is required, so a layout without web_view throws at bind time. unbind may run
 * only once, because the cleared target makes a second call throw.
 */
package com.cyredex.smart.module.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.webview.SmartWebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SmartWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the field lets the guard above catch a repeated unbind.
    this.target = null;

    target.mWebView = null;
  }
}
