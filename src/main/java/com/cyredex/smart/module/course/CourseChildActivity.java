/*
 * Shows the child categories of one course category as swipeable pages under a tab strip. The
 * category id and title arrive through the launch intent, and init reads them. For a non-zero id,
 * init requests the child list from SmartApiHelper. A successful, non-empty reply turns each item
 * of the first returned entry into one CourseMoreFragment page and one tab title. The indicator
 * and the ViewPager are then built from those shared titles and fragments lists. A failed or empty
 * reply shows a retry on the empty view, and the retry repeats the request.
 */
package com.cyredex.smart.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.disposables.Disposable;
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
 * 更多课程
 */

public class CourseChildActivity extends  XFragmentActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page fragments and tab titles stay index-aligned: entry i of each belongs to the same item,
     * and both the indicator adapter and FragmentAdapter read them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Zero means no category was passed, and initTableBar then makes no request and sets no title.
     */
    private long categoryId = 0;
    private String title;

    @BindView(R.id.empty_view)
    LoadingView emptyView;

    /**
     * Launch helper; the extra keys used here must match the ones read back in initTableBar.
     */
    public static void start(Context context, long categoryId, String title) {
        Intent intent = new Intent(context, CourseChildActivity.class);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTableBar();
    }

    private void initTableBar(){
        categoryId = getIntent().getLongExtra("categoryId",0);
        title = getIntent().getStringExtra("title");
        // A missing extra reads back as the default 0, so the request and the title are skipped
        // together.
        if(categoryId != 0){
            getData();
            tvTitle.setText(title);
        }
    }

    private void getData(){
        Disposable disposable = SmartApiHelper.getCourseChild(categoryId).
                subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        // Both lists are cleared before the reply is checked, so a retry never
                        // appends a second set of pages after the first.
                        titles.clear();
                        fragments.clear();
                        // A null list and an empty list are both handled as a load failure, the
                        // same way as a network error.
                        if(resp.isSuccess() && resp.getData() != null && resp.getData().size() >0){
                            initFragment(resp.getData());
                        }else{
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError();
                    }
                });
        // The subscription is kept in mCompositeDisposable together with the activity's other
        // subscriptions.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Only list.get(0) is used, and any entries after the first are ignored. If that entry has no
     * items, no pages are built and the empty view is left as it is.
     */
    private void initFragment(List<ListenBooksBean> list){
        if(list.get(0).getItems() != null && list.get(0).getItems().size() >0){
            for(ListenBooksBean.ItemsBean bean: list.get(0).getItems()){
                titles.add(bean.getName());
                fragments.add(CourseMoreFragment.newInstance(bean));
            }
            // The indicator is created before the adapter is set; its tab count comes from
            // titles.size() through getCount.
            initMagicIndicator(list.get(0).getItems().size());
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),this, fragments,titles);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // A limit equal to the page count keeps every page alive, so swiping between tabs does
            // not tear down page views.
            viewPager.setOffscreenPageLimit(titles.size());
            // The empty view is hidden only after pages exist.
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initMagicIndicator(int size) {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Up to three tabs share the width evenly in adjust mode; four or more keep their own
        // width and scroll. For example, 3 items fit side by side and 4 items scroll.
        if(size > 3){
            commonNavigator.setAdjustMode(false);
        }else{
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 30));
        // When the strip scrolls, it keeps the selected tab about a quarter of the way across.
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
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_tab_item_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                simplePagerTitleView.setMinScale(0.88f);
                simplePagerTitleView.setSelectFontBold(false);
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
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, not at the
                // width of the tab text.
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
        // Binding keeps the indicator and the pager in step: swipes move the indicator, and title
        // clicks call setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Retry shows the loading state and reruns getData, which clears the old lists once the reply
     * arrives.
     */
    private void loadError() {
        emptyView.showDefaultError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                getData();
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }
}
