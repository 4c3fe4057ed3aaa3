/*
 * Backs a ViewPager with an int array, one page per entry, and inflates each page from the VIP
 * detail item layout. setData replaces the array, turning null into a shared empty array, and
 * notifies the pager. Because getItemPosition always returns POSITION_NONE, that notification
 * makes the pager destroy and rebuild every page.
 */
package com.cyredex.smart.module.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyredex.smart.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

final class SelectorAdapter extends PagerAdapter {
    private static final String TAG = "ETheme";
    private LayoutInflater mInflater;
    private static final int[] EMPTY_AUTHOR = new int[0];
    private int[] authors = EMPTY_AUTHOR;
    private final Context mContext;

    SelectorAdapter(Context context) {
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(context);
    }

    void setData(int[] data) {
        // A null argument becomes the empty array, so getCount returns 0 instead of throwing.
        authors = data == null ? EMPTY_AUTHOR : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return authors.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent and added by hand, because PagerAdapter expects
        // instantiateItem to put the page into the container itself.
        View view = mInflater.inflate(R.layout.item_vip_detail, null, false);
        QMUIRadiusImageView img;
        img = view.findViewById(R.id.iv_icon);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so the match is by
        // identity.
        return view == object;
    }
}
