/*
 * Finds the activity's RecyclerView and LoadingView in the given root and assigns them to its
 * fields. unbind nulls both fields. Utils.findRequiredViewAsType throws if a view id is missing or
 * has the wrong type.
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

public class AllCourseActivity_ViewBinding implements Unbinder {
    private AllCourseActivity target;

    @UiThread
    public AllCourseActivity_ViewBinding(AllCourseActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCourseActivity_ViewBinding(AllCourseActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCourseActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.emptyView = null;
    }
}
