/*
 * Binds the login activity's views, searching from its window or from a given root view. Each
 * required view is looked up by resource id and cast into the activity's fields. The fetch-code
 * and login buttons both send clicks to the activity's single onViewClicked handler through
 * debouncing listeners. Both button views are also kept here so unbind can detach their listeners
 * after the activity's fields are cleared. Unbind works only once; a second call throws.
 */
package com.cyredex.smart.module.kougou;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class KGLoginActivity_ViewBinding implements Unbinder {
  private KGLoginActivity target;

  /**
   * Holds the fetch-code button so unbind can still remove its click listener after the activity's
   * own field has been set to null.
   */
  private View view7f09026a;

  private View view7f09026b;

  @UiThread
  public KGLoginActivity_ViewBinding(KGLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KGLoginActivity_ViewBinding(final KGLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.kugou_login_et_phone, "field 'etPhone'", EditText.class);
    // Fetched as a plain View first because the same instance is both cast into the field and
    // given the click listener; a missing id fails here and reports this description string.
    view = Utils.findRequiredView(source, R.id.kugou_login_btn_fetch_code, "field 'btnFetchCode' and method 'onViewClicked'");
    target.btnFetchCode = Utils.castView(view, R.id.kugou_login_btn_fetch_code, "field 'btnFetchCode'", TextView.class);
    view7f09026a = view;
    // Debouncing drops rapid repeat clicks; both buttons call the same handler, which must tell
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.kugou_login_et_code, "field 'etCode'", EditText.class);
    target.tvUserArgment = Utils.findRequiredViewAsType(source, R.id.kugou_login_tv_user_argment, "field 'tvUserArgment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kugou_login_btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.kugou_login_btn_login, "field 'btnLogin'", Button.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.kugou_login_tv_error, "field 'tvError'", TextView.class);
    target.viewError = Utils.findRequiredViewAsType(source, R.id.kugou_login_view_error, "field 'viewError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KGLoginActivity target = this.target;
    // Setting target to null before the fields are cleared makes a second unbind fail at once
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnFetchCode = null;
    target.etCode = null;
    target.tvUserArgment = null;
    target.btnLogin = null;
    target.tvError = null;
    target.viewError = null;

    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}
