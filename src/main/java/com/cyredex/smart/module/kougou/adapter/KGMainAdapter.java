/*
 * Binds the home screen's sections, one ListenBooksBean each, choosing the layout and binder by
 * item type: a banner, a category menu, a vertical list or a 3-column grid, each in its own nested
 * RecyclerView. The constructor registers a layout for each type, convert dispatches on the
 * holder's view type, and banner, grid and list sections share initRecycleModuleTitle for their
 * header row. Menu item clicks open KGCategoryActivity, while header "more" and "change batch"
 * clicks are left to the caller's child-click listener.
 */
package com.cyredex.smart.module.kougou.adapter;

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
import com.cyredex.smart.module.kougou.KGCategoryActivity;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;
import com.cyredex.smart.view.banner.BannerViewAdult;

import java.util.List;

public class KGMainAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {

    /**
     * Only types present in this initial list get a layout; a null or empty list registers none,
     * and repeated types map to the same layout each time.
     */
    public KGMainAdapter(List<ListenBooksBean> list) {
        super(list);
        if (list != null && list.size() > 0) {
            for (ListenBooksBean bean : list) {
                addItemType(bean.getItemType(), getLayoutId(bean));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean item) {
        // The view type is the bean's getItemType(), the same key the constructor passed to
        // addItemType, so these cases mirror getLayoutId.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 100000:
                convertBanner(helper, item);
                break;
            case 120000:
                convertMenu(helper, item);
                break;
            // 140121 and 143121 share the main_adult_picture_book_story layout and both bind as
            // vertical lists.
            case 140121:
                convertList(helper, item, 0);
                break;
            case 140311:
                convertGrid(helper, item);
                break;
            case 143121:
                convertList(helper, item, 3);
                break;
            // Unknown types bind as grids, which matches their fallback layout main_adult_default.
            default:
                convertGrid(helper, item);
                break;
        }
    }

    /**
     * A null bean leaves the view unbound; the banner is built only when it has items, with a
     * delay of 4 and the section name.
     */
    private void convertBanner(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            BannerViewAdult banner = helper.getView(R.id.banner);
            banner.setMusicType(1);
            List<ListenBooksBean.ItemsBean> list = item.getItems();
            if (list != null && list.size() > 0) {
                banner
                        .delayTime(4)
                        .build(list, true, item.getName());
            }
        }
    }


    /**
     * 菜单类型的adapter
     *
     * @param helper      viewHolder
     * @param listenBooks 数据实体类
     */
    private void convertMenu(BaseViewHolder helper, ListenBooksBean listenBooks) {
        // A new KGMainMenuAdapter is created on every bind, so the inner list always reflects the
        // current bean.
        RecyclerView rv = helper.getView(R.id.recycleView);
        if (listenBooks != null) {
            KGMainMenuAdapter adapter = new KGMainMenuAdapter(listenBooks.getItems(), listenBooks);
            // KGMainMenuAdapter registers its root layout as a child-click target, so a tap lands
            // here and opens the category screen for the tapped item.
            adapter.setOnItemChildClickListener((adapter3, view, position) -> {
                ListenBooksBean.ItemsBean item = (ListenBooksBean.ItemsBean) adapter3.getItem(position);
                if (item != null) {
                    KGCategoryActivity.start(mContext, item);
                }
            });
            // A menu bean without items is treated as empty. Up to four
            // entries sit in a fixed 4-column grid; more scroll horizontally.
            if (listenBooks.getItems() == null || listenBooks.getItems().size() <= 4) {
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Splits the width left after 280dp of cells and 40dp of margins into four gaps;
                // at 1080px and density 3 that is (1080 - 840 - 120) / 4 = 30px.
                int itemDecorationSpace = (ScreenUtils.getScreenWidth() -
                        SizeUtils.dp2px(280) - SizeUtils.dp2px(40)) / 4;
                // Holder views are reused, so without this check each rebind would add another
                // decoration and the gaps would grow.
                if (rv.getItemDecorationCount() == 0) {
                    rv.addItemDecoration(new GridSpaceDecoration(
                            itemDecorationSpace, 0, 0, 0, 0, 0));
                }
            } else {
                rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
            rv.setAdapter(adapter);
        }
    }

    /**
     * 网格类型的adapter
     *
     * @param helper      viewHolder
     * @param listenBooks 数据实体类
     */
    private void convertGrid(BaseViewHolder helper, ListenBooksBean listenBooks) {

        // Sections with no items bind nothing, header included.
        if (listenBooks != null && listenBooks.getItems() != null && listenBooks.getItems().size() > 0) {

            initRecycleModuleTitle(helper, listenBooks);
            RecyclerView rv = helper.getView(R.id.recycleView);
            // Turning off nested scrolling lets the outer list do the scrolling, so the inner grid
            // doesn't scroll on its own.
            rv.setNestedScrollingEnabled(false);
            List<ListenBooksBean.ItemsBean> list = listenBooks.getItems();
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridSpaceDecoration(
                        SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
            }
            KGMainGridAdapter adapter = new KGMainGridAdapter(list);
            adapter.setMusicType(1);
            rv.setAdapter(adapter);
        }
    }

    /**
     * 列表类型的adapter
     *
     * @param helper      viewHolder
     * @param listenBooks 数据实体类
     */
    private void convertList(BaseViewHolder helper, ListenBooksBean listenBooks, int i) {

        // Unlike convertGrid, only a null bean is skipped; an empty item list still gets a header
        // and an adapter.
        if (listenBooks != null) {

            initRecycleModuleTitle(helper, listenBooks);
            RecyclerView rv = helper.getView(R.id.recycleView);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            List<ListenBooksBean.ItemsBean> list = listenBooks.getItems();
            KGMainListAdapter adapter = new KGMainListAdapter(list);
            adapter.setMusicType(1);
            rv.setAdapter(adapter);
        }
    }

    /**
     * 初始化模板数据和View
     */
    private void initRecycleModuleTitle(BaseViewHolder helper, ListenBooksBean audioBook) {
        // Callers check the bean for null first; this method reads it without a check.
        RelativeLayout rl_more_title_layout = helper.getView(R.id.rl_more_title_layout);
        TextView tv_left_name = helper.getView(R.id.tv_left_name);
        RelativeLayout rl_right_layout = helper.getView(R.id.rl_right_layout);
        RelativeLayout rl_change_batches_layout = helper.getView(R.id.rl_change_batches_layout);
        TextView tv_right_name = helper.getView(R.id.tv_right_name);
        int moreType = audioBook.getMoreType();

        // The header row shows only when the section has a name and a nonzero more-type.
        if (EmptyUtils.isEmpty(audioBook.getName()) || audioBook.getMoreType() == 0) {
            rl_more_title_layout.setVisibility(View.GONE);
        } else {
            // 判断是否是更多类型
            rl_more_title_layout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_left_name, audioBook.getName());

            switch (moreType) {
                case 1:
                case 9:
                case 10:
                    rl_right_layout.setVisibility(View.VISIBLE);
                    rl_change_batches_layout.setVisibility(View.GONE);
                    if (EmptyUtils.isNotEmpty(audioBook.getMoreName())) {
                        tv_right_name.setText(audioBook.getMoreName());
                    } else {
                        // Clearing the text keeps a recycled view from showing the previous
                        // section's label.
                        tv_right_name.setText("");
                    }
                    break;
                case 2:
                    rl_right_layout.setVisibility(View.GONE);
                    rl_change_batches_layout.setVisibility(View.VISIBLE);
                    break;

                // Any other more-type shows the title alone, with neither right-side control.
                default:
                    rl_right_layout.setVisibility(View.GONE);
                    rl_change_batches_layout.setVisibility(View.GONE);
                    break;
            }
        }
        // These are registered whatever the visibility above, so the outer adapter's child-click
        // listener receives taps from either control.
        helper.addOnClickListener(R.id.rl_right_layout);
        helper.addOnClickListener(R.id.rl_change_batches_layout);
    }

    /**
     * Used by the constructor to pair each item type with its layout.
     */
    public int getLayoutId(ListenBooksBean item) {
        switch (item.getItemType()) {
            case 100000:
                return R.layout.main_adult_banner;
            case 120000:
                return R.layout.main_adult_menu;
            case 140121:
            case 143121:
                return R.layout.main_adult_picture_book_story;
            case 140311:
                return R.layout.main_adult_talk_show;
            default:
                return R.layout.main_adult_default;
        }
    }
}
