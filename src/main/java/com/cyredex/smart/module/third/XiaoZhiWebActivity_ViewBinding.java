/*
 * Binds the activity's WebView and root layout fields by view ID. When no source view is given, it
 * looks them up in the window's decor view, and it clears both fields on unbind.
 */
package com.cyredex.smart.module.third;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cyredex.smart.R;

public class XiaoZhiWebActivity_ViewBinding implements Unbinder {
  private XiaoZhiWebActivity target;

  @UiThread
  public XiaoZhiWebActivity_ViewBinding(XiaoZhiWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoZhiWebActivity_ViewBinding(XiaoZhiWebActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either ID fails here rather than leaving a
    // null field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_bridge, "field 'mWebView'", BridgeWebView.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoZhiWebActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.llRootLayout = null;
  }
}
