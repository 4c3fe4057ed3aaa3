/*
 * Binds each course item into a square tile sized so three fit across the screen, showing a
 * rounded icon, a title and an optional corner badge, and routes a tap on the tile to audio
 * playback or a detail screen. The tile width is computed once per adapter instance and reused for
 * every bind, while the layout-params field is only scratch space that convert overwrites for each
 * view. A tap must pass a network check and then a fast-click check before the item's action code
 * picks the target. The badge is chosen from the item's custom mark first and from its fee value
 * second.
 */
package com.cyredex.smart.module.course.adapter;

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
 * 类的用途：家长大学-课程分类样式（1）
 */
public class ParentUniversityMenuAlbum1Adapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * One tile's width: screen width minus 36dp and 40dp of horizontal space, split three ways
     * with integer division. For example, a 1080px screen at density 3 gives (1080 - 108 - 120) /
     * 3 = 284px. It is computed once, when the adapter is created.
     */
    private int mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36) - SizeUtils.dp2px(40)) / 3;
    /**
     * Reused by convert for two different views in turn, so it carries nothing from one bind to
     * the next.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    public ParentUniversityMenuAlbum1Adapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parent_university_menu_album_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListenBooksBean.ItemsBean item) {
        RelativeLayout linearLayout = helper.getView(R.id.rl_root_layout);
        ImageView ivImg = helper.getView(R.id.iv_img);
        CardView recommendDailyCardView = helper.getView(R.id.recommend_daily_card_view);
        TextView idAlbumName = helper.getView(R.id.item_recommend_daily_title);
        TextView tvMark = helper.getView(R.id.tv_mark);

        // Only the root's width is fixed here; its height is left as the layout defines it.
        mLayoutParams = linearLayout.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        linearLayout.setLayoutParams(mLayoutParams);

        // The card is made square, with width and height both equal to the tile width.
        mLayoutParams = recommendDailyCardView.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        mLayoutParams.height = mImageWidth;
        recommendDailyCardView.setLayoutParams(mLayoutParams);


        // Rounded-corner radius 10, with the same drawable passed for both placeholder arguments.
        GlideImageLoader.loadRoundCircleImage(mContext,
                item.getIcon(),
                ivImg,
                10,
                R.drawable.ic_place_holder_sort,
                R.drawable.ic_place_holder_sort);
        helper.setText(R.id.item_recommend_daily_title, item.getName());

        // A custom badge is shown only when its type is 1 and its text is non-empty. Type 1 with
        // empty text goes to the else branch, where the type is not 0, so the badge is hidden.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {     //自定义角标show角标
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(item.getCornerMark());
        } else {    //判断0或者其他 根据付费属性判断显示角标 0 免费 1 收费不按照 2 收费按照VIP 3 精品
            // Only type 0 derives the badge from the fee: 2 shows the VIP text, 3 shows the
            // boutique text, and 0, 1 or any other value hides it.
            if (item.getCornerMarkType() == 0) {
                switch (item.getFee()) {
                    case 2:
                        tvMark.setVisibility(View.VISIBLE);
                        tvMark.setText(R.string.list_books_bean_vip);
                        break;
                    case 3:
                        tvMark.setVisibility(View.VISIBLE);
                        tvMark.setText(R.string.list_books_bean_boutique);
                        break;
                    case 1:
                    case 0:
                    default:
                        // Hiding the badge explicitly matters because recycled views can keep the
                        // visibility set for an earlier item.
                        tvMark.setVisibility(View.GONE);
                        break;
                }
            } else { //其他不显示
                tvMark.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind, so it always captures the item currently bound to
        // this view.
        recommendDailyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the tap only shows the network error toast and stops there.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Action codes: 1 plays audio, 2 opens album detail, 3 opens an article page, 8
                // and 9 open course lists, and 10 opens course detail. Any other code shows the
                // server-error toast.
                switch (item.getAction()) {
                    case 1:  //播放音频
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2: //跳转到专辑详情
                        // The album id must be non-empty and positive; otherwise the server-error
                        // toast is shown. Action 10 uses the same guard.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3: //跳转到文章详情
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // An empty string is passed as the page title.
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), "");
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }

                        break;
                    case 8://跳转玛利亚课程列表
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    case 9://跳转自月行课程列表
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 10: //跳转到课程详情
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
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
}
