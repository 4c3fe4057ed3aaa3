/*
 * Computes per-item offsets for a GridLayoutManager list whose full-width rows split it into
 * sections. For each item it scans outward to the nearest full-span rows to find its section. It
 * then derives the item's column and row from its index within that section and sets the
 * left/right and top/bottom offsets from them.
 */
package com.cyredex.smart.module.vip;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid split into sections. A row that fills every span is a section header and
 * gets no gap; the items after it are spaced so every column keeps the same width. All values
 * are in dp: gap between columns, gap between rows, and the left/right and top/bottom padding of
 * each section.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final int gapH;
    private final int gapV;
    private final int edgeH;
    private final int edgeV;

    public GridSectionAverageGapItemDecoration(int gapHorizontalDp, int gapVerticalDp,
                                               int sectionEdgeHPaddingDp, int sectionEdgeVPaddingDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        gapH = (int) (gapHorizontalDp * density);
        gapV = (int) (gapVerticalDp * density);
        edgeH = (int) (sectionEdgeHPaddingDp * density);
        edgeV = (int) (sectionEdgeVPaddingDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // Full-width rows, and views with no adapter position, get no offset.
        if (position == RecyclerView.NO_POSITION || lookup.getSpanSize(position) == spanCount) {
            return;
        }
        // 找到本section的第一个item和item数
        int first = position;
        // Each call walks the whole section, so the cost grows with the section size.
        while (first > 0 && lookup.getSpanSize(first - 1) != spanCount) {
            first--;
        }
        int last = position;
        while (last < state.getItemCount() - 1 && lookup.getSpanSize(last + 1) != spanCount) {
            last++;
        }
        int index = position - first;
        // Column and row come from the index alone, so they match the layout only when every
        // non-header item spans one column.
        int column = index % spanCount;
        // Every item gets the same total horizontal offset perItem, so all columns end up equally
        // wide. With 3 spans, edgeH 16 and gapH 8, perItem is 16 and the columns get left/right
        // 16/0, 8/8 and 0/16. That gives 16 at both edges and 8 between neighbours.
        int perItem = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        outRect.left = edgeH + column * (gapH - perItem);
        outRect.right = perItem - outRect.left;
        int row = index / spanCount;
        outRect.top = row == 0 ? edgeV : gapV;
        // The last row comes from the section size: 7 items in 3 spans end on row 6 / 3 = 2.
        outRect.bottom = row == (last - first) / spanCount ? edgeV : 0;
    }
}
