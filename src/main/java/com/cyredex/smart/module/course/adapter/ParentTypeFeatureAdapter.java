/*
 * Binds one card per course with its image, name, intro and price. Tapping a card while online,
 * unless it is a quick repeat tap, opens the course detail screen for its album id.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Desc 说明-精选课堂
 */
public class ParentTypeFeatureAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public ParentTypeFeatureAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.adapter_course_child_grid, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.img_content),
                10, R.drawable.ic_place_holder_album, 0);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getIntro());

        // Both branches set the price label's visibility because rows are reused: a price above
        // zero shows the label and a formatted price, while zero or less hides the label and shows
        // the free text.
        if (item.getPrice() > 0) {
            helper.getView(R.id.tv_price_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price, StringUtils.getPrice(item.getPrice()));
        } else {
            helper.getView(R.id.tv_price_desc).setVisibility(View.GONE);
            helper.setText(R.id.tv_price, R.string.course_price_free);
        }

        helper.getView(R.id.rl_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show the network error toast, and rapid repeat taps are
                // ignored before navigating.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
            }
        });
    }
}
