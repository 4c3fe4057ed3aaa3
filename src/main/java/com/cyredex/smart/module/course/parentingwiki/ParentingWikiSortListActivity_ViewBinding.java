/*
 * Binds the sort-list screen's tab strip, pager and empty view to the fields of a
 * ParentingWikiSortListActivity. The constructor looks up each view under a root and throws if an
 * id is missing or has the wrong type. unbind sets the fields back to null and may run only once.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParentingWikiSortListActivity_ViewBinding implements Unbinder {

    private ParentingWikiSortListActivity target;

    @UiThread
    public ParentingWikiSortListActivity_ViewBinding(ParentingWikiSortListActivity target) {
        // Uses the decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentingWikiSortListActivity_ViewBinding(ParentingWikiSortListActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentingWikiSortListActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.emptyView = null;
    }
}
