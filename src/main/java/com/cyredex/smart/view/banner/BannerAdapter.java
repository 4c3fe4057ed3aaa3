/*
 * Feeds a ViewPager from a fixed list of ImageViews and reports an effectively endless page count,
 * so swiping can keep going in one direction. Each page position is mapped back onto the list by
 * remainder. The returned view is itself the page key. Taps on any page go to one optional
 * listener, which is not told which page was tapped.
 */
package com.cyredex.smart.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyredex.smart.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private int pos;

    interface ViewPagerOnItemClickListener {
        void onItemClick();
    }

    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    void setmViewPagerOnItemClickListener(ViewPagerOnItemClickListener listener) {
        this.mViewPagerOnItemClickListener = listener;
    }

    private List<ImageView> mList;

    BannerAdapter(List<ImageView> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view itself as the page object.
        return view == object ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three images, page 7 becomes index 7 % 3 = 1; the list must be non-empty or this
        // remainder throws ArithmeticException.
        int newPos = position % mList.size();
        if (newPos < 0){
            newPos += mList.size();
        }
        final ImageView view = mList.get(newPos);
        pos = newPos;
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // A view can have only one parent, so a reused ImageView is detached from wherever it sits
        // before addView, which would otherwise throw.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setBackgroundResource(R.drawable.shape_banner_background);
        // The listener field is read at click time, so a listener set after the pages exist still
        // receives taps.
        view.setOnClickListener(v -> {
            if (mViewPagerOnItemClickListener != null) {
                mViewPagerOnItemClickListener.onItemClick();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
