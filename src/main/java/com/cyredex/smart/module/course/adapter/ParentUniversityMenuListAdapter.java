/*
 * Multi-type adapter for the parent-university category page. Each section bean's type code
 * selects one of three section layouts, and each section hosts a nested RecyclerView filled by a
 * child adapter: a three-column tile grid, a vertical album list or a vertical course list. Item
 * types are registered from the list passed to the constructor. The grid and course sections also
 * set up a header through initRecycleModuleTitle, while the list style skips it. A tap on the
 * header's right area is reported through the adapter's child-click mechanism, so the host handles
 * it.
 */
package com.cyredex.smart.module.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;

import java.util.List;

/**
 * 类的用途：家长大学-课程分类列表
 */
public class ParentUniversityMenuListAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {

    private Activity mActivity;

    /**
     * Maps a section's type code to its layout. For example, 141310 gives album_1 and 153121 gives
     * the course layout. An unknown code falls back to the style-2 layout, which matches the
     * default branch in convert.
     */
    public int getLayoutId(ListenBooksBean item) {
        int layoutId = R.layout.parent_university_menu_album_2;
        switch (item.getItemType()) {
            case 141310: //样式（1）
                layoutId = R.layout.parent_university_menu_album_1;
                break;
            case 143121: //样式（2）
                layoutId = R.layout.parent_university_menu_album_2;
                break;
            case 153121: //课程
                layoutId = R.layout.parent_university_menu_course;
                break;
            default:
                break;
        }
        return layoutId;
    }

    public ParentUniversityMenuListAdapter(List<ListenBooksBean> data, Activity mActivity) {
        super(data);
        this.mActivity = mActivity;
        // A null or empty list registers no types. Each item registers its own code, so repeated
        // codes register the same layout again.
        if (null != data && data.size() > 0) {
            for (ListenBooksBean item : data) {
                addItemType(item.getItemType(), getLayoutId(item));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean item) {
        // Dispatches on the view type registered from the item's code, and any unknown type is
        // bound as style 2.
        switch (helper.getItemViewType()) {
            case 141310: //样式（1）
                parentUniversityAlbum1(helper, item);
                break;
            case 143121: //样式（2）
                parentUniversityAlbum2(helper, item);
                break;
            case 153121: //课程
                parentUniversityCourse(helper, item);
                break;
            default:
                parentUniversityAlbum2(helper, item);
                break;
        }
    }

    /**
     * 家长大学-课程分类样式（课程）
     */
    private void parentUniversityCourse(BaseViewHolder helper, ListenBooksBean item) {

        // A null item leaves the recycled view exactly as it was.
        if (item == null) {
            return;
        }
        initRecycleModuleTitle(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with the outer list.
        recyclerView.setNestedScrollingEnabled(false);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<ListenBooksBean.ItemsBean> items = item.getItems();
        // A new child adapter is created on every bind, holding the section's item list as
        // returned.
        recyclerView.setAdapter(new ParentUniversityCourseAdapter(items));
    }

    /**
     * 家长大学-课程分类样式（1）
     */
    private void parentUniversityAlbum1(BaseViewHolder helper, ListenBooksBean item) {

        if (item == null) {
            return;
        }
        initRecycleModuleTitle(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        recyclerView.setNestedScrollingEnabled(false);


        List<ListenBooksBean.ItemsBean> items = item.getItems();
        // With no items, the grid is not set up and only the header set above is updated.
        if (null == items || items.size() <= 0) {
            return;
        }
        // The grid is limited to its first three items, one row. For example, 5 items become items
        // 0 to 2. subList returns a view backed by the bean's list.
        if (items.size() >= 3) {
            items = items.subList(0, 3);
        }

        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The recycled RecyclerView keeps its decorations across binds, so the spacing decoration
        // is added only when none is present; adding it each time would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
        }

        recyclerView.setAdapter(new ParentUniversityMenuAlbum1Adapter(items));

    }

    /**
     * 家长大学-课程分类样式（2）
     */
    private void parentUniversityAlbum2(BaseViewHolder helper, ListenBooksBean item) {

        if (item == null) {
            return;
        }
        // This style has no header setup, so any header in its layout is left untouched.
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        recyclerView.setNestedScrollingEnabled(false);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<ListenBooksBean.ItemsBean> items = item.getItems();
        recyclerView.setAdapter(new ParentUniversityMenuAlbum2Adapter(items));
    }

    /**
     * 每个分类title初始化
     */
    private void initRecycleModuleTitle(BaseViewHolder helper, ListenBooksBean item) {

        RelativeLayout rlMoreTitleLayout = helper.getView(R.id.rl_more_title_layout);
        TextView tvLeftName = helper.getView(R.id.tv_left_name);
        RelativeLayout rlRightLayout = helper.getView(R.id.rl_right_layout);
        RelativeLayout rlChangeBatchesLayout = helper.getView(R.id.rl_change_batches_layout);
        TextView tvRightName = helper.getView(R.id.tv_right_name);

        // The header is hidden only when the name is empty and moreType is 0. In every other case
        // it is shown, even with an empty name.
        if (EmptyUtils.isEmpty(item.getName()) && 0 == item.getMoreType()) {
            rlMoreTitleLayout.setVisibility(View.GONE);
        } else {
            rlMoreTitleLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_left_name, item.getName());
            // Only moreType 1 shows the right-hand "more" area. Types 0, 2 and others hide both
            // right areas, so the change-batch area is never shown by this code.
            switch (item.getMoreType()) {
                case 0: //none
                    rlRightLayout.setVisibility(View.GONE);
                    rlChangeBatchesLayout.setVisibility(View.GONE);
                    break;
                case 1: //查看更多
                    rlRightLayout.setVisibility(View.VISIBLE);
                    rlChangeBatchesLayout.setVisibility(View.GONE);
                    if (EmptyUtils.isNotEmpty(item.getMoreName())) {
                        tvRightName.setText(item.getMoreName());
                    } else {
                        // The text is cleared explicitly so a recycled row cannot keep the label
                        // of an earlier section.
                        tvRightName.setText("");
                    }
                    break;
                case 2: //换一批
                default:
                    rlRightLayout.setVisibility(View.GONE);
                    rlChangeBatchesLayout.setVisibility(View.GONE);
                    break;
            }

        }

        // The child-click id is registered on every bind, even when the right area is hidden.
        helper.addOnClickListener(R.id.rl_right_layout);
    }


}
