/*
 * Shows one category's children as tabs over a ViewPager, with one
 * ParentUniversityMenuListFragment per child. start passes the category id and title as extras.
 * init reads them, shows a loading state, then requests the children through
 * SmartApiHelper.getCourseChild. On a usable response, tabs and pages come from the items of the
 * first returned element only. Otherwise loadError shows a no-data state, or when offline a
 * no-network state whose retry repeats the request. titles and fragments are shared by
 * initFragment, the tab adapter and the FragmentAdapter, and must stay matched index by index.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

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

/**
 * 育儿百科二级列表
 */

public class ParentUniversityMenuListActivity extends XFragmentActivity {

    /**
     * categoryId must be positive, or the screen shows an error and closes as soon as it opens.
     */
    public static void start(Context context, long categoryId, String titleName) {
        Intent intent = new Intent(context, ParentUniversityMenuListActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(TITLE_NAME, titleName);
        context.startActivity(intent);
    }

    public static final String CATEGORY_ID = "category_Id";
    public static final String TITLE_NAME = "title_name";

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    /**
     * Parallel lists: index i holds the page and the tab label built from the same child item.
     */
    private List<Fragment> fragments = new ArrayList<>();   //切换的界面容器
    private List<String> titles = new ArrayList<>();

    /**
     * 0 is also the default when the extra is missing, and the check below treats it as invalid.
     */
    private long categoryId = 0;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_university_list;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTableBar();
        initData();
    }

    private void initTableBar() {
        categoryId = getIntent().getLongExtra(CATEGORY_ID, 0);
        setActionBarTitle(getIntent().getStringExtra(TITLE_NAME));

        // Non-positive ids show a server error toast and ask the screen to close.
        if (categoryId <= 0) {
            ToastUtils.showToast(getString(R.string.error_server));
            finish();
        }

        emptyView.showLoading();
    }

    private void initData() {

        // The subscription is added to the base activity's mCompositeDisposable rather than kept
        // on its own.
        mCompositeDisposable.add(SmartApiHelper.getCourseChild(categoryId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        // Clearing first keeps a retried request from appending a second set of
                        // tabs and pages.
                        titles.clear();
                        fragments.clear();
                        // Success needs a success flag, non-null data and at least one element;
                        // anything else goes to loadError.
                        if (resp.isSuccess() && resp.getData() != null && resp.getData().size() > 0) {
                            // If the first element has no items, the state is still success but no
                            // tabs or pages are built.
                            emptyView.showSuccess();
                            initFragment(resp.getData());
                        } else {
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError();
                    }
                }));
    }

    private void initFragment(List<ListenBooksBean> data) {
        // Only the first element is used; a response of two elements holding 3 and 4 items gives 3
        // tabs.
        if (data.get(0).getItems() != null && data.get(0).getItems().size() > 0) {
            for (ListenBooksBean.ItemsBean item : data.get(0).getItems()) {
                titles.add(item.getName());
                fragments.add(ParentUniversityMenuListFragment.newInstance(item));
            }
            // The indicator's adapter reads titles when asked, so titles must be filled before
            // this call.
            initMagicIndicator();
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), ParentUniversityMenuListActivity.this, fragments, titles);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setCurrentItem(0);
            // A limit equal to the tab count keeps every page alive once it has been created; with
            // 4 tabs the limit is 4, which covers the 3 other pages.
            viewPager.setOffscreenPageLimit(titles.size());
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own widths and the strip scrolls instead of
        // dividing its width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 30));
        // When the strip scrolls, the selected tab is kept about a quarter of the way in from the
        // left edge.
        commonNavigator.setScrollPivotX(0.25f);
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
                simplePagerTitleView.setTextSize(24);
                // At full size 24 and minimum scale 0.67, unselected tabs shrink to about 24 ×
                // 0.67 ≈ 16.
                simplePagerTitleView.setMinScale(0.67f);
                simplePagerTitleView.setSelectFontBold(false);
                // A tap moves the pager; ViewPagerHelper.bind below carries pager changes back to
                // the strip.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 30dp width set below, whatever the width
                // of the tab.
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
        // Forwards the pager's scroll and selection events to the indicator so the tabs follow
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    //加载失败时页面
    private void loadError() {
        // While connected, the failure means the server gave nothing usable, so no-data is shown.
        // Offline, a retry button is offered instead.
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry reruns the whole request, and the success path clears the old lists
                    // first.
                    initData();
                }
            });
        }
    }
}
