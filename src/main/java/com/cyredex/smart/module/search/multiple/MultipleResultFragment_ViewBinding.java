/*
 * Wires a MultipleResultFragment's views by resource id. The constructor looks up the recycler,
 * the loading GIF and the empty view in the given source view and stores them on the target's
 * fields. It routes clicks on the GIF and the empty view to the target's onViewClicked. Both
 * clickable views are also kept here so that unbind can remove their listeners and null every
 * reference to the fragment. unbind may run only once, and a second call throws.
 */
package com.cyredex.smart.module.search.multiple;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import pl.droidsonroids.gif.GifImageView;

public class MultipleResultFragment_ViewBinding implements Unbinder {
    private MultipleResultFragment target;

    /**
     * Kept only so that unbind can detach the click listener set on the loading GIF view.
     */
    private View view7f090259;

    private View view7f090140;

    @UiThread
    public MultipleResultFragment_ViewBinding(final MultipleResultFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_loading, "field 'ivSearchLoading' and method 'onViewClicked'");
        target.ivSearchLoading = Utils.castView(view, R.id.iv_search_loading, "field 'ivSearchLoading'", GifImageView.class);
        view7f090259 = view;
        // The debouncing listener drops rapid repeat taps. Both clickable views call the same
        // onViewClicked, which receives the tapped view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
        target.emptyView = Utils.castView(view, R.id.empty_view, "field 'emptyView'", LoadingView.class);
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultipleResultFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ivSearchLoading = null;
        target.emptyView = null;

        view7f090259.setOnClickListener(null);
        view7f090259 = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
    }
}
