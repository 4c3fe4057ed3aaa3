/*
 * RecyclerView subclass that only forwards the three standard constructors, so it behaves as
 * RecyclerView and can be inflated from layout XML.
 */
package com.cyredex.smart.view.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for paged lists (see {@link BaseQuickAdapter2}).
 */
public class SmartRecyclerView extends RecyclerView {

    public SmartRecyclerView(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation, with the XML attributes.
     */
    public SmartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
