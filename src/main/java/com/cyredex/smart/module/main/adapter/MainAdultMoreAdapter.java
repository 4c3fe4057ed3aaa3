/*
 * Binds a page of listening sections in which one section type becomes a swipeable pager of
 * fragments and every other type becomes a three-column album grid. The select binder refills the
 * shared fragment list and gives the pager a new ViewPagerAdapter that reads from that list.
 * ZoomOutPageTransformer shrinks pages as they slide away from the centre. The activity passed in
 * must be a FragmentActivity, because its support fragment manager backs the pager.
 */
package com.cyredex.smart.module.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.main.IndexPageMoreSelectFragment;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainAdultMoreAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Shared by every select bind and refilled on each bind, so it holds the current select
     * row's fragments.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Only 141020 gets the select layout; 140311 and every other type use the album layout.
     */
    public int getLayoutId(ListenBooksBean entity) {
        switch (entity.getItemType()) {
            case 141020:
                return R.layout.main_adult_select;
            case 140311:
                return R.layout.main_adult_album;
            default:
                return R.layout.main_adult_album;
        }
    }

    public MainAdultMoreAdapter(List<ListenBooksBean> data, Activity activity) {
        super(data);
        this.mActivity = activity;
        // Layouts are registered only for types in the initial list; a repeated type registers the
        // same layout again.
        if (data != null && data.size() > 0) {
            for (ListenBooksBean entity :
                    data) {
                addItemType(entity.getItemType(), getLayoutId(entity));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean item) {
        switch (helper.getItemViewType()) {
            case 141020:
                select(helper, item);
                break;
            case 140311:
            default:
                //专辑
                album(helper, item);
                break;
        }
    }

    //专辑
    private void album(BaseViewHolder helper, ListenBooksBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // With no items the title is hidden but the RecyclerView is left untouched, so a recycled
        // row keeps whatever grid it had before.
        if (item != null && item.getItems() != null && item.getItems().size() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            MainAdultMoreAlbumAdapter mainAdultMoreAlbumAdapter = new MainAdultMoreAlbumAdapter(item.getItems());
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
            }
            recyclerView.setAdapter(mainAdultMoreAlbumAdapter);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    //精选
    private void select(BaseViewHolder helper, ListenBooksBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (item != null && item.getItems() != null && item.getItems().size() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            ViewPager viewPager = helper.getView(R.id.viewPager);
            // Creates one IndexPageMoreSelectFragment per item in list order, so page i shows item
            // i.
            mFragmentList.clear();
            for (ListenBooksBean.ItemsBean itemsBean :
                    item.getItems()) {
                IndexPageMoreSelectFragment indexPageMoreSelectFragment = IndexPageMoreSelectFragment.newInstance(itemsBean);
                mFragmentList.add(indexPageMoreSelectFragment);
            }
            // The cast throws ClassCastException when the activity is not a FragmentActivity.
            viewPager.setAdapter(new ViewPagerAdapter(((FragmentActivity) mActivity).getSupportFragmentManager()));
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            // Keeps two pages on each side alive, so neighbouring pages are already built when the
            // transformer scales them. The page margin of 3 is in pixels.
            viewPager.setOffscreenPageLimit(2);
            //每页之间的间隙
            viewPager.setPageMargin(3);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    //缩放
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.9f;
        private static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(@NotNull View page, float position) {
            if (position < -1) { // [-Infinity,-1)，在左边屏幕外
                // This page is way off-screen to the left.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]

                // Scale grows linearly from 0.9 at the edges to 1.0 at the centre. For example,
                // position 0.5 gives 0.9 + 0.1 × (1 − 0.5) = 0.95.
                float scaleValue = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleValue);
                // Pages right of centre shift left by twice their scale and pages on the left
                // shift right, nudging neighbours toward the centre page. At position ±0.5 that
                // shift is 1.9px. At exactly 0 the translation is left unchanged.
                if (position > 0) {
                    page.setTranslationX(-scaleValue * 2);
                } else if (position < 0) {
                    page.setTranslationX(scaleValue * 2);
                }

                page.setScaleY(scaleValue);

            } else {// (1,+Infinity]，在右边屏幕外
                // This page is way off-screen to the right.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Reads the outer list at call time, so it returns fragments from the most recent
            // select bind.
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
