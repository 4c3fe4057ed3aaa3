/*
 * Assigns EspPreFragment's btnNext from the btn_next id in the given root view, failing when it is
 * missing or not a Button, and nulls it in unbind. unbind can run once; a second call throws
 * IllegalStateException.
 */
package com.cyredex.smart.module.esp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds EspPreFragment's next button.
 */
public class EspPreFragment_ViewBinding implements Unbinder {
  private EspPreFragment target;

  @UiThread
  public EspPreFragment_ViewBinding(EspPreFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EspPreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
  }
}
