/*
 * Binds each ListenBooksBean.ItemsBean to a "more albums" grid item, which shows a name, a rounded
 * cover image and an optional corner badge, and opens the album's detail screen on a tap.
 * BaseQuickAdapter calls convert for each bound row, and convert finds the views by id through
 * BaseViewHolder. The badge text comes either from the item's own mark or from its fee level. The
 * only shared state is musicType: callers set it through setMusicType, and the click handler reads
 * it at tap time rather than at bind time, so a later change also reaches rows that are already on
 * screen.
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

/**
 * 更多专辑
 **/
public class MainAdultMoreAlbumAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    /**
     * Until setMusicType is called, this keeps Java's default of 0, and 0 is then what
     * navigateToAlbumDetail receives.
     */
    private int musicType;

    public MainAdultMoreAlbumAdapter(List<ListenBooksBean.ItemsBean> data) {
        // The layout must contain every id that convert looks up.
        super(R.layout.item_main_adult_more_ablum, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ListenBooksBean.ItemsBean item) {
        baseViewHolder.setText(R.id.item_recommend_daily_title, item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), baseViewHolder.getView(R.id.item_img), 10, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);

        //处理角标
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            // This branch is reached only for cornerMarkType 1 with a non-empty mark. Type 1 with
            // an empty mark also fails the type-0 test below, so it falls to the final else and
            // the badge is hidden.
            baseViewHolder.setVisible(R.id.view_corner_mark, true);
            baseViewHolder.setText(R.id.tv_special, item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            // For type 0 the fee decides the badge: 1 hides it, 2 shows the VIP string, 3 shows
            // the boutique string, and any other value hides it. For example, fee 3 gives a
            // visible badge reading list_books_bean_boutique.
            switch (item.getFee()) {
                case 1:
                    //不需要角标
                    baseViewHolder.setVisible(R.id.view_corner_mark, false);
                    break;
                case 2:
                    baseViewHolder.setVisible(R.id.view_corner_mark, true);
                    baseViewHolder.setText(R.id.tv_special, R.string.list_books_bean_vip);
                    break;
                case 3:
                    baseViewHolder.setVisible(R.id.view_corner_mark, true);
                    baseViewHolder.setText(R.id.tv_special, R.string.list_books_bean_boutique);
                    break;
                default:
                    baseViewHolder.setVisible(R.id.view_corner_mark, false);
                    break;
            }
        } else {
            // Every branch sets the visibility explicitly, because a recycled row would otherwise
            // keep the badge state of its previous item.
            baseViewHolder.setVisible(R.id.view_corner_mark, false);
        }

        // A new listener is installed on each bind so that it captures the current item and
        // replaces the listener left by the row's earlier item.
        baseViewHolder.setOnClickListener(R.id.recommend_daily_card_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the fast-click check, so an offline tap shows the
                // network error toast and returns without reaching ClickUtils.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), musicType);
            }
        });
    }

    /**
     * Holder whose fields ButterKnife fills by id through the matching ViewHolder_ViewBinding
     * class when the constructor runs.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_img)
        ImageView img;

        @BindView(R.id.item_recommend_daily_title)
        TextView title;

        @BindView(R.id.tv_nums)
        TextView tvNums;

        @BindView(R.id.tv_special)
        TextView tvSpecial;

        @BindView(R.id.view_corner_mark)
        View mask;

        @BindView(R.id.recommend_daily_card_view)
        CardView mCardView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
