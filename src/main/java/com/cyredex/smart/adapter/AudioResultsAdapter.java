/*
 * Binds Music search results into numbered song rows. The title colour follows LocalPlayer's
 * playing state, and the title reuses ArticleResultsAdapter.highlight to mark the keyword. The
 * play count prefers an entry in playCountMap over the song's own count. A badge appears for songs
 * that Fee.showFee accepts. updateData swaps the list and the count map together and redraws every
 * row.
 */
package com.cyredex.smart.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;

import java.util.List;
import java.util.Map;

/**
 * 单曲搜索结果列表: index, title with the search word marked (the playing song in the playing
 * colour), duration, play count and the VIP/pay badge. Play counts come from the latest count map
 * (by song id) when it has the song, otherwise from the song itself.
 */
public class AudioResultsAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public interface OnResultClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    private final String keyword;
    /**
     * Keyed by song id. It is not final because updateData replaces it. It may be null, in which
     * case every row uses the song's own count.
     */
    private Map<Long, Integer> playCountMap;
    private OnResultClickListener onResultClickListener;

    public AudioResultsAdapter(RecyclerView recyclerView, List<Music> data, String keyword,
                               Map<Long, Integer> playCountMap, Activity activity) {
        super(R.layout.item_song, data);
        this.mContext = activity;
        this.keyword = keyword;
        this.playCountMap = playCountMap;
    }

    public void setOnItemClickListener(OnResultClickListener listener) {
        onResultClickListener = listener;
    }

    /**
     * Replaces the list and the count map in one step and then redraws all rows, so counts always
     * match the songs shown.
     */
    public void updateData(Map<Long, Integer> playCountMap, List<Music> data) {
        this.playCountMap = playCountMap;
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        // Row numbers are 1-based, so the first row shows "1".
        helper.setText(R.id.tv_index, String.valueOf(helper.getLayoutPosition() + 1));
        int titleColor = ContextCompat.getColor(mContext,
                LocalPlayer.isLocalPlaying(item) ? R.color.listTextColor : R.color.listTextNormal);
        helper.setTextColor(R.id.tv_title, titleColor);
        helper.setText(R.id.tv_title, ArticleResultsAdapter.highlight(
                ContextCompat.getColor(mContext, R.color.color_f98338), item.getName(), keyword));
        helper.setText(R.id.tv_time, item.duration());

        // A null map, or a song with no entry, leaves count null, and the song's own count is used
        // instead. Example: with the map {42→1500}, song 42 whose own count is 900 shows 1500,
        // while song 7, absent from the map, shows its own count.
        Integer count = playCountMap == null ? null : playCountMap.get(item.getId());
        long playCount = count != null ? count : item.getPlayCount();
        helper.setText(R.id.tv_nums, playCount > 0 ? CommonUtils.getFormatNum(playCount) + "浏览" : "0浏览");

        ImageView ivCornor = helper.getView(R.id.iv_cornor);
        // The badge is hidden first because a recycled row may still show a badge from an earlier
        // song.
        ivCornor.setVisibility(View.GONE);
        if (Fee.showFee(item.getFee())) {
            ivCornor.setVisibility(View.VISIBLE);
            // Fee 2 gets the VIP badge; any other fee that showFee accepts gets the pay badge.
            ivCornor.setImageResource(item.getFee() == 2 ? R.drawable.ic_vip : R.drawable.ic_pay);
        }
        helper.itemView.setOnClickListener(v -> {
            if (onResultClickListener != null) {
                onResultClickListener.onItemClick(helper.getLayoutPosition(), helper);
            }
        });
    }
}
