/*
 * Binds category albums into vertical list rows showing a cover, name, intro, price and lesson
 * count. The image handling matches the grid version: a round-corner helper load, followed by a
 * Glide request with a 10 dp corner transform, a placeholder and resource disk caching on the same
 * view. A zero price shows the free string and hides the price caption.
 */
package com.cyredex.smart.module.course.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import java.util.List;

public class CourseChildListAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public CourseChildListAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.adapter_course_child_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        GlideImageLoader.loadRoundCircleImage(mContext,item.getIcon(),
            (ImageView) helper.getView(R.id.img_content),10,R.drawable.ic_place_holder_album,0);
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_content,item.getIntro());
        // Zero is the free case: the caption is hidden and the free string replaces the formatted
        // price.
        helper.setGone(R.id.tv_price_desc,item.getPrice()!=0);
        helper.setText(R.id.tv_price,item.getPrice()==0? mContext.getString(R.string.course_free) :
            StringUtils.getPrice(item.getPrice()));
        // The lesson count is the item size followed by the 节 suffix; for example, size 12 shows
        // "12节".
        helper.setText(R.id.tv_num,item.getSize()+"节");

        ImageView imgView = helper.getView(R.id.img_content);
        // The corner radius is converted from 10 dp, matching the 10 passed to the helper call
        // above.
        RoundedCorners roundedCorners = new RoundedCorners(Dp2Px.convert(mContext, 10));
        RequestOptions options = new RequestOptions()
            // 设置占位图
            .placeholder(R.drawable.ic_place_holder_recomm)
            // 设置圆角半径
            .apply(RequestOptions.bitmapTransform(roundedCorners))
            // 缓存策略
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideImageLoader.loader(mContext, options, item.getIcon(), imgView);
    }
}
