/*
 * Butterknife binding for the article screen: the constructor finds the required web view by id
 * under the given root (by default the window's decor view) and assigns it to the activity's
 * field. unbind clears that field and drops the target, so a second call throws.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.webview.SmartWebView;

public class ArticleDetailsH5Activity_ViewBinding implements Unbinder {
  private ArticleDetailsH5Activity target;

  @UiThread
  public ArticleDetailsH5Activity_ViewBinding(ArticleDetailsH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailsH5Activity_ViewBinding(ArticleDetailsH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SmartWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailsH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
