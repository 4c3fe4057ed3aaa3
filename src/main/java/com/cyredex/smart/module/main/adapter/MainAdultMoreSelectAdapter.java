/*
 * Renders "more picks" cards from ListenBooksBean.ItemsBean, showing a name, a rounded cover and a
 * corner badge, and opens the item's playlist when the root layout is tapped. The adapter declares
 * its own ViewHolder as BaseQuickAdapter's holder type, so convert writes directly to the
 * ButterKnife-bound fields instead of looking views up. The badge follows the cornerMarkType and
 * fee rules, and no state is kept besides the list data.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * 更多精选
 **/
public class MainAdultMoreSelectAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainAdultMoreSelectAdapter.ViewHolder> {

    public MainAdultMoreSelectAdapter(List<ListenBooksBean.ItemsBean> data) {
        // The layout must contain every id bound by ViewHolder, or creating a holder raises an
        // error.
        super(R.layout.item_main_adult_more_select_card_view, data);
    }

    @Override
    protected void convert(ViewHolder helper, final ListenBooksBean.ItemsBean item) {
        // The name is set by id while the image and badge go through the bound fields; tvName and
        // tv_name refer to the same view.
        helper.setText(R.id.tv_name, item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), helper.ivAlbum, 10, R.drawable.ic_place_holder_banner, R.drawable.ic_place_holder_banner);

        //处理角标
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            // This runs only for cornerMarkType 1 with a non-empty mark. An empty type-1 mark ends
            // in the final else and is hidden.
            helper.mask.setVisibility(View.VISIBLE);
            helper.tvSpecial.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            // For type 0 the fee decides the badge. For example, fee 2 shows list_books_bean_vip,
            // fee 1 or any unlisted fee sets the badge to GONE.
            switch (item.getFee()) {
                case 1:
                    //不需要角标
                    helper.mask.setVisibility(View.GONE);
                    break;
                case 2:
                    helper.mask.setVisibility(View.VISIBLE);
                    helper.tvSpecial.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    helper.mask.setVisibility(View.VISIBLE);
                    helper.tvSpecial.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    helper.mask.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Visibility is set in every branch so that a recycled card never keeps its previous
            // item's badge.
            helper.mask.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so a tap acts on the item currently shown.
        helper.mLlRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap shows the network error toast and stops before the fast-click
                // check.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only the album id is passed here; there is no music type for this screen.
                Navigator.navigateToMusicPlayList(mContext, item.getAlbumId());
            }
        });
    }

    /**
     * Holder type of this adapter. Its fields are filled by ButterKnife in the constructor, so
     * convert can use them as soon as a holder exists.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.ll_root_layout)
        LinearLayout mLlRootLayout;

        @BindView(R.id.iv_album)
        ImageView ivAlbum;

        @BindView(R.id.tv_special)
        TextView tvSpecial;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.view_corner_mark)
        View mask;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
