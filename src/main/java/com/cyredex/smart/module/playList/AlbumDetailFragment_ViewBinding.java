/*
 * Binds AlbumDetailFragment's seven view fields from the root view passed in, and sends clicks on
 * five views to its onViewClicked, passing the clicked view so its switch on the id picks the
 * action. Three of the clickable views are also fields and are fetched once for both roles;
 * play-all and multi-select are kept only for listener removal. The only constructor needs the
 * root view, which the fragment passes through ButterKnife.bind. unbind clears fields and
 * listeners once; a second call throws.
 */
package com.cyredex.smart.module.playList;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.recycler.SmartRecyclerView;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to reject a second call.
   */
  private AlbumDetailFragment target;

  /**
   * These five hold the clickable views only so unbind can remove their listeners.
   */
  private View cbAllView;
  private View viewFinishView;
  private View viewEditView;
  private View viewPlayAllView;
  private View viewMultSelectView;

  @UiThread
  public AlbumDetailFragment_ViewBinding(final AlbumDetailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", TextView.class);
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id selects the case in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.view_finish, "field 'viewFinish' and method 'onViewClicked'");
    target.viewFinish = Utils.castView(view, R.id.view_finish, "field 'viewFinish'", TextView.class);
    viewFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit, "field 'viewEdit' and method 'onViewClicked'");
    target.viewEdit = Utils.castView(view, R.id.view_edit, "field 'viewEdit'", RelativeLayout.class);
    viewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are plain fields with no click handling.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartRecyclerView.class);
    target.viewUnedit = Utils.findRequiredViewAsType(source, R.id.view_unedit, "field 'viewUnedit'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.tvAlbmNums = Utils.findRequiredViewAsType(source, R.id.tv_albm_nums, "field 'tvAlbmNums'", TextView.class);
    // Bound for its click only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.view_play_all, "method 'onViewClicked'");
    viewPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_muilt_select, "method 'onViewClicked'");
    viewMultSelectView = view;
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
    AlbumDetailFragment target = this.target;
    // A repeated unbind fails here instead of touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind.
    target.cbAll = null;
    target.viewFinish = null;
    target.viewEdit = null;
    target.rvList = null;
    target.viewUnedit = null;
    target.loadingView = null;
    target.tvAlbmNums = null;

    // The listeners capture target, so removing them stops later clicks from reaching the
    // fragment.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    viewFinishView.setOnClickListener(null);
    viewFinishView = null;
    viewEditView.setOnClickListener(null);
    viewEditView = null;
    viewPlayAllView.setOnClickListener(null);
    viewPlayAllView = null;
    viewMultSelectView.setOnClickListener(null);
    viewMultSelectView = null;
  }
}
