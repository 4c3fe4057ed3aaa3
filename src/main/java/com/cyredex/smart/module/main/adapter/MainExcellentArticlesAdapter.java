/*
 * Renders "quality articles" items from ListenBooksBean.ItemsBean with a name, a rounded cover and
 * a corner mark, and handles a tap according to the item's action code. It uses its own
 * ButterKnife-bound ViewHolder as BaseQuickAdapter's holder type, so convert writes to fields
 * instead of looking views up. The mark comes from cornerMarkType and fee. The tap handler is
 * installed fresh on each bind; it screens for connectivity and rapid taps, then chooses playback,
 * an album or course detail, an H5 article page, or a fixed screen.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

/**
 * 优质文章
 **/
public class MainExcellentArticlesAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainExcellentArticlesAdapter.ViewHolder> {

    private ListenBooksBean mListenBooksBean;

    public MainExcellentArticlesAdapter(List<ListenBooksBean.ItemsBean> data, ListenBooksBean bean) {
        // The layout must contain every id bound by ViewHolder, or creating a holder raises an
        // error.
        super(R.layout.item_main_adult_excellent_articles, data);
        mListenBooksBean = bean;
    }

    @Override
    protected void convert(ViewHolder helper, final ListenBooksBean.ItemsBean item) {

        helper.setText(R.id.tv_name, item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), helper.ivAlbum, 10, R.drawable.ic_place_holder_banner, R.drawable.ic_place_holder_banner);

        //处理角标
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            // This runs only for cornerMarkType 1 with a non-empty mark. An empty type-1 mark
            // reaches the final else and is hidden.
            helper.tvRemark.setVisibility(View.VISIBLE);
            helper.tvRemark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            // For type 0 the fee picks the mark. For example, fee 2 shows list_books_bean_vip,
            // while fee 1 or an unlisted fee sets the mark to GONE.
            switch (item.getFee()) {
                case 1:
                    //不需要角标
                    helper.tvRemark.setVisibility(View.GONE);
                    break;
                case 2:
                    helper.tvRemark.setVisibility(View.VISIBLE);
                    helper.tvRemark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    helper.tvRemark.setVisibility(View.VISIBLE);
                    helper.tvRemark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    helper.tvRemark.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Visibility is set in every branch because a recycled row would otherwise show the
            // previous item's mark.
            helper.tvRemark.setVisibility(View.GONE);
        }

        // Replacing the listener on each bind ties the tap to the item currently shown.
        helper.mLlRootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show the network error toast and return before the fast-click
                // check.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Codes 4 to 7, and any other code not listed, fall to the default branch, which
                // shows the server error toast.
                switch (item.getAction()) {
                    case 1://单音频播放
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2://专辑展示
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            // A music type of 0 is passed here. For example, albumId 7 opens album
                            // 7 with type 0, and albumId 0 shows the server error toast.
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3://文章跳转
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // The article page receives the article_details_title string as its
                            // title.
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), mContext.getString(R.string.article_details_title));
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 8:
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    case 9:
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 10://课程详情
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            // Course detail uses albumId as its key, guarded by the same
                            // positive-id check.
                            Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    default:
                        ToastUtils.showToast(mContext.getString(R.string.error_server));
                        break;
                }
            }
        });

    }

    /**
     * Holder type of this adapter, filled by ButterKnife in its constructor. Note that tvRemark is
     * bound to the id tv_mark.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.ll_root_layout)
        LinearLayout mLlRootLinearLayout;

        @BindView(R.id.iv_album)
        ImageView ivAlbum;

        @BindView(R.id.tv_mark)
        TextView tvRemark;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.card_view)
        CardView cardView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
