/*
 * Binds the avatar screen's back button, edit view and preview image into the activity's fields,
 * wiring back taps to back and edit taps to onViewClicked. The one-argument constructor uses the
 * activity's decor view as the lookup root. unbind clears the three fields and both listeners, and
 * throws if it is called a second time.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class PicSelectPreActivity_ViewBinding implements Unbinder {
  private PicSelectPreActivity target;

  private View ivBackClickView;
  private View viewEditHeadClickView;

  @UiThread
  public PicSelectPreActivity_ViewBinding(PicSelectPreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicSelectPreActivity_ViewBinding(final PicSelectPreActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups make a missing id or a non-ImageView fail at bind time, and the description
    // string names the field and method for the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_head, "field 'viewEditHead' and method 'onViewClicked'");
    target.viewEditHead = Utils.castView(view, R.id.view_edit_head, "field 'viewEditHead'", ImageView.class);
    viewEditHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicSelectPreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewEditHead = null;
    target.ivPre = null;

    // Both clickable views are held separately so their listeners, which capture the activity, can
    // be removed after the activity's fields are nulled.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    viewEditHeadClickView.setOnClickListener(null);
    viewEditHeadClickView = null;
  }
}
