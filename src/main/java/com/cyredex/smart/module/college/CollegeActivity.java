/*
 * Shows a screen of course tabs for one category, with a header image above them. It starts from a
 * category id kept in stored preferences and asks the server for the matching listen-books entry,
 * which gives the real category id and the screen title. That id then drives two separate
 * requests: one for the header picture and one for the child menus. Each child menu becomes a
 * CollegeFragment page in the ViewPager, with a MagicIndicator tab strip bound to it. Failures
 * either show a toast and close the screen, or show a retry view that restarts the whole chain
 * from initData.
 */
package com.cyredex.smart.module.college;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.ScreenUtil;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.data.bean.CollegeMenu;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.loading.LoadingView;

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
 * 自悦型 列表
 */
public class CollegeActivity extends XFragmentActivity {
    /**
     * Tag used only when logging a failed header-image request.
     */
    private String TAG = CollegeActivity.class.getSimpleName();

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.empty_view)
    LoadingView emptyView;
    @BindView(R.id.img_header)
    ImageView img_header;

    /**
     * Parallel to titles: the entry at index i is the page for the tab labelled titles[i]. Both
     * lists are cleared on each course-child response and refilled in initFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Holds the stored id at first. initData then overwrites it with the id of the matched entry,
     * and the detail requests use that value.
     */
    private long categoryId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college;
    }

    /**
     * Launches the screen with no extras, because all of its input comes from stored preferences
     * and the network.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollegeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTableBar();
    }

    private void initTableBar() {
        // A value of zero or less means no usable stored category, which leads to the
        // toast-and-close branch below.
        categoryId = SpExUtils.getZiYueXingCategoryId();
        emptyView.showLoading();
        if (categoryId <= 0){
            ToastUtils.showToast(getString(R.string.error_server));
            finish();
        }
        setImgHeader();
        initData();
    }

    /**
     * Sizes the header to the full screen width at a 375:168 ratio. For example, 1080 px wide
     * gives 1080*168/375 = 483 px tall after integer division.
     */
    private void setImgHeader() {
        ViewGroup.LayoutParams layoutParams = img_header.getLayoutParams();

        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = (layoutParams.width * 168) / 375;

        img_header.setLayoutParams(layoutParams);
    }

    /**
     * 获取自悦型ID
     */
    private void initData() {
        // Resolves the real category: the first entry with moreType 9 replaces categoryId and sets
        // the title. If no entry matches, the loading view switches to the error state.
        mCompositeDisposable.add(SmartApiHelper.getMainListenBooks(categoryId)
                .subscribe(ids -> {
                    // A failed response or null data closes the screen. A successful response with
                    // no matching entry instead falls through to loadError, which allows a retry.
                    if (ids.isSuccess() && ids.getData() != null){
                        for (ListenBooksBean item : ids.getData()) {
                            if (item.getMoreType() == 9){
                                categoryId = item.getCategoryId();
                                setActionBarTitle(item.getName());
                                initPicAndList();
                                return;
                            }
                        }
                        loadError();
                    }else {
                        ToastUtils.showToast(getString(R.string.error_server));
                        finish();
                    }
                },throwable -> {
                    ToastUtils.showToast(getString(R.string.error_server));
                    finish();
                }));
    }

    /**
     * Sends the image and tab requests one after the other without waiting, so their responses can
     * arrive in either order.
     */
    private void initPicAndList() {
        if (categoryId <= 0){
            ToastUtils.showToast(getString(R.string.error_server));
            finish();
        }

        // 加载图片
        mCompositeDisposable.add(SmartApiHelper.getZiYueXingDetailsImg(categoryId)
                .subscribe(listResp -> {
                    if (listResp.isSuccess()){
                        List<ListenBooksBean> list = listResp.getData();
                        // Uses the icon of the first item of the first returned entry, showing the
                        // placeholder banner until it loads.
                        GlideImageLoader.display(CollegeActivity.this, list.get(0).getItems().get(0).getIcon(),img_header, R.drawable.ic_place_holder_banner);
                    }
                },throwable -> LogUtils.e(TAG, throwable.getMessage())));

        // 更多列表
        mCompositeDisposable.add(SmartApiHelper.getZiYueXingDetailsCourseChild(categoryId)
                .subscribe(courseListResp -> {
                    // Clearing on every response keeps a retry from adding the earlier tabs a
                    // second time.
                    titles.clear();
                    fragments.clear();
                    if (courseListResp.isSuccess()){
                        // The loading view is marked successful before the size check. An empty
                        // menu list then switches it straight to the error state through
                        // loadError.
                        emptyView.showSuccess();
                        if (courseListResp.getData() != null && courseListResp.getData().size() > 0){
                            initFragment(courseListResp.getData());
                        }else {
                            loadError();
                        }
                    }else {
                        loadError();
                    }
                },throwable -> {
                    loadError();
                }));
    }

    /**
     * 初始化分类Fragment
     */
    private void initFragment(List<CollegeMenu> data) {

        // Turns each menu into one title and one fragment, in server order. Titles must be filled
        // before initMagicIndicator runs, because the navigator adapter reads its count and labels
        // from them.
        if (data != null && data.size() > 0) {
            for (CollegeMenu item: data) {
                titles.add(item.getName());
                fragments.add(CollegeFragment.newInstance(item));
            }

            initMagicIndicator();
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
            viewPager.setAdapter(adapter);
            // ViewPage设置默认选择第一个Tab
            viewPager.setCurrentItem(0);
            // A limit equal to the tab count keeps every visited page alive. With 4 tabs the limit
            // is 4, so switching back to a tab does not rebuild its fragment or reload its list.
            viewPager.setOffscreenPageLimit(titles.size());
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.app_color_background));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Places the selected title about a quarter of the way across the strip when the navigator
        // scrolls to it.
        commonNavigator.setScrollPivotX(0.25f);
        // 最后一个距离右边的距离
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs when titles is null.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The index matches the position in titles and fragments, so each label lines up
                // with its page.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F2792C));
                simplePagerTitleView.setTextSize(18);
                // Unselected titles shrink to 0.88 of the 18-size text, and the selected one grows
                // back to full size and turns bold.
                simplePagerTitleView.setMinScale(0.88f);
                simplePagerTitleView.setSelectFontBold(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap moves the pager to that page, and the bind at the end of
                        // initMagicIndicator then moves the indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the line is always 30 dp wide, whatever the width of the title
                // text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // 圆角
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_F2792C));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Ties pager scrolling and page changes to the indicator, so the line follows swipes as
        // well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Retrying restarts from initData. After an earlier successful match, categoryId already holds
     * the matched entry's id rather than the stored one, and that is the id the retry sends.
     */
    private void loadError(){
        emptyView.showDefaultError(v -> {
            emptyView.showLoading();
            initData();
        });
    }
}
