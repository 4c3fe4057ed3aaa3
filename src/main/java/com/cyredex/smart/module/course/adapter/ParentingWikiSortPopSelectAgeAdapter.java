/*
 * Binds tag items into cells showing each item's name, with the width of every cell's root layout
 * forced to a fixed value so that three cells share the screen width.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;

import java.util.List;

/**
 * 育儿百科分类标签列表
 */

public class ParentingWikiSortPopSelectAgeAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Screen width minus 45dp, split in three with integer division, computed once per adapter;
     * for example 1080 px with 45dp = 135 px gives (1080 - 135) / 3 = 315 px.
     */
    private int mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45)) / 3;


    public ParentingWikiSortPopSelectAgeAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parenting_wiki_sort_pop_select_age, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListenBooksBean.ItemsBean item) {
        // The field only carries the params between these lines; each bind sets the same width
        // again on the recycled view.
        mLayoutParams = holder.getView(R.id.ll_sort_root_layout).getLayoutParams();
        mLayoutParams.width = mImageWidth;
        holder.getView(R.id.ll_sort_root_layout).setLayoutParams(mLayoutParams);

        holder.setText(R.id.tv_name, item.getName());

        TextView nameTv = holder.getView(R.id.tv_name);
    }
}
