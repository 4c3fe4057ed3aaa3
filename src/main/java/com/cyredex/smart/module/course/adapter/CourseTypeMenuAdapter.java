/*
 * Binds category menu entries as a title plus an icon loaded through the round-corner helper, with
 * corner value 14 and the album placeholder. CourseContentAdapter's menu section supplies these
 * items and handles their clicks.
 */
package com.cyredex.smart.module.course.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;

import java.util.List;

public class CourseTypeMenuAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {



    public CourseTypeMenuAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.adapter_course_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder,  ListenBooksBean.ItemsBean item) {
        holder.setText(R.id.item_title,item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext,item.getIcon(),
            (ImageView) holder.getView(R.id.item_icon),14,R.drawable.ic_place_holder_album,0);
    }
}
