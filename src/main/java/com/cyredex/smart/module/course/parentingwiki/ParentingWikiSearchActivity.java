/*
 * Runs a parenting-wiki keyword search screen and plays or sells audio tracks chosen from its
 * results. Hot and recent keyword tags come from the presenter and are drawn as clickable tags. A
 * search can start from the keyboard's search key, a tag tap or a keyword passed in the intent.
 * Each search records the keyword as a recent tag and rebuilds a one-tab pager holding a new
 * ArticleResultsFragment for that keyword. A track tap plays the track at once if it is free or
 * covered by an active VIP. Otherwise the code checks whether the album is paid for, loads the
 * album and shows a buy dialog whose buttons start payment or a trial membership, and
 * onActivityResult repeats the track tap after payment returns.
 */
package com.cyredex.smart.module.course.parentingwiki;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.search.article.ArticleResultsFragment;
import com.cyredex.smart.module.search.coureresult.CourseResultsFragment;
import com.cyredex.smart.module.vip.PayActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.InputUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.SearchEditText;
import com.cyredex.smart.view.WrapLinearLayout;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.NoScrollViewPager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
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
 * 育儿百科搜索
 */
public class ParentingWikiSearchActivity extends XFragmentActivity implements
       ParentingWikiSearchContract.View {
    /**
     * Log tag used when the trial-membership request fails.
     */
    private static final String TAG = "ParentingWikiSearchActivity";

    /**
     * Intent extra key; a non-empty value under it is searched automatically in onResume.
     */
    public static final String SEARCH_KEY = "search_key";

    @Override
    public int getLayoutId() {
        return R.layout.activity_parenting_wiki_search;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @BindView(R.id.search_input_tv)
    SearchEditText searchEditText;

    @BindView(R.id.hot_search)
    WrapLinearLayout hotSearch;

    @BindView(R.id.nearly_search)
    WrapLinearLayout nearlySearch;

    @BindView(R.id.hot_nodata)
    TextView hot_nodata;

    @BindView(R.id.nearly_nodata)
    TextView nearly_nodata;

    @BindView(R.id.clear_nearly_search)
    TextView tvClearNearlySearch;


    @BindView(R.id.ll_search_tag)
    LinearLayout ll_search_tag;

    @BindView(R.id.fl_result)
    FrameLayout fl_result;

    @BindView(R.id.view_cancle)
    RelativeLayout mCancelLayout;

    @BindView(R.id.iv_search_loading)
    public GifImageView mLoadingView;

    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    /**
     * Not bound by annotation; init looks it up before the pager is first used.
     */
    NoScrollViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Rebuilt by finishTask on every search; the indicator adapter reads titles at call time, so
     * titles and fragments must hold the same number of entries.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private CourseResultsFragment courseResultsFragment;
    private ArticleResultsFragment articleResultsFragment;
    /**
     * Last keyword read from the intent in onResume.
     */
    private String searchKey;



    @BindView(R.id.empty_view)
    LoadingView emptyView;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Looked up first because finishTask and the indicator both depend on it.
        mViewPager = findViewById(R.id.view_pager);

        // The presenter must exist before onResume asks it for tags.
        mPresenter = new ParentingWikiSearchPresenter(this);
        // Focusing the search box brings the tag panel back and hides the result frame.
        searchEditText.setOnFocusListener(() -> {
            showTagLayout();
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both checks are needed: "   " is not empty but trims to "", so the action is not
                // consumed and the keyboard handles it as usual.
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
        // Shows the soft keyboard after a 200 ms delay, so the screen opens ready for typing.
        QMUIKeyboardHelper.showKeyboard(searchEditText, 200);

        // Turned back on in finishTask once results are built.
        showQuickControl(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags are reloaded on every resume, so keywords inserted since the last visit appear in
        // the recent list.
        mPresenter.getSearchHotTag("");
        mPresenter.getSearchNearlyTag();

        // The intent extra is read on every resume. An incoming keyword is removed once it has
        // been searched, so it runs only on the first resume.
        searchKey = getIntent().getStringExtra(SEARCH_KEY);
        if(EmptyUtils.isNotEmpty(searchKey)) {
            getIntent().removeExtra(SEARCH_KEY);
            startSearch(searchKey);
            // Moves focus off the search box onto the cancel layout, so the keyboard can be hidden
            // and the results stay in view.
            mCancelLayout.setFocusable(true);
            mCancelLayout.setFocusableInTouchMode(true);
            mCancelLayout.requestFocus();
            InputUtils.hideKeyboard(searchEditText);
        }

    }

    /**
     * Assigned in init and setPresenter; onPause checks it for null before unsubscribing.
     */
    ParentingWikiSearchContract.Presenter mPresenter;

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
    public void showLoading(String message) {
        // The message is shown as a toast rather than a progress view.
        ToastUtils.showToast(message);
    }

    @Override
    public void dissmissLoading() {

    }

    @Override
    public void showSearchHotTag(List<String> texts) {
        // A null list keeps the current hot tags; an empty list clears them but leaves the no-data
        // label as it was.
        if (texts == null) {
            return;
        }
        hotSearch.removeAllViews();
        for (String text : texts) {
            TextView textView = getBaseTextView();
            textView.setText(text);
            textView.setTextSize(12f);
            textView.setSingleLine();//设置显示为单行
            textView.setEllipsize(TextUtils.TruncateAt.END);//设置尾没空格使用省略号
            hotSearch.addView(textView);
            // Runs once per tag, but only the first pass changes anything.
            hot_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchNearlyTag(List<String> texts) {
        // Cleared first; for a null or empty list the container stays empty and neither the
        // no-data label nor the clear button is changed.
        nearlySearch.removeAllViews();
        if (EmptyUtils.isNotEmpty(texts)) {
            // Reverses the caller's list in place, so tags are drawn in the opposite of the
            // presenter's order.
            Collections.reverse(texts);
            for (String text : texts) {
                TextView textView = getBaseTextView();
                textView.setText(text);
                textView.setTextSize(12f);
                textView.setSingleLine();//设置显示为单行
                textView.setEllipsize(TextUtils.TruncateAt.END);//设置尾没空格使用省略号
                nearlySearch.addView(textView);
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

    public void startSearch() {
        // requireNonNull throws if the box returns null text; the trimmed text then goes through
        // the same path as any other search.
        startSearch(Objects.requireNonNull(searchEditText.getText()).toString().trim());
    }

    /**
     * Last searched keyword; finishTask passes it to the article fragment and showSearchResult
     * stamps it onto the result.
     */
    public  String mKeyWord;
    @Override
    public void startSearch(String keyword) {
        // An empty keyword does nothing. The keyword is not trimmed here, so tag text is searched
        // exactly as shown.
        if(!TextUtils.isEmpty(keyword)) {
            mKeyWord = keyword;
            // Writes the keyword into the box and moves the cursor to its end, so tag taps and
            // intent keywords show what is being searched.
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
            // Stored as a recent tag before any results load.
            mPresenter.insertSearchNearlyTag(keyword);
            // finishTask runs synchronously between these calls, so the loading view is shown and
            // hidden within this one call on the main thread.
            showSearchAnim();
            finishTask();
            hideSearchAnim();
        }
    }

    @Override
    public void showSearchResult(SearchResult result) {
        // A null or article-less result shows the empty view and skips rebuilding the pager.
        if (result == null || result.articleEmpty()) {
            setEmptyLayout();
            return;
        }
        //隐藏空布局
        hideEmptyLayout();
        // Rebuilds the pager again with the current keyword before stamping it on the result.
        finishTask();
        hideSearchAnim();
        result.setSearchWord(mKeyWord);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the presenter's subscriptions; onResume asks for the tags again.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void showSearchFail(Throwable throwable) {
        // On failure the pager is still rebuilt and the search layout restored, and no empty view
        // is shown.
        finishTask();
        hideSearchAnim();
    }

    @Override
    public void setPresenter(ParentingWikiSearchContract.Presenter presenter) {
        mPresenter = new ParentingWikiSearchPresenter(this);
    }

    /**
     * Builds one tag view whose tap runs a search with its text. Padding is in pixels (36 left and
     * right, 18 top and bottom). Callers override the 14 sp text size with 12.
     */
    private TextView getBaseTextView() {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        textView.setBackgroundResource(R.drawable.tag_search_tv_bg);
        textView.setPadding(36, 18, 36, 18);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                startSearch(tv.getText().toString());
            }
        });
        return textView;
    }

    /**
     * Each call makes new lists, a new fragment for mKeyWord, a new navigator and a new adapter,
     * so earlier result pages are dropped. There is one tab, "文章", and the offscreen limit equals
     * the tab count, which is 1.
     */
    public void finishTask() {
        showQuickControl(true);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("文章");
        articleResultsFragment = ArticleResultsFragment.getInstance(mKeyWord);
        fragments.add(articleResultsFragment);
        initMagicIndicator();
        SearchTabAdapter tabAdapter = new SearchTabAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(titles.size());
    }

    /**
     * The scroll pivot of 1/4 sets where the selected title settles while scrolling. The count
     * falls back to 0 while titles is null.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX((float) 1 / 4);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null?0:titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles.get(i));
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));
                scaleTransitionPagerTitleView.setTextSize(24);
                scaleTransitionPagerTitleView.setMinScale(0.67f);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30 dp width set below, converted to
                // pixels like the other sizes.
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
        // Binding keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * The tag panel and the result frame are shown one at a time; these two methods switch between
     * them.
     */
    private void showTagLayout() {
        fl_result.setVisibility(View.GONE);
        ll_search_tag.setVisibility(View.VISIBLE);
    }

    private void hideTagLayout() {
        fl_result.setVisibility(View.VISIBLE);
        ll_search_tag.setVisibility(View.GONE);
    }

    /**
     * Hides the tag panel and the search layout while the loading GIF is visible.
     */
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
     * Hides the loading view and the search layout together, so the empty view is the only content
     * shown.
     */
    public void setEmptyLayout() {
        mLoadingView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showNoData();
    }

    /**
     * Only hides the empty view; hideSearchAnim makes the search layout visible again.
     */
    public void hideEmptyLayout() {
        emptyView.setVisibility(View.GONE);
    }

    public void switchToAlbum() {
        mViewPager.setCurrentItem(2);
    }

    public void switchToAudio() {
        mViewPager.setCurrentItem(3);
    }

    public void switchToCourse() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Holds the lists it is given rather than copies. The page count comes from fragments, so
     * titles needs at least that many entries for getPageTitle.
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

    /**
     * A null album is ignored; otherwise the album's play list opens by id.
     */
    public void onClickAlbum(Album album) {
        if (album == null) {
            return;
        }
        Navigator.navigateToPlayList(this, album.getId());
    }
    /**
     * Time used for the VIP expiry check; kept so onActivityResult can repeat onClickMusic with
     * the same value.
     */
    long timestamp = 0;
    public void onClickMusic(Music music, long timestamp) {
        if (music == null) {
            return;
        }
        this.timestamp = timestamp;
        // Unlike showBuyDialog, this path does not check vipInfo for null.
        VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
        // A user marked VIP whose membership has expired at timestamp counts as non-VIP here. For
        // example, an expired member tapping a fee-2 track goes on to the pay-status check.
        boolean isVip = vipInfo.isVip() && !vipInfo.isOutDateVip(timestamp);
        // fee 2: free for active VIP members
        if (music.isFree() || (isVip && music.getFee() == 2)) {
            LocalPlayer.playSingleMusic(music);
            Navigator.navigateToMusicPlay(this, 0);
        } else {
            // A paid track with no album id (0 or less) does nothing.
            if(music.getAlbumId() > 0){
                // The 2 is the same type passed to OrderItem when the album is bought in the buy
                // dialog.
                mCompositeDisposable.add(SmartApiHelper.getGoodsPayStatus(music.getAlbumId(), 2).subscribe(resp -> {
                    if(resp.isSuccess()){
                        // A paid album plays the track; otherwise the album is loaded for the buy
                        // dialog. A response that is not successful is ignored, and an error is
                        // only logged.
                        if(resp.getData().isPaySuccess()){
                            LocalPlayer.playSingleMusic(music);
                            Navigator.navigateToMusicPlay(this, 0);
                        }else{
                            searchAlbum(music);
                        }
                    }

                },e->Log.e("getGoodsPayStatus","getGoodsPayStatus error ",e)));

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN; the keyboard hides when InputUtils judges the touch to be
        // outside the focused view. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (InputUtils.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                InputUtils.hideKeyboard(searchEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 119 is used for album-only orders and 120 for album-plus-VIP orders; both lead back to
     * onClickMusic.
     */
    private static final int REQUESTCODE_FOR_MUSIC_MEMBER = 119;
    private static final int REQUESTCODE_FOR_OPEN_VIP = 120;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUESTCODE_FOR_MUSIC_MEMBER:
            case REQUESTCODE_FOR_OPEN_VIP:
                // Repeats the track tap with the Music returned under "goods" and the saved
                // timestamp, so the free, VIP and pay-status checks run again.
                if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("goods") != null) {
                    onClickMusic((Music) data.getParcelableExtra("goods"),timestamp);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Passes the server time from the response on, so the VIP check in the dialog uses it. A
     * response that is not successful shows nothing. On error, showBuyDialog gets nulls and
     * returns at once, so no dialog appears.
     */
    public void searchAlbum(Music music) {
        mCompositeDisposable.add(SmartApiHelper.getAlbumInfo(music.getAlbumId())
                .subscribe(new Consumer<Resp<Album>>() {
                    @Override
                    public void accept(Resp<Album> albumResp) {
                        if (albumResp.isSuccess()) {
                            showBuyDialog(albumResp.getData(), music,albumResp.getTime());
                        }
                    }
                }, throwable -> {
                    showBuyDialog(null,null,0L);
                }));
    }

    public void showBuyDialog(final Album album, final Music music,final long timestamp) {
        final VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
        // Shows nothing if VIP info, the album or the track is missing.
        if (vipInfo == null || album == null || music == null) {
            return;
        }
        // The album name goes onto the track so the dialog title and the Music handed to
        // PayActivity carry it.
        music.setAlbumName(album.getName());
        final boolean isVip = vipInfo.isVip() && !vipInfo.isOutDateVip(timestamp);
        String positiveText = null, negativeText = null;
        // Button labels by fee: for fee 2 a VIP gets no labels, and a non-VIP gets "原价购买" plus the
        // trial or VIP-free label. For fee 3 a VIP gets only "VIP尊享价" and a non-VIP gets both
        // labels. Any other fee leaves both null.
        switch (music.getFee()) {
            case 2: {
                if (isVip) {
                    positiveText = null;
                    negativeText = null;
                } else {
                    positiveText = "原价购买";
                    negativeText = vipInfo.isHasTasate() ? "3天免费听" : "VIP免费";
                }
                break;
            }
            case 3: {
                if (isVip) {
                    positiveText = null;
                    negativeText = "VIP尊享价";
                } else {
                    positiveText = "原价购买";
                    negativeText = "VIP尊享价";
                }
                break;
            }
            default:
                break;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_with_bug, null);
        builder.setContentView(dialogView);
        builder.setTitle(music.getAlbumName());
        // The confirm button is hidden when there is no positive label, for example for a VIP on a
        // fee-3 track.
        builder.setConfirmVisible(!TextUtils.isEmpty(positiveText));
        // The labels are reassigned above, so these final copies are what the anonymous listeners
        // can capture.
        final String finalPositiveText = positiveText, finalNegativeText = negativeText;
        builder.setPositiveButton(finalPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positive button: fee 2 for a non-VIP, and fee 3 for anyone, orders the album
                // alone with request code 119, so onActivityResult repeats the tap.
                switch (music.getFee()) {
                    case 2: {
                        if (!isVip) {
                            ArrayList<OrderItem> orderItems = new ArrayList<>();
                            orderItems.add(new OrderItem(album.getId(), 2));
                            PayActivity.startForResult(ParentingWikiSearchActivity.this, REQUESTCODE_FOR_MUSIC_MEMBER, PayActivity.build(orderItems, music));
                        }
                        dialog.dismiss();
                        break;
                    }
                    case 3: {
                        ArrayList<OrderItem> orderItems = new ArrayList<>();
                        orderItems.add(new OrderItem(album.getId(), 2));

                        PayActivity.startForResult(ParentingWikiSearchActivity.this, REQUESTCODE_FOR_MUSIC_MEMBER, PayActivity.build(orderItems, music));
                        dialog.dismiss();
                        break;
                    }
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.setNegativeButton(finalNegativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Negative button: fee 2 for a non-VIP either tries a trial or orders the album
                // plus OrderItem(0) with code 120. Fee 3 orders the album, adding OrderItem(0) for
                // non-VIPs, through start with no result. Other fees leave the dialog open.
                switch (music.getFee()) {
                    case 2: {
                        if (!isVip) {
                            if (vipInfo.isHasTasate()) {
                                mCompositeDisposable.add(SmartApiHelper.tasteMemberShip()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(resp->{
                                            // The server time is saved before branching, so a
                                            // later onActivityResult retry uses it.
                                            ParentingWikiSearchActivity.this.timestamp = resp.getTime();
                                            if (resp.isSuccess()) {
                                                showShortToast(R.string.toast_success_for_taste_member_ship);
                                                // VIP info is synced before playing, so later VIP
                                                // checks can see the trial.
                                                SyncDataManager.syncVipInfo();
                                                LocalPlayer.playSingleMusic(music);
                                                Navigator.navigateToMusicPlay(ParentingWikiSearchActivity.this, 0);
                                            }else{
                                                // A refused trial repeats the track tap with the
                                                // server's time, rechecking VIP and pay status.
                                                onClickMusic(music, resp.getTime());
                                            }
                                        },throwable -> {
                                            Log.e(TAG, "tryVip error:", throwable);
                                            // On error the tap repeats with timestamp 0.
                                            onClickMusic(music, 0);
                                        }));

                            } else {
                                ArrayList<OrderItem> orderItems = new ArrayList<>();
                                orderItems.add(new OrderItem(album.getId(), 2));
                                orderItems.add(new OrderItem(0));
                                PayActivity.startForResult(ParentingWikiSearchActivity.this,REQUESTCODE_FOR_OPEN_VIP, PayActivity.build(orderItems, music));
                            }
                        }
                        dialog.dismiss();
                        break;
                    }
                    case 3: {
                        ArrayList<OrderItem> orderItems = new ArrayList<>();
                        orderItems.add(new OrderItem(album.getId(), 2));
                        if (!isVip) {
                            orderItems.add(new OrderItem(0));
                        }
                        PayActivity.start(ParentingWikiSearchActivity.this, PayActivity.build(orderItems, album));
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
        // Tapping the title opens the album's play list and closes the dialog.
        dialogView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAlbum(album);
                dialog.dismiss();
            }
        });
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Sets the dialog width to 85% of the screen width, for example 1080 px gives 918 px.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setAttributes(layoutParams);
        }

    }
}
