/*
 * Shows the subcategories of one parenting-wiki category as swipeable pages under a scrolling tab
 * strip. The category id and screen title arrive as Intent extras; init reads them and then
 * requests the subcategory groups through SmartApiHelper. Each item of each returned group becomes
 * one tab title and one ParentingWikiSortListFragment, kept at the same index in titles and
 * fragments. The pager adapter and the tab strip both read these two lists. The empty view shows
 * loading first, then either success or an error state whose no-network variant retries the whole
 * load.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.content.Context;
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
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ParentingWikiSortListActivity extends XFragmentActivity {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    /**
     * Parallel to fragments: titles.get(i) labels fragments.get(i), so both must be filled and
     * cleared together.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Read from the Intent, where 0 means the extra was absent.
     */
    private long categoryId;

    /**
     * Intent extra keys that callers use to pass the screen title and the category id.
     */
    public static final String TITLE_NAME = "title_name";
    public static final String CATEGORY_ID = "categoryId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parenting_wiki_sort;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Views are prepared before data is requested, because initData reads the categoryId that
     * initViews sets.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        setActionBarTitle(getIntent().getStringExtra(TITLE_NAME));
        // Defaults to 0 when the extra is missing, and the check below treats that as invalid.
        categoryId = getIntent().getLongExtra(CATEGORY_ID, 0);
        if (categoryId <= 0) {
            ToastUtils.showToast(getString(R.string.error_server));
            finish();
        }
    }

    private void initData() {
        // Clearing both lists first means a retry from loadError starts from an empty tab set
        // instead of appending duplicates.
        emptyView.showLoading();
        fragments.clear();
        titles.clear();
        mCompositeDisposable.add(SmartApiHelper.getParentingWikiSortM5(categoryId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        // A successful response with null data is handled as a failure.
                        if (resp.isSuccess() && resp.getData() != null) {
                            // Success is shown even when the list turns out empty, and then no
                            // tabs or pages are created.
                            emptyView.showSuccess();
                            List<ListenBooksBean> list = resp.getData();
                            if (list.size() > 0) {
                                for (ListenBooksBean d : list) {
                                    // Flattens the groups in order: for example, groups with 3 and
                                    // 2 items give 5 tabs, the first group's 3 followed by the
                                    // second's 2.
                                    for (int i = 0; i < d.getItems().size(); i++) {
                                        ListenBooksBean.ItemsBean tabBean = d.getItems().get(i);
                                        titles.add(tabBean.getName());
                                        // Each page gets only its subcategory id and loads its own
                                        // articles.
                                        ParentingWikiSortListFragment fragment = ParentingWikiSortListFragment.newInstance(tabBean.getCategoryId());
                                        fragments.add(fragment);
                                    }
                                }
                                // 初始化tab
                                initMagicIndicator();
                                // Built after both lists are complete, because the adapter is
                                // handed these same lists.
                                FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), ParentingWikiSortListActivity.this, fragments, titles);
                                viewPager.setAdapter(adapter);
                                viewPager.setCurrentItem(0);
                                // Setting the limit to the tab count keeps every page around once
                                // it is created: with 5 tabs the limit is 5, so no page is
                                // destroyed for being too far from the current one.
                                viewPager.setOffscreenPageLimit(titles.size());
                            }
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

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A pivot of 0.25 places the selected tab about a quarter of the strip's width from the
        // left when the strip scrolls.
        commonNavigator.setScrollPivotX(0.25f);
        // 30dp of right padding lets the last tab scroll clear of the edge.
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads titles live, so the strip's count follows the list built in initData.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ParentingWikiSortListActivity.this.getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(ParentingWikiSortListActivity.this.getResources().getColor(R.color.main_tab_item_select));
                titleView.setTextSize(24f);
                // Unselected titles scale to 0.67 of full size, so at text size 24 they appear at
                // about 16.
                titleView.setMinScale(0.67f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp line width below, whatever
                // the title's width.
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
        // Links pager scrolling to the strip, so the selected tab and underline follow swipes.
        ViewPagerHelper.bind(this.magicIndicator, this.viewPager);
    }

    private void loadError() {
        // With a connection the error shows the no-data state with no retry. Without one, the
        // no-network state offers a retry that reruns initData.
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

}
