/*
 * Pager adapter that keeps its own copy of the URL list. It builds a fresh full-size ImageView for
 * each page, loads the picture into it with Glide, and uses the view itself as the page key.
 */
package com.cyredex.smart.view.widget.laminate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the picture viewer: one ImageView per picture URL.
 */
public class LaminateVpAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls = new ArrayList<>();

    public LaminateVpAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<String> data) {
        // The list is copied, so later changes to the caller's list do not show here; a null list
        // gives an empty pager.
        urls.clear();
        if (data != null) {
            urls.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so new URLs show even at positions that already had a page.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls.get(position)).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object from instantiateItem is the ImageView, so it can be removed directly.
        container.removeView((View) object);
    }
}
