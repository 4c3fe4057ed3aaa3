/*
 * Connects CourseResultsFragment's list and empty-view fields to views found by id in the given
 * root. It throws at once if either view is missing or has the wrong type. On unbind it sets both
 * fields back to null, and a second unbind throws because the target was cleared by the first.
 */
package com.cyredex.smart.module.search.coureresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.recycler.SmartRecyclerView;

public class CourseResultsFragment_ViewBinding implements Unbinder {
    private CourseResultsFragment target;

    @UiThread
    public CourseResultsFragment_ViewBinding(CourseResultsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", SmartRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseResultsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
