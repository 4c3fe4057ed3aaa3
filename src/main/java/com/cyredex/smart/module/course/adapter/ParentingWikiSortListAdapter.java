/*
 * Binds each article item to a row showing its name and a view-count label, and makes the whole
 * row open the item's URL in the H5 article detail screen. A tap does nothing when ClickUtils
 * reports a fast repeat click. When offline it shows a network error toast instead. An item with
 * an empty URL shows a server error toast instead of navigating.
 */
package com.cyredex.smart.module.course.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ArticleListBean;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 育儿百科分类列表
 */

public class ParentingWikiSortListAdapter extends BaseQuickAdapter<ArticleListBean.ItemsBean, BaseViewHolder> {

    public ParentingWikiSortListAdapter(List<ArticleListBean.ItemsBean> data) {
        super(R.layout.item_parenting_wiki_sort_list, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder holder, ArticleListBean.ItemsBean item) {
        holder.setText(R.id.tv_title, item.getName());
        TextView countTv = holder.getView(R.id.adapter_album_play_count);
        // Counts of zero or below skip the formatter and show the literal "0次浏览".
        if (item.getPlayCount() > 0) {
            countTv.setText(CommonUtils.getFormatNum(item.getPlayCount(), 1) + "次浏览");
        } else {
            countTv.setText("0次浏览");
        }

        // Rows are recycled, so the listener is set again on every bind; this replaces the one
        // left by the item the row showed before.
        holder.getView(R.id.rl_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (EmptyUtils.isNotEmpty(item.getUrl())) {
                    Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), mContext.getString(R.string.article_details_title));
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.error_server));
                }
            }
        });
    }
}
