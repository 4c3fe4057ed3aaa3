/*
 * Connects AudioResultsFragment's three view fields to views found by id in a given root view, and
 * clears them on unbind. The constructor throws if any id is missing or has another view type, so
 * the fragment can use the fields right after binding. unbind sets them to null, so fragment code
 * that runs afterwards must check them.
 */
package com.cyredex.smart.module.search.audioresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import pl.droidsonroids.gif.GifImageView;

public class AudioResultsFragment_ViewBinding implements Unbinder {
    private AudioResultsFragment target;

    @UiThread
    public AudioResultsFragment_ViewBinding(AudioResultsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LoadingView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_search_loading, "field 'mLoadingView'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioResultsFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
    }
}
