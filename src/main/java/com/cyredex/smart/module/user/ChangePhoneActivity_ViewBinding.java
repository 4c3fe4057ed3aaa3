/*
 * Binds ChangePhoneActivity to its layout. The constructor finds the two input fields and the two
 * buttons by id, assigns them to the activity's fields, and attaches debounced click listeners
 * that call the fetch-code and commit methods. The two clicked views are also kept in
 * view2131296631 and view2131296630, so that unbind can remove their listeners. unbind clears the
 * activity's fields and those listeners, and may run only once per binding.
 */
package com.cyredex.smart.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.ZpPhoneEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View view2131296631;

  private View view2131296630;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches from the window's decor view, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.ettPhone = Utils.findRequiredViewAsType(source, R.id.fragment_change_phone_ett_phone, "field 'ettPhone'", ZpPhoneEditText.class);
    target.ettCode = Utils.findRequiredViewAsType(source, R.id.fragment_change_phone_ett_code, "field 'ettCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_change_phone_btn_fetch_code, "field 'btnFetchCode' and method 'fragmentChangePhoneFetchCode'");
    target.btnFetchCode = Utils.castView(view, R.id.fragment_change_phone_btn_fetch_code, "field 'btnFetchCode'", TextView.class);
    // Kept only so that unbind can remove this listener later.
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangePhoneFetchCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_change_phone_btn_commit, "field 'btnCommit' and method 'fragmentChangePhoneCommit'");
    target.btnCommit = Utils.castView(view, R.id.fragment_change_phone_btn_commit, "field 'btnCommit'", Button.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangePhoneCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ettPhone = null;
    target.ettCode = null;
    target.btnFetchCode = null;
    target.btnCommit = null;

    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
  }
}
