/* Stand-in for SmartRefreshLayout 1.x's RefreshHeader (the library is not served by any registry): the view shown above the content while it is pulled down and while it refreshes. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {
    @NonNull
    View getView();

    /** The content is pulled (isDragging) or slides back; percent is offset / height (1 = header fully shown). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Refreshing starts (the header stays shown at its height). */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing ended; returns how many ms the finished header stays before it slides back. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
