/*
 * Binds a grid of square tiles sized from the screen width, each with a rounded image and a title.
 * Tapping a tile while online, unless it is a quick repeat tap, switches on the item's action code
 * to play the track alone, open an album, course or web page, or open one of two fixed screens. A
 * missing id or url, or an unknown code, shows the server error toast instead.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import org.jetbrains.annotations.NotNull;

/**
 * @Desc 说明-其他
 */
public class ParentTypeOtherAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {
    /**
     * Scratch holder reused for the root and image layout params of each row during its bind; it
     * carries no state between rows.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private int mImageWidth;

    public ParentTypeOtherAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.adapter_parent_type_other, data);

        // Screen width minus 36dp and 40dp of spacing, split three ways; for example, a 1080px
        // screen at 3x density gives (1080 - 108 - 120) / 3 = 284px per tile.
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36) - SizeUtils.dp2px(40)) / 3;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        RelativeLayout layout = helper.getView(R.id.rl_root_layout);
        ImageView iamgeView = helper.getView(R.id.img_content);
        // Applies the computed width to the root and a square of that width to the image on every
        // bind, overriding whatever size the layout file gives.
        mLayoutParams = layout.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        layout.setLayoutParams(mLayoutParams);
        mLayoutParams = iamgeView.getLayoutParams();
        mLayoutParams.width = mImageWidth;
        mLayoutParams.height = mImageWidth;
        iamgeView.setLayoutParams(mLayoutParams);

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), iamgeView,
                10, R.drawable.ic_place_holder_album, R.drawable.ic_place_holder_album);

        helper.setText(R.id.tv_title, item.getName());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Codes 1, 2, 3, 8, 9 and 10 are handled; any other value falls to the default
                // error toast.
                int action = item.getAction();
                switch (action) {
                    case 1:
                        // 单独播放
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2:
                        // Album and course codes both need a positive album id; otherwise the
                        // server error toast is shown instead of opening a screen without an id.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3:
                        // A missing url shows the server error toast.
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // 跳转H5详情页面，不传title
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
                    case 8:
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    case 9:
                        Navigator.navigateToZiYueXingDetails(mContext);

                        break;
                    default:
                        ToastUtils.showToast(mContext.getString(R.string.error_server));
                        break;
                }
            }
        });
    }
}
