/*
 * Lays out cards sized to half of the screen width less fixed spacing, each with a rounded cover
 * image, a title, an optional corner badge, and a tap handler that routes by the item's action
 * code. The constructor computes one card width. convert resizes the root and the card to that
 * width for every bound row, fills the content, then installs the click listener. Clicks require
 * connectivity and must pass the fast-click check before they dispatch.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

/**
 * 大健康Adapter
 */

public class MainHealthAdapter
        extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * Scratch holder reused inside convert, first for the root's params and then for the card's;
     * it carries no meaning between rows.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private int mImageWidth;

    public MainHealthAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_main_health, data);
        // Screen width minus 15dp and 40dp of fixed spacing, halved with integer division. For
        // example, a 1080px screen at density 3 gives (1080 - 45 - 120) / 2 = 457.
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) - SizeUtils.dp2px(40)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListenBooksBean.ItemsBean item) {
        RelativeLayout rlRootLayout = holder.getView(R.id.rl_root_layout);
        ImageView ivImg =  holder.getView(R.id.qiv_img);
        CardView cardView = holder.getView(R.id.recommend_daily_card_view);
        TextView tvTitle = holder.getView(R.id.item_recommend_daily_title);
        TextView tvRemark=holder.getView(R.id.tv_mark);
        // The width is set on every bind, which keeps each row at the computed width whatever the
        // layout file declares.
        mLayoutParams = rlRootLayout.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        rlRootLayout.setLayoutParams(mLayoutParams);

        mLayoutParams = cardView.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        // Card height is 76% of its width, truncated: a 457px width gives (int) 347.32 = 347.
        mLayoutParams.height = (int)(mImageWidth*0.76);
        cardView.setLayoutParams(mLayoutParams);

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), ivImg, 10, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
        holder.setText(R.id.item_recommend_daily_title, item.getName());
        // Type 1 with text shows that text. Type 0 maps fee 2 and fee 3 to the VIP and boutique
        // labels. All other cases hide the badge, so a recycled row never shows a stale one.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            switch (item.getFee()) {
                case 2:
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    tvRemark.setVisibility(View.GONE);
                    break;
            }
        } else {
            tvRemark.setVisibility(View.GONE);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The action code chooses the destination. Codes that need an album id or a URL
                // show the server-error toast when it is missing, and any unlisted code does the
                // same.
                switch (item.getAction()) {
                    case 1://播放
                        // Hands the item, converted by forMateMusic, straight to LocalPlayer
                        // instead of opening a page.
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2://专辑
                        // The album id must be present and above zero; an id of 0 or below shows
                        // the error toast.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3://跳转
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // Opens the URL in the H5 article page with an empty third argument.
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), "");
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 10://课程
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 9://专辑(自悦性教育)
                        // Codes 9 and 8 open fixed pages and read no field of the item.
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 8://专辑(蒙台梭利)
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    default:
                        ToastUtils.showToast(mContext.getString(R.string.error_server));
                        break;
                }
            }
        });
    }
}
