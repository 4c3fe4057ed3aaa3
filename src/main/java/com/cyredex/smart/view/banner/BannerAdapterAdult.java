/*
 * Backs BannerViewAdult's looping banner. It hands a small list of ImageViews to a ViewPager that
 * claims Integer.MAX_VALUE pages and reduces each position to a list index by remainder. Each page
 * is keyed by its own view, and pages leave their views attached when destroyed. The same view is
 * detached and re-added when its index comes round again. Taps on any page trigger one optional,
 * positionless callback.
 */
package com.cyredex.smart.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyredex.smart.R;

import java.util.List;

public class BannerAdapterAdult extends PagerAdapter {

    private int pos;

    interface ViewPagerOnItemClickListener {
        void onItemClick();
    }

    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    void setmViewPagerOnItemClickListener(ViewPagerOnItemClickListener listener) {
        this.mViewPagerOnItemClickListener = listener;
    }

    private List<ImageView> mList;

    BannerAdapterAdult(List<ImageView> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Four views and page 9 give index 9 % 4 = 1; an empty list would make this remainder
        // throw ArithmeticException.
        int newPos = position % mList.size();
        if (newPos < 0){
            newPos += mList.size();
        }
        final ImageView view = mList.get(newPos);
        pos = newPos;
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // An ImageView may belong to only one parent, so it is removed from its previous container
        // before being added to this one.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setBackgroundResource(R.drawable.shape_banner_background);
        // The callback carries no page, so the receiver must track the selected item itself.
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
