/*
 * Finds the activity's RecyclerView and LoadingView, the latter bound from empty_view into the
 * loadingView field. unbind nulls both fields. Utils.findRequiredViewAsType throws if either id is
 * missing or has the wrong type.
 */
package com.cyredex.smart.module.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class CourseCenterActivity_ViewBinding implements Unbinder {
    private CourseCenterActivity target;

    @UiThread
    public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCenterActivity_ViewBinding(CourseCenterActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'loadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCenterActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.loadingView = null;
    }
}
