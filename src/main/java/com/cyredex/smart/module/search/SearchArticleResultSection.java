/*
 * Supplies the article block of search results as a section: a header titled from a string
 * resource and up to three rows built from the article part of the SearchResult given at
 * construction. Each row shows the article name, or an empty title when there is none, and a view
 * count formatted through CommonUtils with a fixed suffix. Tapping a row opens the article's
 * details URL in an in-app web page, or shows a server error toast when the URL is empty. Header
 * taps go to the inherited onSectionHeadListener.
 */
package com.cyredex.smart.module.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.utils.Empty;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.sectioned.StatelessSection;

import java.util.List;

public class SearchArticleResultSection extends StatelessSection {
    private static final String TAG = SmartApplication.TAG;

    private Context context;
    private SearchResult dailyBeans;


    public SearchArticleResultSection(Context context, SearchResult dailyBeans) {
        // Header and row layouts; the ids bound by the holders below must exist in them.
        super(R.layout.adapter_section_head, R.layout.adapter_search_article);
        this.dailyBeans = dailyBeans;
        this.context = context;
    }


    @Override
    public int getContentItemsTotal() {
        // Same cap as the album section: 7 articles give 3 rows, 1 gives 1, and a missing article
        // part gives 0.
        if (dailyBeans.getArticles() == null) {
            return 0;
        } else if (dailyBeans.getArticles().getItems().size() > 3) {
            return 3;
        } else {
            return dailyBeans.getArticles().getItems().size();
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
        //给头布局设置监听
        headHolder.itemView.setOnClickListener(view -> {
            if (null != onSectionHeadListener) {
                onSectionHeadListener.onSectionHeadClick();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final SearchResult.ArticlesSearch album = this.dailyBeans.getArticles();
        if (album == null) {
            return;
        }
        List<Album> items = album.getItems();
        // Leaves the row as it is when there is no article data.
        if (Empty.isEmpty(items)) {
            return;
        }
        final Album itemsBean = items.get(position);


        //名字
        if (EmptyUtils.isNotEmpty(itemsBean.getName())) {
            itemHolder.tvTitle.setText(itemsBean.getName());
        } else {
            itemHolder.tvTitle.setText("");
        }


        // The URL is read at tap time from the article captured for this bind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转H5界面展示文章
                if (EmptyUtils.isNotEmpty(itemsBean.getArticleDetailsUrl())) {
                    Navigator.navigateToH5ArticleDetails(context,
                            itemsBean.getArticleDetailsUrl(),
                            context.getString(R.string.article_details_title));
                } else {
                    ToastUtils.showToast(context.getString(R.string.error_server));
                }
            }
        });

        //显示浏览次数
        if (itemsBean.getPlayCount() > 0) {
            itemHolder.tvPlayCount.setText(CommonUtils.getFormatNum(itemsBean.getPlayCount(), 1) + "浏览");
        } else {
            itemHolder.tvPlayCount.setText("0 浏览");
        }

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_album_play_count)
        TextView tvPlayCount;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header holder; the title is fixed at construction because binding leaves it unchanged.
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

            itemTypeTitle.setText(R.string.search_articles);
        }
    }
}
