/*
 * Presents the audio part of a search result as one section: a header with a fixed title and a
 * visible "more" label, followed by at most three song rows. getContentItemsTotal sets the row
 * count, and the two bind methods fill the header and each row. Header and row taps go out through
 * listener fields that this class reads but does not declare. Each row shows the play count, a
 * 1-based index, a fee badge, the duration and the name, and colours the title by whether the
 * local player is playing that song.
 */
package com.cyredex.smart.module.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.UIUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.view.sectioned.SectionedRecyclerViewAdapter;
import com.cyredex.smart.view.sectioned.StatelessSection;

import java.util.List;

/**
 * Search result presentation
 */
public class SearchAudioResultSection extends StatelessSection {
    private static final String TAG = SmartApplication.TAG;
    /**
     * The whole search response; only its audio part is read, and it is held by reference, so each
     * bind reads its current state.
     */
    private SearchResult dailyBeans;
    private Activity context;
    SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;


    public SearchAudioResultSection(Activity context, SearchResult dailyBeans, SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter) {
        super(R.layout.adapter_section_head, R.layout.item_song);
        this.dailyBeans = dailyBeans;
        this.context = context;
        this.mSectionedRecyclerViewAdapter = sectionedRecyclerViewAdapter;
    }

    @Override
    public int getContentItemsTotal() {
        // A null audio part or a null item list gives zero rows.
        if (dailyBeans.getAudio() == null || dailyBeans.getAudio().getItems() == null) {
            return 0;
        }
        // Caps the rows at three: with 7 matches this returns 3, and with 2 it returns 2.
        if (dailyBeans.getAudio().getItems().size() > 3) {
            return 3;
        } else {
            return dailyBeans.getAudio().getItems().size();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeadViewHolder headHolder = (HeadViewHolder) holder;
        // The title and the "more" label are set on every bind, so a reused header holder shows
        // the right state.
        headHolder.itemTypeTitle.setText(R.string.search_single_song);
        headHolder.tvMore.setVisibility(View.VISIBLE);
        // The whole header row is the tap target. The listener field is read at tap time, so a
        // listener set after binding still gets the click.
        headHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSectionHeadListener != null) {
                    onSectionHeadListener.onSectionHeadClick();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Each null check returns before the holder is touched, which leaves whatever text a
        // reused holder last showed.
        if (dailyBeans == null) {
            return;
        }
        SearchResult.AudioBean audio = dailyBeans.getAudio();
        if (audio == null) {
            return;
        }
        final List<Music> items = audio.getItems();

        if (items == null || items.isEmpty()) {
            return;
        }
        // position is used directly as the index into the song list, and, plus one, as the number
        // shown in the row.
        final Music itemsBean = items.get(position);

        // Zero or negative counts both show the plain zero text; a positive count is formatted by
        // CommonUtils.getFormatNum before the suffix is added.
        if (itemsBean.getPlayCount() > 0) {
            itemHolder.tvNums.setText(CommonUtils.getFormatNum(itemsBean.getPlayCount()) + "浏览");
        } else {
            itemHolder.tvNums.setText("0浏览");
        }
        // 1-based numbering: the row at position 0 shows 1.
        itemHolder.tvIndex.setText(String.valueOf(position + 1));

        // update fee
        itemHolder.ivCornor.setVisibility(View.GONE);
        // The badge was hidden just above, so a reused row does not keep an earlier song's badge.
        // It is shown only when Fee.showFee accepts the fee, with the VIP icon for fee 2 and the
        // pay icon for any other fee it accepts.
        if(Fee.showFee(itemsBean.getFee())){
            itemHolder.ivCornor.setVisibility(View.VISIBLE);
            itemHolder.ivCornor.setImageResource(itemsBean.getFee()==2? R.drawable.ic_vip:R.drawable.ic_pay);
        }

        itemHolder.tvTime.setText(itemsBean.duration());
        itemHolder.tvTitle.setText(itemsBean.getName());
        // The song captured in this bind is passed to the item listener, so a reused row reports
        // the song it shows now.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSectionItemListener != null) {
                    onSectionItemListener.onSectionItemClick(v, itemsBean);
                }
            }
        });
        // Both branches set a colour, so a reused row never keeps the highlight. The colour
        // changes only when the row is bound again.
        if (LocalPlayer.isLocalPlaying(itemsBean)) {
            itemHolder.tvTitle.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.listTextColor));
        } else {
            itemHolder.tvTitle.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.listTextNormal));
        }
    }


    /**
     * ButterKnife.bind fills these annotated fields from the row view passed in, so the song row
     * layout must contain all five ids.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_nums)
        TextView tvNums;

        @BindView(R.id.iv_cornor)
        ImageView ivCornor;

        @BindView(R.id.tv_index)
        TextView tvIndex;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Fields are filled the same way from the header view, so the header layout must contain all
     * three ids.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_section_head_title)
        TextView itemTypeTitle;
        @BindView(R.id.adapter_section_head_show_more)
        TextView tvMore;
        @BindView(R.id.adapter_section_head_show_more_icon)
        ImageView ivMore;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
