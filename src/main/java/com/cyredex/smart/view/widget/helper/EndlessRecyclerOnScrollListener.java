/*
 * Scroll listener that counts pages from 1 and calls the subclass's onLoadMore when the last item
 * is visible during a downward scroll. The loading flag and previousTotal together stop it from
 * firing again until the item count has risen past the count seen at the last request.
 */
package com.cyredex.smart.view.widget.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls down to the last item. After asking it waits
 * until the list has grown before it asks again, so one page is requested only once.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    /** item count when the last page was requested */
    private int previousTotal = 0;
    private boolean loading = false;
    private int currentPage = 0;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 只在向下滑动时判断，列表刚布局时(dy为0)不加载
        if (dy <= 0) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        // The list counts as loaded once it has more items than when the page was asked for. For
        // example, with 20 items at the request, the flag stays set until the count reaches 21.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            // currentPage starts at 0 and is raised before the call, so the first request is page
            // 1.
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
