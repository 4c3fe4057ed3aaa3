/*
 * Binds ListenBooksBean.ItemsBean rows to a default card with an image, a title, an intro and a
 * corner mark, and turns a tap into one of several actions chosen by the item's action code.
 * convert looks the views up by id on each bind, sets the mark from cornerMarkType and fee, and
 * installs a click listener that captures the item. On a tap, connectivity and rapid repeat taps
 * are screened out first; then the action code selects single-track playback, an album or course
 * detail, an H5 article, or one of two fixed screens. musicType, set through setMusicType, is read
 * only by the album branch.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class MainDefaultCommonAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {
    /**
     * Stays 0 until setMusicType is called. It is read at tap time, so later calls also affect
     * rows that are already bound.
     */
    private int musicType;
    public MainDefaultCommonAdapter(@Nullable List<ListenBooksBean.ItemsBean> data) {
        // The layout must provide iv_img, tv_mark, title, content and ll_root_layout.
        super(R.layout.item_main_adult_adapter_default_common, data);
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListenBooksBean.ItemsBean item) {
        // Both views are fetched once per bind, because the image load and every mark branch use
        // them.
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvMark = helper.getView(R.id.tv_mark);

        //加载图片
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), ivImg, 8, R.drawable.ic_place_holder_album, R.drawable.ic_place_holder_album);

        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.content, item.getIntro());

        //处理角标
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            // This branch applies only to cornerMarkType 1 with a non-empty mark. Type 1 with an
            // empty mark falls to the final else and is hidden.
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            // For type 0 the fee decides the mark. For example, fee 3 shows the boutique string,
            // while fee 1 or an unlisted fee sets it to GONE.
            switch (item.getFee()) {
                case 1:
                    //不需要角标
                    tvMark.setVisibility(View.GONE);
                    break;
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
            // Each branch sets visibility so that a recycled card does not keep the previous
            // item's mark.
            tvMark.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this item, so a recycled card acts on the item it
        // now shows.
        helper.getView(R.id.ll_root_layout).setOnClickListener(new View.OnClickListener() {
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

                // Action codes 4 to 7, and any other code not listed, reach the default branch and
                // only show the server error toast. For example, action 5 opens nothing.
                switch (item.getAction()) {
                    case 1://单音频播放
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2://专辑展示
                        // Both checks must pass. For example, albumId 42 opens album 42 with the
                        // current musicType, while albumId 0 or below shows the server error
                        // toast.
                        if(EmptyUtils.isNotEmpty(item.getAlbumId())&&item.getAlbumId()>0){
                            Navigator.navigateToAlbumDetail(mContext,item.getAlbumId(),musicType);
                        }else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3://文章跳转
                        if(EmptyUtils.isNotEmpty(item.getUrl())){
                            // The article page is given an empty title here.
                            Navigator.navigateToH5ArticleDetails(mContext,item.getUrl(),"");
                        }else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 8://蒙氏
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    case 9:
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 10://课程详情
                        // Course detail uses albumId as its key, with the same positive-id check
                        // as the album branch.
                        if(EmptyUtils.isNotEmpty(item.getAlbumId())&&item.getAlbumId()>0){
                            Navigator.navigateToCourseDetails(mContext,item.getAlbumId());
                        }else {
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
