/*
 * Wires a SearchActivity to its layout: the constructors look up each required view by id, cast it
 * and store it in the activity's fields, then attach debounced click listeners to two views that
 * both forward to the activity's onClick. The binding keeps the activity and the two clickable
 * views so that unbind can later null every field and detach both listeners; unbind works only
 * once per binding.
 */
package com.cyredex.smart.module.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.SearchEditText;
import com.cyredex.smart.view.WrapLinearLayout;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the owner can release all view references in one call; after unbind the
 * target reference is null and a second call throws.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Clickable view found by the clear_nearly_search id, kept so unbind can remove its listener.
   */
  private View view2131297620;

  /**
   * Clickable view found by the view_cancle id, held for the same reason as the field above.
   */
  private View view2131297753;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so every id below must be present in the activity's
    // current content; this constructor only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field when the id is missing or the
    // view has a different type, so a layout change that drops or retypes one of these ids fails
    // here rather than later in the activity.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_input_tv, "field 'searchEditText'", SearchEditText.class);
    target.nearlySearch = Utils.findRequiredViewAsType(source, R.id.nearly_search, "field 'nearlySearch'", WrapLinearLayout.class);
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", WrapLinearLayout.class);
    target.nearly_nodata = Utils.findRequiredViewAsType(source, R.id.nearly_nodata, "field 'nearly_nodata'", TextView.class);
    target.hot_nodata = Utils.findRequiredViewAsType(source, R.id.hot_nodata, "field 'hot_nodata'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_search_loading, "field 'mLoadingView'", GifImageView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.fl_result = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'fl_result'", FrameLayout.class);
    target.ll_search_tag = Utils.findRequiredViewAsType(source, R.id.ll_search_tag, "field 'll_search_tag'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
    // The clear view is looked up once and used for both the field and the click listener, and the
    // description names both uses so a failed lookup reports either one.
    view = Utils.findRequiredView(source, R.id.clear_nearly_search, "field 'tvClearNearlySearch' and method 'onClick'");
    target.tvClearNearlySearch = Utils.castView(view, R.id.clear_nearly_search, "field 'tvClearNearlySearch'", TextView.class);
    view2131297620 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps
    // reach onClick once; the activity tells the two views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view has no field on the activity; only its listener is bound, so this reference
    // exists only for unbind.
    view = Utils.findRequiredView(source, R.id.view_cancle, "method 'onClick'");
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any views are nulled, so a
    // second unbind hits the null check and throws instead of touching released views.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.nearlySearch = null;
    target.hotSearch = null;
    target.nearly_nodata = null;
    target.hot_nodata = null;
    target.magicIndicator = null;
    target.mLoadingView = null;
    target.mSearchLayout = null;
    target.fl_result = null;
    target.ll_search_tag = null;
    target.emptyView = null;
    target.tvClearNearlySearch = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so the activity
    // can be collected even if the views outlive this binding.
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
  }
}
