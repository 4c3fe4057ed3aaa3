/*
 * Butter Knife binding that fills the activity's magicIndicator, mViewPager and title fields from
 * the layout, and clears all three on unbind so the views can be released.
 */
package com.cyredex.smart.module.program;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProgramCenterActivity_ViewBinding implements Unbinder {
    private ProgramCenterActivity target;

    @UiThread
    public ProgramCenterActivity_ViewBinding(ProgramCenterActivity target) {
        // With no explicit root, it searches the window's decor view, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProgramCenterActivity_ViewBinding(ProgramCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time rather than later on use.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramCenterActivity target = this.target;
        // target is nulled just below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to these views once the
        // binding is released.
        target.magicIndicator = null;
        target.mViewPager = null;
        target.title = null;
    }
}
