/*
 * Binds category entries into cells sized so four fit across the screen, each showing a rounded
 * icon and a name. Tapping a cell opens that category's article list, passing the category id and
 * name. The cell width is computed once per adapter instance and applied on every bind.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

/**
 * 类的用途：家长百科-分类样式
 */
public class ParentingWikiSortAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {


    /**
     * Cell width: screen width minus 54dp and 40dp, divided by 4 with integer division. For
     * example, a 1080px screen at density 3 gives (1080 - 162 - 120) / 4 = 199px.
     */
    private int mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54) - SizeUtils.dp2px(40)) / 4;

    public ParentingWikiSortAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parenting_wiki_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListenBooksBean.ItemsBean item) {

        // Only the root's width is set; its height stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_sort_root_layout).getLayoutParams();
        layoutParams.width = mImageWidth;
        helper.getView(R.id.ll_sort_root_layout).setLayoutParams(layoutParams);

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams1 = ivIcon.getLayoutParams();
        ivIcon.setLayoutParams(layoutParams1);

        // Corner radius 10, with the same drawable passed for both placeholder arguments.
        GlideImageLoader.loadRoundCircleImage(mContext,
                item.getIcon(),
                ivIcon,
                10,
                R.drawable.ic_place_holder_sort,
                R.drawable.ic_place_holder_sort);

        helper.setText(R.id.tv_name, item.getName());

        helper.getView(R.id.ll_sort_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, then the fast-click check, matching the other
                // adapters.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The category id must be positive. Zero or a negative id shows the server-error
                // toast instead of navigating.
                if (item.getCategoryId() > 0) {
                    Navigator.navigateToParentingWikiSortList(mContext, item.getCategoryId(), item.getName());
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.error_server));
                }

            }
        });

    }
}
