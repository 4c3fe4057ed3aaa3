/*
 * Computes per-item offsets for a RecyclerView grid from six fixed pixel sizes. The span count is
 * read from a GridLayoutManager, and any other layout manager is treated as one column.
 */
package com.cyredex.smart.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid: horizontal gap between columns, vertical gap between rows, and the
 * left/right/top/bottom edges of the whole grid. The horizontal space is shared out so that
 * every column keeps the same width.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public GridSpaceDecoration(int horizontal, int vertical, int left, int right, int top, int bottom) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets at all.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        // 每个item分到的横向总间距相同，列宽才能一致
        int perItem = (left + right + (spanCount - 1) * horizontal) / spanCount;
        outRect.left = left + column * (horizontal - perItem);
        outRect.right = perItem - outRect.left;
        int row = position / spanCount;
        // Row of the last item; with 7 items in 3 columns it is row 2, and only that row gets the
        // bottom edge.
        int lastRow = (count - 1) / spanCount;
        outRect.top = row == 0 ? top : vertical;
        outRect.bottom = row == lastRow ? bottom : 0;
    }
}
