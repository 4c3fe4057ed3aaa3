/*
 * Binds views from the fragment's layout into FavFragment fields and sends clicks from five views
 * to its one onViewClicked handler. The constructor looks up each required view by id under
 * source, casts it where the fragment has a field, and attaches a debouncing click listener. Each
 * clickable view is also kept in a field here so that unbind can detach its listener. unbind
 * clears both the fragment's fields and the listeners, and may run only once per binding.
 */
package com.cyredex.smart.module.myfav;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  /**
   * The clickable views are held separately from the fragment's fields because three of them have
   * no fragment field at all, yet unbind must still reach each one to remove its listener.
   */
  private View viewEditClickable;
  private View rlAllClickable;
  private View rlPlayAllClickable;
  private View viewMuiltSelectClickable;
  private View viewFinishClickable;

  @UiThread
  public FavFragment_ViewBinding(final FavFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing under
    // source or the view has another type, so a layout change shows up at bind time.
    target.playRvList = Utils.findRequiredViewAsType(source, R.id.play_rv_list, "field 'playRvList'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_edit, "field 'viewEdit' and method 'onViewClicked'");
    target.viewEdit = Utils.castView(view, R.id.view_edit, "field 'viewEdit'", RelativeLayout.class);
    viewEditClickable = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing one on through doClick,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewUnedit = Utils.findRequiredViewAsType(source, R.id.view_unedit, "field 'viewUnedit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    rlAllClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // rl_play_all, view_muilt_select and view_finish only bind the click handler. onViewClicked
    // has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_play_all, "method 'onViewClicked'");
    rlPlayAllClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_muilt_select, "method 'onViewClicked'");
    viewMuiltSelectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_finish, "method 'onViewClicked'");
    viewFinishClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a second unbind call reaches the check above and
    // throws instead of clearing again.
    this.target = null;

    target.playRvList = null;
    target.title = null;
    target.viewEdit = null;
    target.viewUnedit = null;
    target.rlAll = null;
    target.loadingView = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    viewEditClickable.setOnClickListener(null);
    viewEditClickable = null;
    rlAllClickable.setOnClickListener(null);
    rlAllClickable = null;
    rlPlayAllClickable.setOnClickListener(null);
    rlPlayAllClickable = null;
    viewMuiltSelectClickable.setOnClickListener(null);
    viewMuiltSelectClickable = null;
    viewFinishClickable.setOnClickListener(null);
    viewFinishClickable = null;
  }
}
