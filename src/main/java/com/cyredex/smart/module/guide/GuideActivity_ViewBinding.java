/*
 * Binds GuideActivity's pager, start layout and indicator fields to views found by id, in the
 * decor view or in a given view. Clicks on the start view reach startMain through a debouncing
 * listener. unbind clears the fields and that listener, and works only once per binding.
 */
package com.cyredex.smart.module.guide;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

public class GuideActivity_ViewBinding implements Unbinder {

	private GuideActivity target;
	private View startView;

	@UiThread
	public GuideActivity_ViewBinding(GuideActivity target) {
		this(target,target.getWindow().getDecorView());
	}

	@UiThread
	public GuideActivity_ViewBinding(final GuideActivity target,View view){
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(view, R.id.guide_view_pager,"field 'viewPager'",ViewPager.class);
		// One lookup serves both the viewStart field and the click handler. The view is kept in
		// startView so unbind can later detach its listener.
		View startView = Utils.findRequiredView(view,R.id.guide_view_start,"field 'viewStart' and method 'startMain'");
		target.viewStart = Utils.castView(startView,R.id.guide_view_start,"field 'viewStart'",LinearLayout.class);
		this.startView = startView;
		startView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.startMain();
			}
		});
		target.indicator = Utils.findRequiredViewAsType(view,R.id.indicator_circle_line, "field 'indicator'", ViewPagerIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GuideActivity target = this.target;
		// target also marks whether the binding is live: a second unbind finds it null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.viewPager = null;
		target.viewStart = null;
		target.indicator = null;
		startView.setOnClickListener(null);
		startView = null;
	}
}
