/*
 * Shows the audio part of a search result as one section of a sectioned RecyclerView list: a
 * header row with a title and "more" label, then at most three song rows. The adapter asks
 * getContentItemsTotal for the row count, creates holders through the two holder factories, then
 * calls the bind methods. Header and row clicks are passed on to listeners inherited from
 * StatelessSection, and only when one is set. Each row's title colour reflects whether LocalPlayer
 * reports that song as playing at bind time.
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

public class MultipleSearchAudioResultSection extends StatelessSection {

    private final static String TAG = SmartApplication.TAG;

    /**
     * The whole search result is kept, but only its audio block is read here.
     */
    private SearchResult dailyBeans;

    private Activity context;
    SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;

    public MultipleSearchAudioResultSection(Activity context, SearchResult dailyBeans,
                                            SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter) {
        // The header layout must hold the ids HeadViewHolder binds and the item layout those of
        // ItemViewHolder, or holder creation throws.
        super(R.layout.adapter_section_head, R.layout.item_multiple_song);
        this.dailyBeans = dailyBeans;
        this.context = context;
        this.mSectionedRecyclerViewAdapter = mSectionedRecyclerViewAdapter;
    }

    /**
     * 最多显示3个元素
     */
    @Override
    public int getContentItemsTotal() {
        // A null audio block or a null item list means an empty section, as in
        // onBindItemViewHolder.
        if (dailyBeans.getAudio() == null || dailyBeans.getAudio().getItems() == null) {
            return 0;
        }
        // Caps the section at three rows: five items give 3, two items give 2, so the adapter
        // never asks for a position past the third.
        return (dailyBeans.getAudio().getItems().size() > 3) ? 3 : dailyBeans.getAudio().getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeadViewHolder headHolder = (HeadViewHolder) holder;
        headHolder.itemTypeTitle.setText(R.string.search_single_song);
        headHolder.tvMore.setVisibility(View.VISIBLE);

        //点击顶部更多按钮，执行section更多按钮点击函数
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
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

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

        // position is relative to this section and stays below getContentItemsTotal, so it is at
        // most 2 and inside the list.
        final Music music = items.get(position);
        //设置播放次数
        if (music.getPlayCount() > 0){
            itemHolder.tvNums.setText(CommonUtils.getFormatNum(music.getPlayCount()) + "浏览");
        }else{
            itemHolder.tvNums.setText("0浏览");
        }

        //vip 或者 付费
        itemHolder.ivCornor.setVisibility(View.GONE);
        if (Fee.showFee(music.getFee())) {
            itemHolder.ivCornor.setVisibility(View.VISIBLE);
            // Fee value 2 selects the VIP icon; any other value that showFee accepts selects the
            // pay icon.
            itemHolder.ivCornor.setImageResource(music.getFee()==2? R.drawable.ic_vip:R.drawable.ic_pay);
        }
        //设置时间
        itemHolder.tvTime.setText(music.duration());
        //设置名称
        itemHolder.tvTitle.setText(music.getName());

        //点击item，执行item点击函数
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSectionItemListener != null) {
                    onSectionItemListener.onSectionItemClick(v, music);
                }
            }
        });

        //处理播放状态显示
        if (LocalPlayer.isLocalPlaying(music)){
            itemHolder.tvTitle
                    .setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.listTextColor));
        }else{
            itemHolder.tvTitle
                    .setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.listTextNormal));
        }
    }


    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor and must match the
     * ids in the item layout.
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * head view holder
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_section_head_title)
        TextView itemTypeTitle;

        @BindView(R.id.adapter_section_head_show_more)
        TextView tvMore;

        @BindView(R.id.adapter_section_head_show_more_icon)
        ImageView ivMore;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
