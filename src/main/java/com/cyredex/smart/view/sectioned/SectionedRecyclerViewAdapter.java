/*
 * Maps flat adapter positions onto sections by walking them in order and summing each section's
 * row count, so empty sections take no positions but keep their index. Every callback resolves a
 * position this way. View types encode the section index, so onCreateViewHolder can find the
 * section and its layout from the type alone.
 */
package com.cyredex.smart.view.sectioned;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of {@link StatelessSection}s shown one after another. Every section
 * has two view types of its own: 2 * index for its header and 2 * index + 1 for its rows.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        // Neither adding nor clearing sections notifies the RecyclerView, so the caller has to
        // call notifyDataSetChanged afterwards.
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /**
     * Index of the section that shows the given adapter position.
     */
    public int getSectionIndex(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int total = sections.get(i).getSectionItemsTotal();
            // Example: sections with totals 3, 0 and 2 give 5 positions. Position 3 fails 3 < 3
            // twice and falls into section 2 as 3 < 5. Positions past the end throw.
            if (position < start + total) {
                return i;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("position " + position + " beyond " + start);
    }

    /**
     * Position of the row inside its section's content, or -1 for the section's header.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionIndex(position); i++) {
            start += sections.get(i).getSectionItemsTotal();
        }
        // The minus 1 skips the header: in the same example, position 3 gives 3 - 3 - 1 = -1, the
        // header, and position 4 gives 0, the first content row.
        return position - start - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, position 3 gets type 4 and position 4 gets type 5.
        return getSectionIndex(position) * 2 + (getPositionInSection(position) < 0 ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.getHeaderResourceId() : section.getItemResourceId(), parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatelessSection section = sections.get(getSectionIndex(position));
        int inSection = getPositionInSection(position);
        if (inSection < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, inSection);
        }
    }
}
