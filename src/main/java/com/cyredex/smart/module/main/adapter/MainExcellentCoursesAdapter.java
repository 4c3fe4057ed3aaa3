/*
 * Shows a list of course items, each row with a name, a cover image, an optional corner badge and
 * a tappable card that opens the course's details page. convert fills one row: it sets the text
 * and image, picks the badge from the corner-mark type and the fee, then attaches a click
 * listener. That listener checks connectivity and the fast-click check before it navigates. Rows
 * use the holder whose view fields ButterKnife fills when the holder is constructed.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

public class MainExcellentCoursesAdapter
        extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainExcellentCoursesAdapter.ViewHolder> {

    private ListenBooksBean mListenBooksBean;

    public MainExcellentCoursesAdapter(List<ListenBooksBean.ItemsBean> data, ListenBooksBean listenBooksBean) {
        super(R.layout.item_main_adult_excellent_courses, data);
        this.mListenBooksBean = listenBooksBean;
    }

    @Override
    protected void convert(ViewHolder holder, ListenBooksBean.ItemsBean item) {
        holder.setText(R.id.tv_name, item.getName());
        GlideImageLoader.display(mContext, item.getIcon(), holder.ivAlbum, R.drawable.ic_place_holder_banner);
        // Badge choice: type 1 with a non-empty mark shows that text. Type 0 falls back to the
        // fee, so fee 2 shows the VIP label, fee 3 the boutique label, and any other fee hides it.
        // Every other type hides the badge. Each branch sets visibility because rows are recycled
        // and would otherwise keep a previous item's badge.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            switch (item.getFee()) {
                case 2:
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    holder.tvRemark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    holder.tvRemark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    holder.tvRemark.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline check runs before the fast-click check, so a tap while offline only
                // shows the network error and never counts as a click.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_album)
        ImageView ivAlbum;
        @BindView(R.id.tv_mark)
        TextView tvRemark;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.card_view)
        CardView cardView;

        /**
         * Binding in the constructor means the view fields are set before convert first reads
         * them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
