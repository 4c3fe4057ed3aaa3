/*
 * Shows one swipeable page of recommended albums for each sub-category of a parent category read
 * from the launching intent. On start it shows a loading state and makes one request for the
 * category's module data. It flattens every returned group's items into two index-aligned lists,
 * one of titles and one of PlayRecommendAlbumFragment pages. It then builds a tab strip whose
 * count and labels come from the title list and binds it to the ViewPager. Failures fall back to a
 * no-data or no-network state, and the no-network state retries the whole load.
 */
package com.cyredex.smart.module.recomm;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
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

public class ChildrenCompleteActivity extends XFragmentActivity {

    @BindView(R.id.play_vp_content)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    /**
     * Tab labels. Entry i is the title of the page at fragments index i.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pages shown by the ViewPager, kept in the same order as titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private long categoryId;
    public static final String CATEGORY_ID = "categoryId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_children_complete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        showQuickControl(true);
        setActionBarTitle(R.string.children_complete);
        // Falls back to a fixed default category when the intent carries no CATEGORY_ID extra.
        this.categoryId = getIntent().getLongExtra(CATEGORY_ID, 100100000000L);
    }

    private void initData() {
        emptyView.showLoading();
        // Both lists are cleared first because the no-network retry calls initData again, and
        // without this the tabs and pages would be appended a second time.
        fragments.clear();
        titles.clear();
        // The subscription joins the activity's composite disposable so its lifetime is tied to
        // that container.
        mCompositeDisposable.add(SmartApiHelper.getModuleM2(categoryId, 0).subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
            @Override
            public void accept(Resp<List<ListenBooksBean>> listResp) throws Exception {
                // A failed response and a missing payload are handled alike. loadError then
                // chooses between the no-data and no-network states.
                if (!listResp.isSuccess() || listResp.getData() == null) {
                    loadError();
                    return;
                }
                emptyView.showSuccess();
                List<ListenBooksBean> newListenBooksBeans = listResp.getData();
                // With an empty list the success state is still shown, but no tabs or pages are
                // built.
                if (newListenBooksBeans.size() > 0) {
                    for (ListenBooksBean bean :
                            newListenBooksBeans) {
                        // Every item of every group becomes one tab. For example, groups with 3
                        // and 2 items give 5 tabs, indexed 0 to 4 across both groups, each page
                        // keyed by that item's own category id.
                        for (int j = 0; j < bean.getItems().size(); j++) {
                            ListenBooksBean.ItemsBean items = bean.getItems().get(j);
                            titles.add(items.getName());
                            PlayRecommendAlbumFragment fragment = PlayRecommendAlbumFragment.newInstance(items.getCategoryId());
                            fragments.add(fragment);
                        }
                    }
                    // The indicator is built only after titles is filled, because its adapter
                    // reads titles for both the count and the labels.
                    initMagicIndicator();
                    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), ChildrenCompleteActivity.this, fragments, titles);
                    mViewPager.setAdapter(adapter);
                    mViewPager.setCurrentItem(0);
                    // The limit is set to the page count so that every page is kept alive and is
                    // not rebuilt when the user swipes back to it.
                    mViewPager.setOffscreenPageLimit(titles.size());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadError();
            }
        }));
    }

    /**
     * A connected device treats the failure as an empty result. Only when the network is down is a
     * retry offered, and that retry reruns the full initData.
     */
    private void loadError() {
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

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A pivot of 0.25 keeps the selected tab about a quarter of the way in from the left as
        // the strip scrolls.
        commonNavigator.setScrollPivotX(0.25F);
        commonNavigator.setRightPadding(UIUtil.dip2px(ChildrenCompleteActivity.this, 30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int size) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(titles.get(size));
                pagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // Unselected titles shrink to 88% of full size, and the selected title grows back
                // as the page becomes current.
                pagerTitleView.setMinScale(0.88f);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(size);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, whatever the
                // title's width.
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
        // The binding keeps the indicator's selection and scroll offset in step with the pager's
        // page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
