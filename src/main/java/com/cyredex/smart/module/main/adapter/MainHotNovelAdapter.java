/*
 * Lays out portrait cards sized to a third of the screen width less fixed spacing, each with a
 * rounded cover, a title, an optional corner badge and a tap handler routed by action code. The
 * constructor computes the card width once. convert applies it to the root and the card on every
 * bind, loads the content and sets the badge, then installs the click listener. Taps need
 * connectivity and must pass the fast-click check before any navigation or playback.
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

public class MainHotNovelAdapter
        extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * Scratch holder reused for the root's and then the card's params within one convert call; it
     * carries no state between rows.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private int mImageWidth;

    public MainHotNovelAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_main_hot_novel, data);
        // Screen width minus 32dp and 40dp, split three ways with integer division. For example, a
        // 1080px screen at density 3 gives (1080 - 96 - 120) / 3 = 288.
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32) - SizeUtils.dp2px(40))/3;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListenBooksBean.ItemsBean item) {
        RelativeLayout rlRootLayout=holder.getView(R.id.rl_root_layout);
        ImageView ivImg =  holder.getView(R.id.qiv_img);
        CardView cardView = holder.getView(R.id.recommend_daily_card_view);
        TextView tvTitle = holder.getView(R.id.item_recommend_daily_title);
        mLayoutParams = rlRootLayout.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        rlRootLayout.setLayoutParams(mLayoutParams);

        mLayoutParams = cardView.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        // The card is portrait, 1.33 times its width: 288px wide gives (int) 383.04 = 383.
        mLayoutParams.height = (int)(mImageWidth*1.33);
        cardView.setLayoutParams(mLayoutParams);
        // The corner radius here is 4, against 10 in the health grid, with the same placeholder
        // used for loading and for errors.
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), ivImg, 4, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
        holder.setText(R.id.item_recommend_daily_title, item.getName());
        TextView tvRemark = holder.getView(R.id.tv_mark);
        // Type 1 with a non-empty mark shows it. Type 0 shows the VIP label for fee 2, the
        // boutique label for fee 3, and nothing otherwise. Any other type hides the badge, and
        // setting visibility on every path clears leftovers from recycled rows.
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
                // Routing by action code: 1 plays, 2 and 10 need a positive album id, and 3 needs
                // a non-empty URL. When those are missing, and for any unlisted code, the
                // server-error toast is shown.
                switch (item.getAction()) {
                    case 1://播放
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2://专辑
                        // An album id of 0 or below counts as missing here.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3://跳转
                        // The URL opens in the H5 article page with an empty third argument.
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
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
                        // Codes 9 and 8 ignore the item's fields and open fixed pages.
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
