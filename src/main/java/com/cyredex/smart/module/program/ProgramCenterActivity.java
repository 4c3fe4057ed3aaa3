/*
 * Shows a tabbed screen of programme categories. A caller passes a list of ListenBooksBean items
 * and a start index through the Intent via start. init builds one PlayRecommendAlbumFragment per
 * item, keyed by its category id, and uses the item names as tab titles. A MagicIndicator
 * navigator draws scrollable, scaling title tabs with a fixed-width underline, and ViewPagerHelper
 * ties it to the ViewPager so swipes and tab taps stay in step. The inner FragmentAdapter reads
 * the activity's fragments and list fields, which are filled in the same order, so index i pairs a
 * fragment with its item.
 */
package com.cyredex.smart.module.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.recomm.PlayRecommendAlbumFragment;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ProgramCenterActivity extends XFragmentActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Category items from the Intent; FragmentAdapter.getCount uses this size, which equals
     * fragments.size because both lists are built in one loop.
     */
    private List<ListenBooksBean.ItemsBean> list;

    private List<String> titles;

    private List<Fragment> fragments;

    private FragmentAdapter mPlayVPAdapter;

    /**
     * Start page index, which defaults to 0 when the extra is absent.
     */
    private int position;

    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);

        title.setText("节目");

        showQuickControl(true);

        // Unchecked cast of the Serializable extra; the extra must be present, because the loop
        // below dereferences the list.
        list = (List<ListenBooksBean.ItemsBean>) getIntent().getSerializableExtra("data");

        position = getIntent().getIntExtra("position", 0);

        fragments = new ArrayList<>();

        titles = new ArrayList<>();

        // Fragments and titles are filled in the same order, so tab i, page i and list item i all
        // refer to one category.
        for (ListenBooksBean.ItemsBean item : list) {
            fragments.add(PlayRecommendAlbumFragment.newInstance(item.getCategoryId()));

            titles.add(item.getName());
        }

        // The navigator adapter reads titles, so the indicator is set up only after the lists are
        // filled.
        initMagicIndicator();

        mPlayVPAdapter = new FragmentAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mPlayVPAdapter);

        // Must come after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        mViewPager.setCurrentItem(position);

        // A limit equal to the page count keeps every category fragment alive instead of having it
        // recreated on swipes.
        mViewPager.setOffscreenPageLimit(titles.size());

    }

    private void initMagicIndicator() {

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));

        CommonNavigator commonNavigator = new CommonNavigator(this);

        // A scroll pivot of 0.25 keeps the selected tab about a quarter of the bar's width from
        // the left when the bar scrolls.
        commonNavigator.setScrollPivotX(0.25f);

        // With adjust mode off, tabs take their natural width and scroll instead of being squeezed
        // to fit the screen.
        commonNavigator.setAdjustMode(false);

        // Leaves 30dp of space after the last tab so it can scroll clear of the edge.
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 30));

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                simplePagerTitleView.setText(titles.get(index));

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));

                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                // Unselected titles shrink to 88% and scale back to full size as their page
                // becomes selected.
                simplePagerTitleView.setMinScale(0.88f);

                // A tap jumps the pager to this index, and the binding below then moves the
                // indicator to match.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // MODE_EXACTLY draws the line at the fixed 30dp width set below instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setRoundRadius(UIUtil.dip2px(context, 2));

                indicator.setYOffset(UIUtil.dip2px(context, 2));

                indicator.setLineWidth(UIUtil.dip2px(context, 30));

                indicator.setLineHeight(UIUtil.dip2px(context, 3));

                indicator.setColors(getResources().getColor(R.color.color_f98338));

                return indicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);

        // Links the page-change events of the pager to the indicator so the selected tab and
        // underline follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_program_center;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Non-static so it can read the activity's fragments and list; getItem hands back the prebuilt
     * fragment instead of creating one.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private static final String TAG = "FragmentAdapter";

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);

        }

        @Override
        public int getCount() {

            return list.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Returns the same name that was used for the tab title at this index.
            return list.get(position).getName();

        }

    }

    /**
     * The list is cast to Serializable to fit in the Intent, so callers must pass a serializable
     * List such as ArrayList; init reads it back under the same "data" key.
     */
    public static void start(Context context, List<ListenBooksBean.ItemsBean> list, int position) {
        Intent intent = new Intent(context, ProgramCenterActivity.class);

        intent.putExtra("data", (Serializable) list);

        intent.putExtra("position", position);

        context.startActivity(intent);
    }
}
