/*
 * Adapter decorator that reports the wrapped adapter's rows first and then the footer views, one
 * position per footer after the wrapped count. Footer view types are counted up from
 * Integer.MIN_VALUE, which keeps them apart from ordinary non-negative types. Binding reaches the
 * wrapped adapter only for its own positions; footers are shown as the given views and never
 * rebound. The observer registered in the constructor forwards each change of the wrapped adapter
 * at the same positions, which stay valid because footers come after all wrapped rows.
 */
package com.cyredex.smart.view.widget.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows footer views (e.g. the "loading more" row) after its rows.
 * Changes the wrapped adapter announces are passed on, so either adapter may be notified.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Footer i gets type MIN_VALUE + i. For example, the second footer after 10 wrapped rows is at
    // position 11 and has type MIN_VALUE + 1.
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter wrapped;
    private final List<View> footers = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The range move is passed on as one single-item move per item, each shifted by
                // the same offset.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public void addFooterView(View view) {
        footers.add(view);
        // This is called after the add, so getItemCount() - 1 is the new footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFootView() {
        if (!footers.isEmpty()) {
            // Footers start right after the wrapped rows, so this is the first position of the
            // removed range.
            int start = wrapped.getItemCount();
            int count = footers.size();
            footers.clear();
            notifyItemRangeRemoved(start, count);
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = wrapped.getItemCount();
        return position < count ? wrapped.getItemViewType(position) : FOOTER_TYPE_BASE + position - count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int footer = viewType - FOOTER_TYPE_BASE;
        // A non-negative wrapped type such as 0 makes the subtraction overflow to a negative
        // number, fails this check and goes to the wrapped adapter.
        if (footer >= 0 && footer < footers.size()) {
            // The holder wraps the stored view itself. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footers.get(footer)) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer positions get no bind call; their content is whatever the caller put in the view.
        if (position < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }
}
