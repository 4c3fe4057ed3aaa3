/*
 * Connects BabyInfoFragment to its inflated layout. The constructor looks up the three views by
 * id, assigns them to the fragment's fields and attaches click listeners that call the fragment's
 * two click methods. unbind reverses all of this and may be called only once.
 */
package com.cyredex.smart.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.GuideView;

public class BabyInfoFragment_ViewBinding implements Unbinder {
  private BabyInfoFragment target;

  /**
   * Kept so unbind can detach the listener from the birthday view; view2131296624 does the same
   * for the save button.
   */
  private View view2131296625;

  private View view2131296624;

  @UiThread
  public BabyInfoFragment_ViewBinding(final BabyInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // layout.
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.fragment_baby_into_radio_group_sex, "field 'sexGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.fragment_baby_into_guid_view_baby_birthday, "field 'viewBirthday' and method 'onClickFragmentBabyInfoSelectBir'");
    target.viewBirthday = Utils.castView(view, R.id.fragment_baby_into_guid_view_baby_birthday, "field 'viewBirthday'", GuideView.class);
    view2131296625 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentBabyInfoSelectBir();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_baby_into_btn_save, "field 'btnSave' and method 'onClickFragmentBabyInfoSave'");
    target.btnSave = Utils.castView(view, R.id.fragment_baby_into_btn_save, "field 'btnSave'", Button.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFragmentBabyInfoSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexGroup = null;
    target.viewBirthday = null;
    target.btnSave = null;

    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
