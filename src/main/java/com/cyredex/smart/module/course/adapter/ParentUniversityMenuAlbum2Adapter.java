/*
 * Binds each item into a row with a rounded icon, a title, an intro line and a corner badge, and
 * makes the whole row open the item's target when tapped. The badge rules and action dispatch
 * match the three-column tile adapter. No sizes are set in code, so the row's dimensions come only
 * from its layout.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

/**
 * 类的用途：家长大学-课程分类样式（2）
 */
public class ParentUniversityMenuAlbum2Adapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * The list may be null, as the annotation declares.
     */
    public ParentUniversityMenuAlbum2Adapter(@Nullable List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parent_university_menu_album_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListenBooksBean.ItemsBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        CardView cardView = helper.getView(R.id.card_view);
        LinearLayout llRootLayout = helper.getView(R.id.ll_root_layout);
        TextView rlMark = helper.getView(R.id.tv_mark);

        // Corner radius 8, with the album placeholder passed for both placeholder arguments.
        GlideImageLoader.loadRoundCircleImage(mContext,
                item.getIcon(),
                ivImg,
                8,
                R.drawable.ic_place_holder_album,
                R.drawable.ic_place_holder_album);
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.content, item.getIntro());

        // A type-1 badge with non-empty text is shown as given. Type 1 with empty text reaches the
        // else branch and is hidden, because only type 0 is checked there.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {     //自定义角标show角标
            rlMark.setVisibility(View.VISIBLE);
            rlMark.setText(item.getCornerMark());
        } else {    //判断0或者其他 根据付费属性判断显示角标 0 免费 1 收费不按照 2 收费按照VIP 3 精品
            if (item.getCornerMarkType() == 0) {
                // With badge type 0, the fee decides: 2 shows VIP, 3 shows boutique, and every
                // other fee hides the badge.
                switch (item.getFee()) {
                    case 2:
                        rlMark.setVisibility(View.VISIBLE);
                        rlMark.setText(R.string.list_books_bean_vip);
                        break;
                    case 3:
                        rlMark.setVisibility(View.VISIBLE);
                        rlMark.setText(R.string.list_books_bean_boutique);
                        break;
                    case 1:
                    case 0:
                    default:
                        // Setting GONE explicitly keeps a recycled row from showing a badge left
                        // over from an earlier item.
                        rlMark.setVisibility(View.GONE);
                        break;
                }
            } else { //其他不显示
                rlMark.setVisibility(View.GONE);
            }
        }

        // The whole root row takes the tap, not only the image.
        llRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs before the fast-click check, so an offline tap shows the
                // network error and nothing more.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Codes 1, 2, 3, 8, 9 and 10 each have a target, and any other code shows the
                // server-error toast.
                switch (item.getAction()) {
                    case 1:  //播放音频
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2: //跳转到专辑详情
                        // Album and course detail both require an album id that is non-empty and
                        // greater than zero.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3: //跳转到文章详情
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // The article page opens with an empty title.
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
