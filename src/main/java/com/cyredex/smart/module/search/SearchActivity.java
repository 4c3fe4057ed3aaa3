/*
 * Runs a search screen that switches between a tag panel of hot and recent searches and a tabbed
 * result pager. A keyword typed on the keyboard or picked from a tag goes through startSearch,
 * which records it, shows the loading gif and asks the presenter. The presenter answers through
 * showSearchResult or showSearchFail. A non-empty result rebuilds all five result tabs. Track taps
 * come back through onClickMusic, which plays at once or checks the purchase, offers a buy dialog
 * and, after payment, runs again from onActivityResult.
 */
package com.cyredex.smart.module.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.search.albumresult.AlbumResultsFragment;
import com.cyredex.smart.module.search.article.ArticleResultsFragment;
import com.cyredex.smart.module.search.audioresult.AudioResultsFragment;
import com.cyredex.smart.module.search.coureresult.CourseResultsFragment;
import com.cyredex.smart.module.search.multiple.MultipleResultFragment;
import com.cyredex.smart.module.vip.PayActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.InputUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.SearchEditText;
import com.cyredex.smart.view.WrapLinearLayout;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.NoScrollViewPager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import pl.droidsonroids.gif.GifImageView;

/**
 * 搜索：热门和最近搜索标签，搜索后按综合、课程、专辑、单曲、文章分页显示结果
 */
public class SearchActivity extends XFragmentActivity implements SearchContract.View {
    private static final String TAG = "SearchActivity";

    /** 结果页的顺序 */
    private static final int TAB_COURSE = 1;
    /**
     * These indexes must match the add order in finishTask, where index 0 is the combined result
     * page.
     */
    private static final int TAB_ALBUM = 2;
    private static final int TAB_AUDIO = 3;
    private static final int TAB_ARTICLE = 4;

    @BindView(R.id.search_input_tv)
    SearchEditText searchEditText;
    @BindView(R.id.nearly_search)
    WrapLinearLayout nearlySearch;
    @BindView(R.id.hot_search)
    WrapLinearLayout hotSearch;
    @BindView(R.id.nearly_nodata)
    TextView nearly_nodata;
    @BindView(R.id.hot_nodata)
    TextView hot_nodata;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_search_loading)
    GifImageView mLoadingView;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.fl_result)
    FrameLayout fl_result;
    @BindView(R.id.ll_search_tag)
    LinearLayout ll_search_tag;
    @BindView(R.id.empty_view)
    LoadingView emptyView;
    @BindView(R.id.clear_nearly_search)
    TextView tvClearNearlySearch;

    /**
     * Looked up in init rather than bound. It shows pages only after finishTask sets its adapter.
     */
    NoScrollViewPager mViewPager;
    SearchContract.Presenter mPresenter;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * The last keyword searched. showSearchResult sets it on the result, and finishTask passes it
     * to the tabs.
     */
    public String mKeyWord;
    /**
     * Server time from the last track tap. It is kept so that onActivityResult can rerun
     * onClickMusic with the same time for the VIP expiry check.
     */
    long timestamp = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.view_pager);
        mPresenter = new SearchPresenter(this);
        // Focusing the input brings the tag panel back in place of any results.
        searchEditText.setOnFocusListener(this::showTagLayout);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Needs the search action and text that is not only whitespace. Otherwise it
                // returns false and the action is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEditText.getText())
                        && !TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    InputUtils.hideKeyboard(searchEditText);
                    startSearch(searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEditText.requestFocus();
        // 200 is a delay in milliseconds before the keyboard is shown.
        QMUIKeyboardHelper.showKeyboard(searchEditText, 200);
        // The mini player stays hidden until finishTask shows results.
        showQuickControl(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到界面时刷新热门和最近搜索
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        // Presenter work is stopped before the activity is torn down.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @OnClick({R.id.view_cancle, R.id.clear_nearly_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_cancle:
                finish();
                break;
            case R.id.clear_nearly_search:
                //清空搜索数据
                mPresenter.clearSearchNearlyTag();
                break;
        }
    }

    @Override
    public void showSearchHotTag(List<String> texts) {
        // A null list leaves the old tags in place. An empty list removes them but leaves the
        // no-data text as it was.
        if (texts == null) {
            return;
        }
        hotSearch.removeAllViews();
        for (String text : texts) {
            hotSearch.addView(getTagView(text));
            // Hidden inside the loop, so the no-data text is hidden only when at least one tag
            // exists.
            hot_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchNearlyTag(List<String> texts) {
        // 最近搜索已按新到旧排好
        nearlySearch.removeAllViews();
        if (EmptyUtils.isNotEmpty(texts)) {
            for (String text : texts) {
                nearlySearch.addView(getTagView(text));
                nearly_nodata.setVisibility(View.GONE);
                tvClearNearlySearch.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clearTagView() {
        nearlySearch.removeAllViews();
        nearly_nodata.setVisibility(View.VISIBLE);
        tvClearNearlySearch.setVisibility(View.GONE);
    }

    /**
     * 用输入框当前的文字重新搜索
     */
    public void startSearch() {
        // Used by the retry in setEmptyLayout. requireNonNull throws if the input has no text, and
        // an empty string is ignored by startSearch(String).
        startSearch(Objects.requireNonNull(searchEditText.getText()).toString().trim());
    }

    public void startSearch(String keyword) {
        // Empty keywords do nothing. The keyword is not trimmed here, so a tag passes its label
        // unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            mKeyWord = keyword;
            // Writing the keyword back keeps the input in step when the search came from a tag,
            // and the cursor moves to its end.
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
            // The keyword is recorded before the search runs, so a failed search still shows in
            // recent searches.
            mPresenter.insertSearchNearlyTag(keyword);
            hideEmptyLayout();
            showSearchAnim();
            mPresenter.search(keyword);
        }
    }

    @Override
    public void showSearchResult(SearchResult result) {
        hideSearchAnim();
        // An empty result and a failure both end in the empty layout.
        if (isEmpty(result)) {
            setEmptyLayout();
            return;
        }
        hideEmptyLayout();
        result.setSearchWord(mKeyWord);
        finishTask(result);
    }

    @Override
    public void showSearchFail(Throwable throwable) {
        hideSearchAnim();
        setEmptyLayout();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private static boolean isEmpty(SearchResult result) {
        // && binds tighter than ||, so this is true for null or when all four sections are empty.
        // For example, no albums but one audio item gives false.
        return result == null
                || (result.getAlbum() == null || EmptyUtils.isEmpty(result.getAlbum().getItems()))
                && (result.getAudio() == null || EmptyUtils.isEmpty(result.getAudio().getItems()))
                && (result.getCourseSearch() == null || result.getCourseSearch().isEmpty())
                && result.articleEmpty();
    }

    private TextView getTagView(String text) {
        TextView textView = new TextView(this);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        textView.setBackgroundResource(R.drawable.tag_search_tv_bg);
        // Padding values are in pixels.
        textView.setPadding(36, 18, 36, 18);
        textView.setText(text);
        textView.setTextSize(12f);
        textView.setSingleLine();//设置显示为单行
        textView.setEllipsize(TextUtils.TruncateAt.END);//设置尾没空格使用省略号
        // 点标签和输入搜索一样，也记入最近搜索
        textView.setOnClickListener(v -> {
            InputUtils.hideKeyboard(searchEditText);
            startSearch(((TextView) v).getText().toString());
        });
        return textView;
    }

    private void finishTask(SearchResult result) {
        // The mini player comes back now that results replace the input screen.
        showQuickControl(true);
        // 每次搜索重建结果页，带上当前关键字
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add(getString(R.string.search_multiple));
        // Only the combined tab gets the result object; the other tabs receive only mKeyWord.
        fragments.add(MultipleResultFragment.getInstance(result));
        titles.add(getString(R.string.search_course));
        fragments.add(CourseResultsFragment.getInstance(mKeyWord));
        titles.add(getString(R.string.search_album));
        fragments.add(AlbumResultsFragment.getInstance(mKeyWord));
        titles.add(getString(R.string.search_single_song));
        fragments.add(AudioResultsFragment.getInstance(mKeyWord));
        titles.add(getString(R.string.search_articles));
        fragments.add(ArticleResultsFragment.getInstance(mKeyWord));
        initMagicIndicator();
        // A new adapter replaces the old one on each search. Its titles and fragments are fresh
        // lists, so the indicator and the pager read the same five entries.
        mViewPager.setAdapter(new SearchTabAdapter(getSupportFragmentManager(), titles, fragments));
        mViewPager.setCurrentItem(0);
        // The limit covers all five pages, so every tab is created and kept alive after a search.
        mViewPager.setOffscreenPageLimit(titles.size());
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 1/4 sets where across the bar the selected title is scrolled to.
        commonNavigator.setScrollPivotX((float) 1 / 4);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the activity's titles field, which finishTask fills before this adapter is
                // set.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setNormalColor(getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));
                titleView.setTextSize(24);
                titleView.setMinScale(0.67f);
                // Tapping a title selects the same index in the pager.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(i));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
        // Binding makes the indicator follow pager swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void showTagLayout() {
        // The tag panel and the result frame are never shown together.
        fl_result.setVisibility(View.GONE);
        ll_search_tag.setVisibility(View.VISIBLE);
    }

    private void hideTagLayout() {
        fl_result.setVisibility(View.VISIBLE);
        ll_search_tag.setVisibility(View.GONE);
    }

    private void showSearchAnim() {
        hideTagLayout();
        mLoadingView.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.GONE);
    }

    private void hideSearchAnim() {
        mLoadingView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 没有结果显示空布局；没有网络时可点击重试
     */
    public void setEmptyLayout() {
        // Hides both the loading and the result views, so only the empty view shows.
        mLoadingView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // With a network, the empty view just reports no data. Without one, it offers a retry that
        // searches the current input again.
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(v -> startSearch());
        }
    }

    public void hideEmptyLayout() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Called by result pages to jump to a tab. The pager must already have the adapter set by
     * finishTask.
     */
    public void switchToCourse() {
        mViewPager.setCurrentItem(TAB_COURSE);
    }

    public void switchToAlbum() {
        mViewPager.setCurrentItem(TAB_ALBUM);
    }

    public void switchToAudio() {
        mViewPager.setCurrentItem(TAB_AUDIO);
    }

    public void switchToArticle() {
        mViewPager.setCurrentItem(TAB_ARTICLE);
    }

    /**
     * getCount uses the fragment list, so titles must be at least as long for getPageTitle.
     */
    private static class SearchTabAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;

        SearchTabAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
            super(fragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void onClickAlbum(Album album) {
        if (album == null) {
            return;
        }
        Navigator.navigateToPlayList(this, album.getId());
    }

    /**
     * 免费或VIP免费的单曲直接播放，否则查询购买状态，未购买时弹出购买框
     */
    public void onClickMusic(Music music, long timestamp) {
        if (music == null) {
            return;
        }
        // Saved so that a later payment result can rerun this method with the same server time.
        this.timestamp = timestamp;
        VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
        // VIP counts only if it has not expired at the given server time.
        boolean isVip = vipInfo.isVip() && !vipInfo.isOutDateVip(timestamp);
        // fee 2: VIP免费
        if (music.isFree() || (isVip && music.getFee() == 2)) {
            LocalPlayer.playSingleMusic(music);
            Navigator.navigateToMusicPlay(this, 0);
        } else if (music.getAlbumId() > 0) {
            // If the album was bought, the track plays. If not, searchAlbum fetches the album and
            // opens the buy dialog. A failed response does nothing.
            mCompositeDisposable.add(SmartApiHelper.getGoodsPayStatus(music.getAlbumId(), 2).subscribe(resp -> {
                if (resp.isSuccess()) {
                    if (resp.getData().isPaySuccess()) {
                        LocalPlayer.playSingleMusic(music);
                        Navigator.navigateToMusicPlay(this, 0);
                    } else {
                        searchAlbum(music);
                    }
                }
            }, e -> Log.e(TAG, "getGoodsPayStatus error ", e)));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a tap outside the focused input hides the keyboard once.
        // The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (InputUtils.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                InputUtils.hideKeyboard(searchEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private static final int REQUESTCODE_FOR_MUSIC_MEMBER = 119;
    private static final int REQUESTCODE_FOR_OPEN_VIP = 120;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_FOR_MUSIC_MEMBER:
            case REQUESTCODE_FOR_OPEN_VIP:
                // 支付成功后重新走一遍单曲点击，确认已购买后播放
                if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("goods") != null) {
                    onClickMusic((Music) data.getParcelableExtra("goods"), timestamp);
                }
                break;
            default:
                break;
        }
    }

    public void searchAlbum(Music music) {
        // Fetches the album for its name and the server time, both used by showBuyDialog. A failed
        // response shows nothing.
        mCompositeDisposable.add(SmartApiHelper.getAlbumInfo(music.getAlbumId())
                .subscribe(albumResp -> {
                    if (albumResp.isSuccess()) {
                        showBuyDialog(albumResp.getData(), music, albumResp.getTime());
                    }
                }, throwable -> Log.e(TAG, "getAlbumInfo error:", throwable)));
    }

    public void showBuyDialog(final Album album, final Music music, final long timestamp) {
        final VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
        if (vipInfo == null || album == null || music == null) {
            return;
        }
        // The album name is copied into the music because the dialog title reads it from there.
        music.setAlbumName(album.getName());
        final boolean isVip = vipInfo.isVip() && !vipInfo.isOutDateVip(timestamp);
        String positiveText = null, negativeText = null;
        // Fee 2 for a non-VIP gives a buy button plus a VIP or trial button, and gives nothing for
        // a VIP. Fee 3 always has the VIP price button and adds the buy button for non-VIPs. Other
        // fees leave both texts null.
        switch (music.getFee()) {
            case 2: {
                if (!isVip) {
                    positiveText = "原价购买";
                    negativeText = vipInfo.isHasTasate() ? "3天免费听" : "VIP免费";
                }
                break;
            }
            case 3: {
                if (!isVip) {
                    positiveText = "原价购买";
                }
                negativeText = "VIP尊享价";
                break;
            }
            default:
                break;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_with_bug, null);
        builder.setContentView(dialogView);
        builder.setTitle(music.getAlbumName());
        // The confirm button is hidden when no buy text was chosen.
        builder.setConfirmVisible(!TextUtils.isEmpty(positiveText));
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 原价购买专辑
                if ((music.getFee() == 2 && !isVip) || music.getFee() == 3) {
                    ArrayList<OrderItem> orderItems = new ArrayList<>();
                    orderItems.add(new OrderItem(album.getId(), 2));
                    // The result returns to onActivityResult under REQUESTCODE_FOR_MUSIC_MEMBER.
                    PayActivity.startForResult(SearchActivity.this, REQUESTCODE_FOR_MUSIC_MEMBER, PayActivity.build(orderItems, music));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (music.getFee()) {
                    case 2: {
                        if (!isVip) {
                            if (vipInfo.isHasTasate()) {
                                // 可以试用会员：开通试用后播放
                                mCompositeDisposable.add(SmartApiHelper.tasteMemberShip()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(resp -> {
                                            // The server time is stored before the success check.
                                            // On failure, onClickMusic reruns with that time and
                                            // checks the purchase again.
                                            SearchActivity.this.timestamp = resp.getTime();
                                            if (resp.isSuccess()) {
                                                showShortToast(R.string.toast_success_for_taste_member_ship);
                                                // Pulls the new VIP state after the trial is
                                                // granted.
                                                SyncDataManager.syncVipInfo();
                                                LocalPlayer.playSingleMusic(music);
                                                Navigator.navigateToMusicPlay(SearchActivity.this, 0);
                                            } else {
                                                onClickMusic(music, resp.getTime());
                                            }
                                        }, throwable -> {
                                            Log.e(TAG, "tryVip error:", throwable);
                                            // On error the click is retried with time 0 for the
                                            // expiry check.
                                            onClickMusic(music, 0);
                                        }));
                            } else {
                                // Without a trial, the order holds the album and a second item,
                                // and the result comes back under REQUESTCODE_FOR_OPEN_VIP.
                                ArrayList<OrderItem> orderItems = new ArrayList<>();
                                orderItems.add(new OrderItem(album.getId(), 2));
                                orderItems.add(new OrderItem(0));
                                PayActivity.startForResult(SearchActivity.this, REQUESTCODE_FOR_OPEN_VIP, PayActivity.build(orderItems, music));
                            }
                        }
                        dialog.dismiss();
                        break;
                    }
                    // The second order item is added only for non-VIPs. PayActivity is started
                    // without a result, so nothing is replayed after payment.
                    case 3: {
                        ArrayList<OrderItem> orderItems = new ArrayList<>();
                        orderItems.add(new OrderItem(album.getId(), 2));
                        if (!isVip) {
                            orderItems.add(new OrderItem(0));
                        }
                        PayActivity.start(SearchActivity.this, PayActivity.build(orderItems, album));
                        dialog.dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        final CustomDialog dialog = builder.create();
        dialog.show();
        // 点标题进入专辑
        dialogView.findViewById(R.id.title).setOnClickListener(v -> {
            onClickAlbum(album);
            dialog.dismiss();
        });
        // The width is set to 85% of the screen after show. For example, a 1080 px wide screen
        // gives 918 px.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
