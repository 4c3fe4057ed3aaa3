/*
 * Supplies the album block of a search result list as one section: a header titled from a string
 * resource plus up to three album rows taken from the SearchResult given at construction.
 * getContentItemsTotal gives the row count and the two factory methods create the holders. Each
 * row is bound by position: it loads a rounded cover through Glide, fills in the name and
 * introduction, shows a fee mark when Fee allows it, and opens the album's play list on tap.
 * Header taps go to the inherited onSectionHeadListener when one is set.
 */
package com.cyredex.smart.module.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyredex.smart.R;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.sectioned.StatelessSection;

import java.util.List;

public class SearchAlbumResultSection extends StatelessSection {

    private static final String TAG = SmartApplication.TAG;

    private Context context;
    /**
     * Defaults to true; when false the arrow is made INVISIBLE rather than GONE, so it keeps its
     * space and rows stay aligned.
     */
    private boolean showArrowIcon = true;
    /**
     * The whole search response; this section reads only its album part.
     */
    private SearchResult dailyBeans;

    public SearchAlbumResultSection(Context context, SearchResult dailyBeans) {
        // Header layout first, row layout second; the ids bound by the holder classes below must
        // exist in these layouts.
        super(R.layout.adapter_section_head,
                R.layout.adapter_album);
        this.dailyBeans = dailyBeans;
        this.context = context;
    }

    /**
     * Takes effect the next time each row is bound; rows already on screen keep their arrow until
     * they are bound again.
     */
    public void setShowArrowIcon(boolean showArrowIcon) {
        this.showArrowIcon = showArrowIcon;
    }

    @Override
    public int getContentItemsTotal() {
        // Caps the rows at three: 5 albums give 3, 2 albums give 2, and a missing album part gives
        // 0, so no rows are bound.
        if (dailyBeans.getAlbum() == null) {
            return 0;
        } else if (dailyBeans.getAlbum().getItems().size() > 3) {
            return 3;
        } else {
            return dailyBeans.getAlbum().getItems().size();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeadViewHolder headHolder = (HeadViewHolder) holder;
        // The listener is set on every bind and reads onSectionHeadListener at click time, so a
        // listener assigned after binding still receives header taps.
        headHolder.itemView.setOnClickListener(view -> {
            if (null != onSectionHeadListener) {
                onSectionHeadListener.onSectionHeadClick();
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final SearchResult.AlbumBean album = this.dailyBeans.getAlbum();
        // These guards return without touching the row when there is no album data.
        if (album == null){
            return;
        }
        List<Album> items = album.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        // position indexes the album list directly; with the cap in getContentItemsTotal it stays
        // within the first three entries.
        final Album itemsBean = items.get(position);

        // Options are rebuilt on each bind: cache the transformed resource on disk, round the
        // corners with a 36 px radius, show the placeholder while loading, and skip the fade-in
        // animation.
        RoundedCorners roundedCorners=new RoundedCorners(36);
        RequestOptions options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .placeholder(R.drawable.ic_place_holder_sort)
                .dontAnimate();

        GlideImageLoader.loader(context,options,itemsBean.getCover(),itemHolder.ivAlbum);

        String name = itemsBean.getName();
        String intro = itemsBean.getIntro();
        itemHolder.tvTitle.setText(name);//名字
        itemHolder.tvDetail.setText(intro);//描述
        // The play count view is always hidden in this section.
        itemHolder.tvNums.setVisibility(View.GONE);

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the album captured for this bind, so a recycled row opens the
                // album it currently shows.
                Navigator.navigateToPlayList(context, itemsBean.getId());
            }
        });
        // Hide first, then show only when Fee.showFee allows it; without this reset a recycled row
        // could keep an earlier album's fee label.
        itemHolder.tvMark.setVisibility(View.GONE);
        //收费
        if (Fee.showFee(itemsBean.getFee())) {
            itemHolder.tvMark.setVisibility(View.VISIBLE);
            itemHolder.tvMark.setText(Fee.getFeeString(itemsBean.getFee()));
        }

        itemHolder.ivArrow.setVisibility(showArrowIcon ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Header holder; its title is set once at construction to the album string, because binding
     * never changes it.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_section_head_title)
        TextView itemTypeTitle;
        @BindView(R.id.adapter_section_head_show_more)
        TextView tvMore;
        @BindView(R.id.adapter_section_head_show_more_icon)
        ImageView ivMore;


        HeadViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

            itemTypeTitle.setText(R.string.search_album);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_album_cover)
        ImageView ivAlbum;
        @BindView(R.id.adapter_album_title)
        TextView tvTitle;
        @BindView(R.id.adapter_album_play_count)
        TextView tvNums;
        @BindView(R.id.adapter_album_introduce)
        TextView tvDetail;
        @BindView(R.id.adapter_album_tv_mark)
        TextView tvMark;
        @BindView(R.id.adapter_album_go)
        ImageView ivArrow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
