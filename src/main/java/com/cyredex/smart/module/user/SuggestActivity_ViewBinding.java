/*
 * Connects SuggestActivity to its layout. The constructor looks up the edit box, the three
 * help-item images and the total label, and stores them in the activity's fields. It then hooks
 * the three help items and the submit button to onClickActivity. unbind() undoes all of this once,
 * clearing the activity's fields and the click listeners.
 */
package com.cyredex.smart.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds SuggestActivity's views; the three help items and submit call onClickActivity.
 */
public class SuggestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how unbind() detects a second call.
   */
  private SuggestActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners; the images stored on the
   * activity are separate child views.
   */
  private View suggestHelpItem1View;

  private View suggestHelpItem2View;

  private View suggestHelpItem3View;

  private View fragmentSuggestSubmitView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ett = Utils.findRequiredViewAsType(source, R.id.fragment_suggest_edit, "field 'ett'", EditText.class);
    target.item1_img = Utils.findRequiredViewAsType(source, R.id.suggest_help_item1_img, "field 'item1_img'", ImageView.class);
    target.item2_img = Utils.findRequiredViewAsType(source, R.id.suggest_help_item2_img, "field 'item2_img'", ImageView.class);
    target.item3_img = Utils.findRequiredViewAsType(source, R.id.suggest_help_item3_img, "field 'item3_img'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fragment_suggest_tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggest_help_item1, "method 'onClickActivity'");
    suggestHelpItem1View = view;
    // The debouncing listener drops a click that comes too fast after another, so a double tap
    // does not call the handler twice. All four views share the one handler, which receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_help_item2, "method 'onClickActivity'");
    suggestHelpItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_help_item3, "method 'onClickActivity'");
    suggestHelpItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_suggest_submit, "method 'onClickActivity'");
    fragmentSuggestSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ett = null;
    target.item1_img = null;
    target.item2_img = null;
    target.item3_img = null;
    target.tvTotal = null;

    // The anonymous listeners hold the activity, so removing them lets it be released.
    suggestHelpItem1View.setOnClickListener(null);
    suggestHelpItem1View = null;
    suggestHelpItem2View.setOnClickListener(null);
    suggestHelpItem2View = null;
    suggestHelpItem3View.setOnClickListener(null);
    suggestHelpItem3View = null;
    fragmentSuggestSubmitView.setOnClickListener(null);
    fragmentSuggestSubmitView = null;
  }
}
