/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the library is not served by any registry): the pull-to-refresh layout as its header and listeners see it. */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Ends the refresh that the listener was called for; the header slides back. */
    RefreshLayout finishRefresh();
}
