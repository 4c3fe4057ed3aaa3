/*
 * Builds the course home feed from ListenBooksBean sections. Each item type selects both a layout
 * and a binder: 120000 renders a category menu, 150111 a vertical album list and 150221 a
 * two-column album grid. Every bind creates a fresh child adapter for the nested RecyclerView.
 * Taps on a child item open the category screen or the course detail screen. The section's more
 * view is routed through this adapter's child click listener. Item types are registered only from
 * the list passed to the constructor.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.course.CourseChildActivity;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;

import java.util.List;

public class CourseContentAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {

    /**
     * Maps an item type to a layout. 120000 and any unlisted code both get the menu layout.
     */
    public int getLayoutId(ListenBooksBean item) {
        int res = 0;
        switch (item.getItemType()) {
            // new
            case 150111:
                res = R.layout.adapter_course_content_type_new;
                break;
            // other
            case 150221:
                res = R.layout.adapter_course_content_type_other;
                break;
            // menu
            case 120000:
                res = R.layout.adapter_course_content_type_menu;
                break;
            default:
                res = R.layout.adapter_course_content_type_menu;
                break;
        }
        return res;
    }


    public CourseContentAdapter(List<ListenBooksBean> data) {
        super(data);
        // Registers a layout for the type of each initial item. A repeated type just stores the
        // same pair again, and null or empty data registers nothing.
        if (data != null && data.size() > 0) {
            for (ListenBooksBean bean : data) {
                addItemType(bean.getItemType(), getLayoutId(bean));
            }
        }
    }



    @Override
    protected void convert(BaseViewHolder holder, ListenBooksBean item) {
        // Dispatch uses the holder's view type, which comes from the item's getItemType. An
        // unknown type binds nothing.
        int type = holder.getItemViewType();
        switch (type) {
            case 120000:
                convertMenu(holder, item);
                break;
            case 150111:
                convertNew(holder, item);
                break;
            case 150221:
                convertOther(holder, item);
                break;
            default:
                break;
        }

    }


    private void convertMenu(BaseViewHolder holder, ListenBooksBean item) {
        RecyclerView mRecyclerView = holder.getView(R.id.rv_type);

        if (item != null) {
            // The child adapter gets getItems() directly. Its click handler reads the tapped entry
            // back from that adapter and passes the entry's category id and name to the category
            // screen.
            final CourseTypeMenuAdapter courseTypeMenuAdapter = new CourseTypeMenuAdapter(item.getItems());

            courseTypeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ListenBooksBean.ItemsBean itemsBean = (ListenBooksBean.ItemsBean) adapter.getItem(position);
                    if (itemsBean != null) {
                        CourseChildActivity.start(mContext, itemsBean.getCategoryId(), itemsBean.getName());
                    }
                }
            });

            // Four or fewer entries form a 4-column grid. Its gap is the screen width minus four
            // 70 dp cells and 40 dp of margin, divided by 4. For example, on a 1080 px screen at
            // density 3 this gives (1080 - 840 - 120) / 4 = 30 px. Five or more entries scroll in
            // one horizontal row.
            if (item.getItems().size() <= 4) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

                int space = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70 * 4) - SizeUtils.dp2px(40)) / 4;
                // A recycled RecyclerView keeps its decorations, so the decoration is added only
                // when none exists; adding it again would stack the spacing on each bind.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new GridSpaceDecoration(space, 0, 0, 0, 0, 0));
                }
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }

            mRecyclerView.setAdapter(courseTypeMenuAdapter);
        }
    }

    private void convertNew(BaseViewHolder holder, ListenBooksBean item) {
        if (item != null) {
            // setVisible hides with INVISIBLE, so a moreType of 0 keeps the more view's space in
            // the header row while hiding it.
            holder.setVisible(R.id.view_more, item.getMoreType() == 0 ? false : true);
            holder.setText(R.id.item_type_title, item.getName());
            // getItems() must not be null here; an empty list clears the child content and
            // skips the more click.
            if (item.getItems().size() > 0) {
                RecyclerView mRecyclerView = holder.getView(R.id.rv_content);
                final CourseChildListAdapter mCourseChildAdapter = new CourseChildListAdapter(item.getItems());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mCourseChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes item.getItems(), the same list that backs the child
                        // adapter, so the album id opened matches the tapped row.
                        CourseDetailActivity.start(mContext, item.getItems().get(position).getAlbumId());
                    }
                });

                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setAdapter(mCourseChildAdapter);

                // Registering view_more sends its taps to the host's child click listener. This
                // happens only when the section has items.
                holder.addOnClickListener(R.id.view_more);
            } else {
                RecyclerView mRecyclerView = holder.getView(R.id.rv_content);
                // Clearing the adapter drops rows left from whatever this recycled holder showed
                // before.
                mRecyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Follows the same flow as convertNew, but places the albums in a two-column grid built from
     * CourseChildGridAdapter.
     */
    private void convertOther(BaseViewHolder holder, ListenBooksBean item) {
        if (item != null) {
            holder.setVisible(R.id.view_more, item.getMoreType() == 0 ? false : true);
            holder.setText(R.id.item_type_title, item.getName());
            if (item.getItems().size() > 0) {
                RecyclerView mRecyclerView = holder.getView(R.id.rv_content);
                final CourseChildGridAdapter mCourseGridAdapter = new CourseChildGridAdapter(item.getItems());

                mCourseGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CourseDetailActivity.start(mContext, item.getItems().get(position).getAlbumId());
                    }
                });

                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                mRecyclerView.setAdapter(mCourseGridAdapter);

                holder.addOnClickListener(R.id.view_more);
            } else {
                RecyclerView mRecyclerView = holder.getView(R.id.rv_content);
                mRecyclerView.setAdapter(null);
            }
        }
    }
}
