/*
 * Shows a swipeable guide whose pages are PageFragments built from matching entries of ids and
 * titles, then leads to the login screen. init attaches a FragmentPagerAdapter, a page-change
 * listener and the circle indicator to the pager. The indicator and viewStart fields are the ones
 * GuideActivity_ViewBinding assigns. On the last page the listener swaps the indicator for the
 * start button. That button and the back key both end in toLogin.
 */
package com.cyredex.smart.module.guide;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

public class GuideActivity extends XFragmentActivity {

    private static final String TAG = "GuideActivity";

    /**
     * Parallel with titles: page i shows ids[i] with titles[i], and ids.length sets both the page
     * count and the last page, so titles needs at least as many entries.
     */
    static int[] ids = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};
    static String[] titles = {"智能互动", "海量资源", "亲子关系"};

    @BindView(R.id.guide_view_pager)
    ViewPager viewPager;
    @BindView(R.id.guide_view_start)
    LinearLayout viewStart;
    @BindView(R.id.indicator_circle_line)
    ViewPagerIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void init(Bundle state) {
        super.init(state);
        // Uses the same view id the viewPager field is bound to, so this local and the field name
        // one view.
        ViewPager viewPager = findViewById(R.id.guide_view_pager);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuideOnPageChangeListener());
        indicator.setViewPager(viewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to login rather than the previous screen, and super.onKeyDown is skipped for
        // this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toLogin();
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Back and start share this path, so they leave the guide the same way; finish() keeps the
     * guide off the back stack behind login.
     */
    private void toLogin() {
        SpExUtils.firstIn(false);
        Navigator.navigateToLogin(this);
        finish();
    }

    @OnClick(R.id.guide_view_start)
    public void startMain() {
        toLogin();
    }

    class GuideOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // With three images the last index is 2. Selecting page 2 shows the start button, and
            // swiping back to 0 or 1 restores the indicator.
            if (i == ids.length - 1) {
                indicator.setVisibility(View.GONE);
                viewStart.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                viewStart.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    /**
     * 流程Adapter
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        /**
         * 页数
         */
        private static final int NUM_PAGES = ids.length;

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PageFragment.newInstance(ids[position], titles[position]);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
