/*
 * Binds menu entries as a name plus a rounded icon loaded from the item's icon address, with the
 * sort placeholder image passed in both placeholder slots; clicks are handled by whoever sets the
 * item click listener.
 */
package com.cyredex.smart.module.course.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;

import java.util.List;

public class ParentTypeMenuAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public ParentTypeMenuAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.adapter_course_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        helper.setText(R.id.item_title, item.getName());

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.item_icon), 14,
                R.drawable.ic_place_holder_sort
                , R.drawable.ic_place_holder_sort);
    }
}
