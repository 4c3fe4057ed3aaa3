/*
 * Checks how SectionedRecyclerViewAdapter maps flat adapter positions onto sections. Each
 * non-empty section adds one header row plus its items, an empty section adds nothing, and a
 * header reports -1 as its position in the section. Section indexes and view types still count the
 * hidden empty section, so later sections keep their index-based numbers.
 */
package com.cyredex.smart.view.sectioned;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionedRecyclerViewAdapterTest {

    /**
     * Builds a minimal StatelessSection with a fixed item count. The view-holder methods return
     * null and bind nothing because the test only asks for counts, indexes and types and never
     * creates views.
     */
    private static StatelessSection section(int items) {
        return new StatelessSection(0, 0) {
            @Override
            public int getContentItemsTotal() {
                return items;
            }

            @Override
            public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
                return null;
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            }

            @Override
            public RecyclerView.ViewHolder getItemViewHolder(View view) {
                return null;
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
    }

    @Test
    public void mapsPositionsToSectionHeadersAndItems() {
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
        adapter.addSection(section(3)); // positions 0 (header), 1..3
        adapter.addSection(section(0)); // empty: not shown
        adapter.addSection(section(2)); // positions 4 (header), 5..6

        // 7 = (1 header + 3 items) + 0 + (1 header + 2 items).
        assertEquals(7, adapter.getItemCount());
        assertEquals(0, adapter.getSectionIndex(0));
        assertEquals(-1, adapter.getPositionInSection(0));
        assertEquals(2, adapter.getPositionInSection(3));
        // Position 4 belongs to section index 2, not 1, because indexes still count the empty
        // section.
        assertEquals(2, adapter.getSectionIndex(4));
        assertEquals(-1, adapter.getPositionInSection(4));
        assertEquals(1, adapter.getPositionInSection(6));
        // header and item rows of each section have their own view types
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));
        // View types come two per section index, header then item: section 0 takes 0 and 1, and
        // section 2 starts at 2 × 2 = 4, so the empty section still holds 2 and 3.
        assertEquals(4, adapter.getItemViewType(4));
        assertEquals(5, adapter.getItemViewType(5));
    }
}
