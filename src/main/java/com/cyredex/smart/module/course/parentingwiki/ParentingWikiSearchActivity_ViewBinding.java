/*
 * Binds the search screen's views to fields of a ParentingWikiSearchActivity and sends clicks on
 * the cancel area and on the clear-recent-searches view to the activity's onClick. The constructor
 * looks up every view under a root view and fails at once if any id is absent or has the wrong
 * type. It keeps the two clickable views so unbind can detach their listeners later. unbind may
 * run only once, and it leaves the activity's bound fields null again.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ParentingWikiSearchActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and null here means the binding was already released.
     */
    private ParentingWikiSearchActivity target;
    /**
     * Kept only so unbind can remove its click listener. The activity field holds the same view,
     * cast to RelativeLayout.
     */
    private View cancelLayoutView;
    private View clearNearlySearchView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    @UiThread
    public ParentingWikiSearchActivity_ViewBinding(ParentingWikiSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentingWikiSearchActivity_ViewBinding(final ParentingWikiSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not that class. The
        // quoted text names the field in that error.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_input_tv, "field 'searchEditText'", SearchEditText.class);
        // Looked up as a plain View first because it serves both a field and a click handler.
        // castView then checks its type.
        View mainsearch_view_cancle = Utils.findRequiredView(source, R.id.view_cancle, "field 'mCancelLayout' and method 'onClick'");
        target.mCancelLayout = Utils.castView(mainsearch_view_cancle, R.id.view_cancle, "field 'mCancelLayout'", RelativeLayout.class);
        cancelLayoutView = mainsearch_view_cancle;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps don't run onClick twice.
        mainsearch_view_cancle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        View clear_nearly_search_view = Utils.findRequiredView(source, R.id.clear_nearly_search, "field 'tvClearNearlySearch' and method 'onClick'");
        target.tvClearNearlySearch = Utils.castView(clear_nearly_search_view, R.id.clear_nearly_search, "field 'tvClearNearlySearch'", TextView.class);
        clearNearlySearchView = clear_nearly_search_view;
        // Uses the same onClick as the cancel view. The activity tells the two apart by the View
        // passed in.
        clear_nearly_search_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentingWikiSearchActivity target = this.target;
        // A second call throws instead of doing nothing, which exposes a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.mCancelLayout = null;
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

        // The anonymous listeners capture the activity, so removing them keeps the views from
        // holding it reachable.
        cancelLayoutView.setOnClickListener(null);
        cancelLayoutView = null;
        clearNearlySearchView.setOnClickListener(null);
        clearNearlySearchView = null;
    }
}
