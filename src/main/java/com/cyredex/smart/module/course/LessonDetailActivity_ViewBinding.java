/*
 * Connects LessonDetailActivity's layoutContainer and webView fields to their views by id and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType makes binding fail if a view is missing or has the wrong type. unbind may
 * run only once: a second call throws, because target was already set to null.
 */
package com.cyredex.smart.module.course;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.webview.SmartWebView;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_lesson_detail_fragment_container, "field 'layoutContainer'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_lesson_detail_web, "field 'webView'", SmartWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.webView = null;
  }
}
