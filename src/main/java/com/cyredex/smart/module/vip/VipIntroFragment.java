/*
 * Hosts a ViewPager of VIP detail pages in a single-back fragment. initViewPage uses viewpager, so
 * it must run after the views are bound. It attaches a SelectorAdapter, keeps up to 3 pages on
 * each side alive off screen, and applies ZoomOutPageTransformer while scrolling.
 */
package com.cyredex.smart.module.vip;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.fragment.SingleBackFragment;

public class VipIntroFragment extends SingleBackFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    SelectorAdapter pagerAdapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_vip_intro;
    }

    public void initViewPage() {
        pagerAdapter = new SelectorAdapter(getActivity());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
    }
}
