/* Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (the library is not served by any registry): called when the user pulls the layout far enough and lets go. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
