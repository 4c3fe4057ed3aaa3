/*
 * Lays out talk-show items as square tiles, sized so that three fit across the screen, each with a
 * title, a rounded image and an optional badge. The tile width is computed once in the
 * constructor. Each convert call applies that width to the row root, and the same value as both
 * width and height to the card. Taps go through the same network and fast-click gates as the other
 * main-page adapters and then dispatch on the action code. For album items, the musicType chosen
 * through setMusicType is also passed on.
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

public class MainTalkShowAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * The tile side in pixels. It is fixed when the adapter is built and is not recomputed if the
     * screen width changes later.
     */
    private int mImageWidth;
    /**
     * A scratch reference reused for both views in convert. Nothing in it carries over between
     * calls.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Read inside the click listener when the user taps, so a setMusicType call made after rows
     * are bound still affects their next tap. It is 0 until set.
     */
    private int musicType;

    public MainTalkShowAdapter(List<ListenBooksBean.ItemsBean> dailyBeans) {
        super(R.layout.item_main_talk_show, dailyBeans);
        // Screen width minus 16 dp on each side and another 40 dp, split into three. For example,
        // on a 1080 px screen at 3 px per dp: (1080 - 96 - 120) / 3 = 288 px. Integer division
        // drops any remainder, so three tiles never exceed the space left.
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16.f * 2) - SizeUtils.dp2px(40.f)) / 3;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        RelativeLayout rlRootLayout = (RelativeLayout) helper.getView(R.id.rl_root_layout);
        ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
        CardView recommendDailyCardView = helper.getView(R.id.recommend_daily_card_view);
        TextView itemRecommendDailyTitle = (TextView) helper.getView(R.id.item_recommend_daily_title);
        // Unlike the title and image, this view is found without a cast, so the assignment relies
        // on BaseViewHolder.getView inferring the type.
        TextView tvMark = helper.getView(R.id.tv_mark);

        // Only the width of the root is changed; its height stays whatever the layout gives it.
        mLayoutParams = rlRootLayout.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        rlRootLayout.setLayoutParams(mLayoutParams);

        // Width and height get the same value, so the card is square, for example 288 by 288 px on
        // the screen used above.
        mLayoutParams = recommendDailyCardView.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        mLayoutParams.height = mImageWidth;
        recommendDailyCardView.setLayoutParams(mLayoutParams);

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon()
                , ivImg, 10, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
        helper.setText(R.id.item_recommend_daily_title, item.getName());

        // Type 1 with non-empty text shows that text. Type 0 shows list_books_bean_vip for fee 2,
        // list_books_bean_boutique for fee 3, and hides the badge for other fees. All other cases
        // hide it. Each branch sets the visibility because a recycled tile may still show an old
        // badge.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            switch (item.getFee()) {
                case 2:
                    tvMark.setVisibility(View.VISIBLE);
                    tvMark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    tvMark.setVisibility(View.VISIBLE);
                    tvMark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    tvMark.setVisibility(View.GONE);
                    break;
            }
        } else {
            tvMark.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled tile acts on its current item.
        recommendDailyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check comes first, so an offline tap always shows the network error and
                // never reaches the fast-click throttle.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Action 2 and action 10 need a positive album id, and action 3 needs a url.
                // Failing that, or for any unlisted code, a server-error toast is shown.
                switch (item.getAction()) {
                    case 1:
                        //单体音频(不分页)
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2:
                        //专辑(分页)
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            // This is the only navigation that forwards musicType; every other
                            // branch ignores it.
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), musicType);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3:
                        //WebView H5跳转
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), "");
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 10:
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }

                        break;
                    case 9:
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 8:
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
