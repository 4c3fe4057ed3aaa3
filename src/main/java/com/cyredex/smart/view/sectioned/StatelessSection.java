/*
 * Base class for one section: it stores the header and row layout ids that the adapter inflates,
 * and leaves the row count, holder creation and binding to subclasses. The two click listener
 * fields are only stored here, and nothing in this class calls them.
 */
package com.cyredex.smart.view.sectioned;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: a header row followed by its content
 * rows, each from its own layout. A section without content rows is not shown at all.
 */
public abstract class StatelessSection {

    public interface OnSectionHeadListener {
        void onSectionHeadClick();
    }

    public interface OnSectionItemListener {
        void onSectionItemClick(View view, Object item);
    }

    private final int headerResourceId;
    private final int itemResourceId;
    protected OnSectionHeadListener onSectionHeadListener;
    protected OnSectionItemListener onSectionItemListener;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public void setOnSectionHeadListener(OnSectionHeadListener onSectionHeadListener) {
        this.onSectionHeadListener = onSectionHeadListener;
    }

    public void setOnSectionItemListener(OnSectionItemListener onSectionItemListener) {
        this.onSectionItemListener = onSectionItemListener;
    }

    public int getHeaderResourceId() {
        return headerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * Rows this section takes in the list: the header plus the content rows, or none when empty.
     */
    public int getSectionItemsTotal() {
        int total = getContentItemsTotal();
        // For example, 3 content rows give 4; with 0 content rows the header is dropped as well,
        // so the section takes no adapter positions.
        return total > 0 ? total + 1 : 0;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts content rows only, starting at 0, with the header left out.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
