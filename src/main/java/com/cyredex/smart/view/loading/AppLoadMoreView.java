/*
 * Points the adapter library's LoadMoreView at the app's own layout; the library switches between
 * the three views by these ids, so each must exist in view_app_load_more.
 */
package com.cyredex.smart.view.loading;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cyredex.smart.R;

/**
 * The app's load-more row for lists: "loading", "failed, tap to retry" or "no more".
 */
public class AppLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_app_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.app_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.app_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.app_load_more_end;
    }
}
