/*
 * Shows one album's detail page and its purchase options, then lets the user send its tracks to
 * the local player, to favorites or to a bound robot device. Two requests run side by side:
 * getAlbum supplies the name, category and optional intro page, which fillData turns into the
 * title and tabs, and getAlbumInfo supplies counts, tags, fee and server time before switching to
 * the VIP data source. Its result feeds PayState, which calls back onStateChanged to set up the
 * price bar. The pager and FragmentAdapter share the fragments and titles lists, so edits to them
 * must be followed by notifyDataSetChanged.
 */
package com.cyredex.smart.module.playList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.UIUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.vip.BuyVipActivity;
import com.cyredex.smart.module.vip.PayActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.CommonRxTask;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.RxJavaUtils;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.utils.UnitUtil;
import com.cyredex.smart.utils.umeng.UmengAgent;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.refresh.MyRefreshHeader;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.RobotNetworkDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;
import com.cyredex.smart.view.widget.tab.SmartTabItem;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Registers itself as PayState's listener for pay-state and pay-result callbacks, and as the
 * pull-to-refresh listener; both routes end in reloading the album data.
 */
public class AlbumDetailActivity extends XFragmentActivity implements PayState.StateChanged, OnRefreshListener {
    private static final String TAG = "AlbumDetailActivity";

    /**
     * Intent extra keys: ALBUM_ID is read as the album id (default -1), MUSIC_TYPE as the music
     * type (default 0), and ALBUM_TITLE as a title that overrides the category-based title.
     */
    public static final String ALBUM_TITLE = "album_title";
    public static final String EXTRA_PLAYLIST_ID = "playlist_id";
    public static final String ALBUM_ID = "album_id";
    public static final String MUSIC_TYPE = "music_type";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.empty_view)
    LoadingView emptyView;

    @BindView(R.id.iv_album)
    ImageView ivAlbum;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;

    @BindView(R.id.tv_nums)
    TextView tvNums;

    @BindView(R.id.album_tag)
    QMUIFloatLayout albumTag;
    @BindView(R.id.tv_mark)
    TextView tvMark;

    @BindView(R.id.view_bg)
    RelativeLayout viewBg;


    //layout&button
    @BindView(R.id.view_vip)
    ConstraintLayout viewVip;
    @BindView(R.id.tv_price)
    TextView tvPrice;//购买专辑
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;//VIP权益

    @BindView(R.id.bottom_container)
    FrameLayout bottomLayout;
    /**
     * Multi-select action bar; showMultSelect always shows it and bottomLayout in opposite states.
     */
    @BindView(R.id.bottom)
    LinearLayout layoutMoreControl;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_add_to_robot_play)
    LinearLayout llAddToRobotPlay;

    private CustomDialog customDialog;

    /**
     * Parallel lists with titles, handed by reference to FragmentAdapter; when the intro tab
     * exists it sits at index 0 and the audio list at index 1, so a size of 2 means the intro is
     * present.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private PlayListIntroFragment playListIntroFragment;

    private AlbumDetailFragment albumDetailFragment;

    /**
     * Set from the first album returned by getAlbum; fillData shows it only when no ALBUM_TITLE
     * was passed.
     */
    public String playlistName;
    /**
     * Server timestamp from the latest successful getAlbumInfo response; click() and
     * PayState.initState judge VIP validity against it rather than the device clock.
     */
    public long serverTime;

    public Album album;
    private FragmentAdapter fragmentAdapter;

    /**
     * Intro page address, set only when the album's detail type is 4 and null otherwise; fillData
     * adds or removes the intro tab from it.
     */
    public String detailPath;
    public long playlsitId;
    public long categoryId;
    private PayState payState;

    /**
     * Values 400, 401 and 402 trigger the pay-bar analytics report, and value 1 lets addToRobot
     * push a single given song.
     */
    private int musicType;

    @BindView(R.id.select_addtorobot)
    LinearLayout viewAddToRobot;
    private RobotNetworkDialog baseDialog;

    private String categoryName;


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }


    /**
     * Drops this activity as PayState's listener so later state changes are not delivered to a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payState != null) {
            payState.unRegisterStateListener(this);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        initFragment();
        emptyView.showLoading();
        loadData();
    }

    /**
     * Reads the intent extras before anything uses playlsitId, then wires PayState,
     * pull-to-refresh and the two robot buttons.
     */
    private void initView() {
        playlsitId = getIntent().getLongExtra(AlbumDetailActivity.ALBUM_ID, -1);
        musicType = getIntent().getIntExtra(AlbumDetailActivity.MUSIC_TYPE, 0);
        categoryName = getIntent().getStringExtra(ALBUM_TITLE);

        payState = new PayState();
        payState.setOnStateListener(this, this);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);

        // throttleFirst keeps only the first tap in any 500 ms window, so a double tap sends one
        // request.
        mCompositeDisposable.add(RxView.clicks(viewAddToRobot)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> addToRobot(false, null)));

        // The play-all button first asks click(), which shows a toast and blocks the push when the
        // album still needs paying for.
        mCompositeDisposable.add(RxView.clicks(llAddToRobotPlay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (click()) {
                        return;
                    }
                    addToRobot(true, null);
                }));
        showQuickControl(true);
        fragment.setMusicType(musicType);
    }

    /**
     * A connected device with no usable data gets the empty view; offline it gets a retry button
     * that shows loading and reloads the track list and album data.
     */
    private void loadError() {
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(v -> {
                emptyView.showLoading();
                refreshData();
                loadData();
            });
        }
    }

    /**
     * Called only after a successful getAlbum with at least one album, so it also clears the
     * loading view.
     */
    private void fillData() {
        emptyView.showSuccess();
        if (!TextUtils.isEmpty(categoryName)) {
            tvTitle.setText(categoryName);
        } else {
            // each category has a short id and a full server-side id
            if (categoryId == 0L) {
                tvTitle.setText(R.string.album_details_string_like);
            } else if (categoryId == 1L || categoryId == 100101000000L) {
                tvTitle.setText(R.string.album_details_string_fairy_tales);
            } else if (categoryId == 2L || categoryId == 100102000000L) {
                tvTitle.setText(R.string.album_details_string_happy_nursery_rhymes);
            } else if (categoryId == 3L || categoryId == 100103000000L) {
                tvTitle.setText(R.string.album_details_string_kids_english);
            } else if (categoryId == 4L || categoryId == 100104000000L) {
                tvTitle.setText(R.string.album_details_string_classics_of_sinology);
            } else if (categoryId == 11L || categoryId == 200400000000L) {
                tvTitle.setText(R.string.album_details_string_humanity);
            } else if (categoryId == 12L || categoryId == 200200000000L) {
                tvTitle.setText(R.string.album_details_string_traditional_opera);
            } else if (categoryId == 13L || categoryId == 200300000000L) {
                tvTitle.setText(R.string.album_details_string_health);
            } else if (categoryId == 14L || categoryId == 200100000000L) {
                tvTitle.setText(R.string.album_details_string_music);
            } else {
                tvTitle.setText(R.string.album_details_string_other);
            }
            if (!TextUtils.isEmpty(playlistName)) {
                tvName.setText(playlistName);
            }
        }

        // The cover is fetched by album id, not from a field of the response.
        GlideImageLoader.loadRoundCircleImage(this, SmartApiHelper.coverUrl(playlsitId), ivAlbum, 10, R.drawable.ic_place_holder_album);

        // With an intro path, an existing intro tab only refreshes its page; otherwise a new intro
        // fragment and its title are inserted at index 0, shifting the audio tab to index 1.
        if (!TextUtils.isEmpty(detailPath)) {
            if (fragments.size() == 2) {
                playListIntroFragment.refresh(detailPath);
            } else {
                titles.add(0, "简介");
                playListIntroFragment = PlayListIntroFragment.getInstance(detailPath);
                fragments.add(0, playListIntroFragment);
                fragmentAdapter.notifyDataSetChanged();
            }
        } else {
            // Without an intro path, a previously added intro tab at index 0 is removed so the
            // lists shrink back to the audio tab alone.
            if (fragments.size() == 2) {
                titles.remove(0);
                fragments.remove(0);
                fragmentAdapter.notifyDataSetChanged();
            }
        }
        // The audio list is always the last tab, so it stays selected whether or not the intro tab
        // exists (index 1 or 0).
        TabLayout.Tab tab = mTabLayout.getTabAt(fragments.size() - 1);
        if (tab != null) {
            tab.select();
        }
    }


    /**
     * Pull-to-refresh path: reloads the track list inside the audio fragment, then the album
     * header and pay state.
     */
    private void refreshData() {
        if (albumDetailFragment != null) {
            albumDetailFragment.refresh();
        }
        loadData();
    }

    /**
     * Uses only the first album of the response; an empty list, a failed response or an error all
     * go to loadError.
     */
    public void loadData() {
        mCompositeDisposable.add(SmartApiHelper.getAlbum(playlsitId).subscribe(resp -> {
            if (resp.isSuccess()) {
                List<Album> albums = resp.getData();
                if (albums != null && !albums.isEmpty()) {
                    Album album = albums.get(0);
                    playlistName = album.getName();
                    int detailType = album.getDetailType();
                    categoryId = album.getCategoryId();
                    if (detailType == 4) {
                        detailPath = SmartApiHelper.playListDetail(playlsitId);
                    } else {
                        detailPath = null;
                    }
                    fillData();

                } else {
                    loadError();
                }
            } else {
                loadError();
            }

        }, e -> loadError()));
        // Runs alongside getAlbum rather than after it, so header fields and the pay bar can fill
        // in before or after fillData.
        loadAlbumInfo();
    }


    /**
     * Waits 3000 ms (1000 * 3) before stopping the refresh header and re-enabling pull-to-refresh;
     * the IO step only sets a result, and the UI step does the work.
     */
    private void finishRefreshAnimation() {
        RxJavaUtils.executeRxTaskDelay(this, false, new CommonRxTask<Boolean>() {
            @Override
            public void doInIOThread() {
                setT(true);
            }

            @Override
            public void doInUIThread() throws JSONException {
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(true);
            }
        }, 1000 * 3, TimeUnit.MILLISECONDS);
    }

    /**
     * Every response, successful or not, schedules the refresh header to stop, then switches to
     * the VIP info source; once that emits on the main thread, PayState is given the album and
     * server time.
     */
    private void loadAlbumInfo() {
        mCompositeDisposable.add(SmartApiHelper.getAlbumInfo(playlsitId)
                .flatMap(resp -> {
                    finishRefreshAnimation();
                    // On a failed response album and serverTime keep their earlier values (null
                    // and 0 on the first load), and those are what initState receives.
                    if (resp.isSuccess()) {
                        album = resp.getData();
                        if (album != null) {
                            tvName.setText(album.getName());
                            // Example: an album with 25 tracks shows "25首", and the same count
                            // goes to the audio fragment as its total.
                            tvNums.setText(album.getSize() + "首");
                            albumDetailFragment.setAlbumMediaTotalCount(album.getSize());
                            setTags(album.getTags());
                            setPlayCount(album.getPlayCount());
                            // The fee mark is only made visible here and is not hidden again when
                            // a later response has no fee to show.
                            if (Fee.showFee(album.getFee())) {
                                tvMark.setVisibility(View.VISIBLE);
                                tvMark.setText(Fee.getFeeString(album.getFee()));
                            }
                        }
                        serverTime = resp.getTime();
                    }
                    return DataSource.providerVipDataSource().vipInfo();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipInfo -> payState.initState(album, serverTime), e -> {
                    Log.e(TAG, "set album info error:", e);
                    finishRefreshAnimation();
                }));
    }


    /**
     * Returns true to block play-all, after showing a toast. Example: an unpaid VIP-free album
     * blocks only when the user's VIP is not valid at serverTime; an unpaid all-pay album blocks
     * for everyone. With album still null it returns false.
     */
    public boolean click() {
        VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
        if (album != null && !album.isPay() && !vipInfo.isVipVaild(serverTime) && album.isVipFree()) {
            //未购买、非vip，且专辑为vip免费
            ToastUtils.showVipFree();
            return true;
        } else if (album != null && !album.isPay() && album.isAllPay()) {
            ToastUtils.showAllPay();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts with the single audio tab; the intro tab is added later by fillData. The offscreen
     * limit is taken from the title count at this moment, which is 1.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        String ting = "音频";
        titles.add(ting);
        albumDetailFragment = AlbumDetailFragment.newInstance(playlsitId, musicType);
        fragments.add(albumDetailFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), UIUtils.getContext(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(titles.size());

        mTabLayout.setupWithViewPager(viewPager);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Gives each tab a custom view with its own font sizes and colors; the final select of tab
        // 0 leaves the audio tab active.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            SmartTabItem tabItem = new SmartTabItem(this, titles.get(i), true);
            tabItem.setCustomFont(R.dimen.textsize16, R.dimen.textsize18);
            tabItem.setCustomColor(R.color.main_tab_item_normal, R.color.main_tab_item_select);
            tabItem.setTypeface(true);
            tab.setCustomView(tabItem);
            tab.select();
        }


        TabLayout.Tab tab = mTabLayout.getTabAt(0);

        if (tab != null) {
            tab.select();
        }
    }


    /**
     * The audio list is the last page: index 1 when the intro tab is present, index 0 otherwise.
     */
    private AlbumDetailFragment getPlayListFragment() {
        if (fragments.size() == 2) {
            return (AlbumDetailFragment) fragments.get(1);
        }
        return (AlbumDetailFragment) fragments.get(0);
    }


    private void setPlayCount(int count) {
        tvPlayCount.setText(CommonUtils.getFormatNum(count));
    }


    /**
     * Splits a comma-separated string into one inflated tag view per part, shown on a single line;
     * a null or empty string only logs.
     */
    private void setTags(String albumTags) {
        if (TextUtils.isEmpty(albumTags)) {
            Log.e(TAG, "setTags error albumInfo is empty");
            return;
        }
        albumTag.setMaxLines(1);
        String[] tags = albumTags.split(",");
        for (String tag : tags) {
            TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.layout_resource_tag, null, false);
            tagView.setText(tag);
            albumTag.addView(tagView);
        }
    }


    /**
     * Strike-through is only applied here, never cleared; an empty price leaves the current text
     * unchanged.
     */
    public void setLeftText(boolean delete, String price) {
        if (delete) {
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText(price);
        }

    }

    /**
     * viewBg is shown only for the free-trial offer; an empty vipText keeps the current label.
     */
    public void setBottomRightText(String vipText, boolean freeTry) {
        if (!TextUtils.isEmpty(vipText)) {
            tvVipPrice.setText(vipText);
        }
        viewBg.setVisibility(freeTry ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the price button to a one-item order for this album; a later setOnClickListener on
     * tvPrice replaces this binding.
     */
    private void payAlbum(Album album) {
        tvPrice.setOnClickListener(view -> {
            ArrayList<OrderItem> orderList = new ArrayList<>();
            orderList.add(new OrderItem(album.getId(), 2));
            PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, musicType));
        });
    }


    private void openExpVip() {
        tvVipPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpDiaog();
            }
        });
    }

    /**
     * Both order buttons go through listener: positive orders the album together with a VIP item,
     * negative orders the album alone at the price shown in the label. The close view only
     * dismisses.
     */
    private void setBuyAlbumDialog(Album album) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_buy_album_dialog, null);
        builder.setContentView(view);
        builder.setMessage("开通VIP会员即可享受超低尊享价 快来加入吧！");
        builder.setTitle("低价听专辑");
        builder.setPositiveButton("加入VIP会员", listener);
        builder.setNegativeButton(String.format("原价%s元购买", UnitUtil.RMBFen2Yuan(album.getPrice())), listener);
        CustomDialog dialog = builder.create();

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The trial dialog is built on first use and cached in customDialog, so later taps show the
     * same instance.
     */
    public void showExpDiaog() {
        if (customDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            View view = View.inflate(this, R.layout.layout_exp_dialog, null);
            builder.setContentView(view);
            builder.setMessage("恭喜你获得新用户免费试用3天机会 3天后即将过期");
            builder.setPositiveButton("确认开通", dialogButtonClickListener1);
            builder.setNegativeButton("取消", dialogButtonClickListener1);
            customDialog = builder.create();
        }

        customDialog.show();
    }

    /**
     * On success shows a toast and triggers a VIP info sync; a failed response is silent and an
     * error is only logged.
     */
    private void tryVip() {
        mCompositeDisposable.add(SmartApiHelper.tasteMemberShip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        ToastUtils.showToast("开通成功");
                        SyncDataManager.syncVipInfo();
                    }
                }, e -> Log.e(TAG, "tryVip error:", e)));
    }

    /**
     * Trial dialog buttons: confirm requests the trial membership, cancel just dismisses.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener1 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    tryVip();
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirm navigates through Navigator.navigateToEsp; cancel only dismisses.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Navigator.navigateToEsp(AlbumDetailActivity.this);
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Buy-album dialog buttons. Positive orders the album plus OrderItem(0) and also passes the
     * album to PayActivity; negative orders the album alone.
     */
    private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    ArrayList<OrderItem> orderList = new ArrayList<>();
                    orderList.add(new OrderItem(album.getId(), 2));
                    orderList.add(new OrderItem(0));
                    PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, album, musicType));
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // With no album the negative tap returns without dismissing, so the dialog
                    // stays open.
                    if (album == null) {
                        return;
                    }
                    ArrayList<OrderItem> orderList2 = new ArrayList<>();
                    orderList2.add(new OrderItem(album.getId(), 2));
                    PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList2, musicType));
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the pay state from PayState. The analytics report fires only for paid states, not
     * NONE or UNKNOWN, and only for music types 400 to 402.
     */
    @Override
    public void onStateChanged(PayState.State state) {
        if (state != PayState.State.NONE && state != PayState.State.UNKNOWN) {
            if (musicType == 400 || musicType == 401 || musicType == 402) {
                UmengAgent.reportAlbumPayShow(this, String.valueOf(playlsitId));
            }
        }

        // Defaults to the price bar; only NONE swaps back to the normal bottom controls, so
        // UNKNOWN and unlisted states keep the price bar with its current texts.
        viewVip.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        switch (state) {
            case NONE:
                viewVip.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;

            // payAlbum's binding is replaced at once by an equivalent order listener, and the VIP
            // button opens the VIP purchase screen.
            case VIP_FREE:
                //VIP免费：显示原价购买和开通VIP
                setLeftText(false, String.format("原价:¥%s", UnitUtil.RMBFen2Yuan(album.getPrice())));//原价
                setBottomRightText("VIP免费", false);
                payAlbum(album);
                tvPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<OrderItem> orderList = new ArrayList<>();
                        orderList.add(new OrderItem(album.getId(), 2));
                        PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, musicType));
                    }
                });
                tvVipPrice.setOnClickListener(v -> BuyVipActivity.start(this));
                break;

            // Offers the 3-day trial through openExpVip and the original-price purchase through
            // payAlbum, with the trial background shown.
            case TASATE:
                //显示原价和3天VIP免费试听
                setLeftText(false, String.format("原价:¥%s", UnitUtil.RMBFen2Yuan(album.getPrice())));
                setBottomRightText("3天VIP免费听", true);
                openExpVip();
                payAlbum(album);
                break;

            // For a VIP user on an all-pay album, the whole bar and the VIP price button order the
            // album, and the original price is struck through.
            case ALL_PAY_VIP:
                //显示划线原价和VIP尊享价
                viewVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<OrderItem> orderList = new ArrayList<>();
                        orderList.add(new OrderItem(album.getId(), 2));
                        PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, musicType));
                    }
                });
                tvVipPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<OrderItem> orderList = new ArrayList<>();
                        orderList.add(new OrderItem(album.getId(), 2));
                        PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, musicType));
                    }
                });
                setBottomRightText(String.format("VIP尊享价:¥%s", UnitUtil.RMBFen2Yuan(album.getVipPrice())), false);
                setLeftText(true, String.format("原价:¥%s", UnitUtil.RMBFen2Yuan(album.getPrice())));
                break;

            // For a non-VIP user, tapping the original price orders the album directly, while
            // tapping the VIP price opens the dialog offering VIP membership or the plain
            // purchase.
            case ALL_PAY_NORMAL:
                //VIP尊享价格：加入VIP会员 或 原价支付
                setBottomRightText(String.format("VIP尊享价:¥%s", UnitUtil.RMBFen2Yuan(album.getVipPrice())), false);
                setLeftText(false, String.format("原价:¥%s", UnitUtil.RMBFen2Yuan(album.getPrice())));
                tvPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<OrderItem> orderList = new ArrayList<>();
                        orderList.add(new OrderItem(album.getId(), 2));
                        PayActivity.start(AlbumDetailActivity.this, PayActivity.build(orderList, musicType));
                    }
                });
                tvVipPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBuyAlbumDialog(album);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Reloads album info whatever the result, which calls initState again and so rebuilds the
     * price bar.
     */
    @Override
    public void onPayResult(boolean success) {
        loadAlbumInfo();
    }


    public void showMultSelect(boolean show) {
        layoutMoreControl.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Works on the audio fragment's checked tracks; with no tracks it returns silently, and with
     * none checked it asks the user to pick songs.
     */
    @OnClick(R.id.add_to_favorite)
    public void add2AppPlay() {
        AlbumDetailFragment fragment = albumDetailFragment;
        if (fragment == null) return;
        List<Music> musics = fragment.getMusics();
        if (musics.isEmpty()) return;
        PlayListAdapter adapter;
        adapter = fragment.getAdapter();
        ArrayList<Music> selected = adapter.getSelectedItem();
        if (selected != null && !selected.isEmpty()) {
            LocalPlayer.addMusicsToNextPlayPosition(selected);
            ToastUtils.showEnqueueToPlayListSuccess();
        } else {
            showShortToast("请选择歌曲");
        }

    }

    @OnClick(R.id.add_collection)
    public void addToPlayList() {
        AlbumDetailFragment fragment = albumDetailFragment;
        if (fragment == null) return;
        List<Music> musics = fragment.getMusics();
        if (musics.isEmpty()) return;
        PlayListAdapter adapter;
        adapter = fragment.getAdapter();
        ArrayList<Music> selected = adapter.getSelectedItem();
        if (selected != null && !selected.isEmpty()) {
            // On success posts a favorite-state event on RxBus so other listeners can update; a
            // failed response and an error both show the collect-failure toast.
            mCompositeDisposable.add(SmartApiHelper.addFavoriteMusics(selected)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            ToastUtils.showCollectSuccess();
                            RxBus.getDefault().post(new RxMessageEvent("message_event_music_favorite_state_change"));
                        } else {
                            ToastUtils.showCollectFail();
                        }
                    }, e -> ToastUtils.showCollectFail()));
        } else {
            showShortToast("请选择歌曲");
        }
    }


    /**
     * all=true pushes the whole album and sends the unchecked tracks with the request; all=false
     * pushes the checked tracks or a single given song. An unbound device gets the unbind dialog
     * instead.
     */
    public void addToRobot(boolean all, Music mOneRobot) {
        AlbumDetailFragment fragment = getPlayListFragment();
        if (fragment == null) return;
        List<Music> musics = fragment.getMusics();
        if (musics.isEmpty()) return;
        PlayListAdapter adapter;
        adapter = fragment.getAdapter();
        // The progress dialog opens only once a request will be sent, and every early return after
        // it closes the dialog again.
        if (SyncDataManager.isBind()) {
            if (DataSource.provideDeviceInfoDataSource().notSupportPushMusicToRobot()) {
                ToastUtils.showToast(this, getString(R.string.current_device_not_support_push), Gravity.CENTER, Toast.LENGTH_SHORT);
            } else {
                startProgressDialog();
                if (all) {
                    ArrayList<Music> unSelected = adapter.getUnSelectedItem();
                    mCompositeDisposable.add(SmartApiHelper.addFavoriteAlbumAfter(6L, playlsitId, 0, true, true, unSelected)
                            .subscribe(resultBean -> onSuccess(resultBean, false), e -> {
                                stopProgressDialog();
                                ToastUtils.showAddSongError();
                            }));
                } else {
                    ArrayList<Music> selected;
                    // For music type 1 a single given song is pushed instead of the adapter
                    // selection; without a given song the adapter selection is used.
                    if (musicType == 1 && mOneRobot != null) {
                        selected = new ArrayList<>();
                        selected.add(mOneRobot);
                    } else {
                        selected = adapter.getSelectedItem();
                        if (selected == null || selected.isEmpty()) {
                            stopProgressDialog();
                            showShortToast("请选择歌曲");
                            return;
                        }
                    }
                    mCompositeDisposable.add(SmartApiHelper.addFavoriteMusicsAfter(6L, 0, selected, true, false)
                            .subscribe(resultBean -> onSuccess(resultBean, mOneRobot != null), e -> {
                                stopProgressDialog();
                                ToastUtils.showAddSongError();
                            }));
                }
            }
        } else {
            try {
                new UnbindDeviceDialog.Builder(this).create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the progress dialog first. Response code "701" shows a cached robot network dialog;
     * any other failure shows the add-song error.
     */
    private void onSuccess(Resp resultBean, boolean isPlayNow) {
        stopProgressDialog();
        if (resultBean.isSuccess()) {
            if (isPlayNow) {
                Navigator.navigateToMusicPlay(this, 0, musicType, true);
            }
            ToastUtils.showEnqueueToRobotPlayListSuccess();
        } else {
            if ("701".equals(resultBean.getCode())) {
                if (baseDialog == null) {
                    baseDialog = new RobotNetworkDialog(this);
                }
                baseDialog.show();
            } else {
                ToastUtils.showAddSongError();
            }
        }
    }


    /**
     * Reloads only the album info and pay state, not the track list or the tabs.
     */
    public void retryLoad() {
        loadAlbumInfo();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Pages over the activity's own fragments and titles lists rather than copies, and takes its
     * count from the titles list, so the two must change together.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private static final String TAG = "FragmentAdapter";
        private List<String> list_Title;
        private List<Fragment> fragmentList;
        private Context context;

        public FragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList,
                               List<String> listTitle) {
            super(fm);
            this.context = context;
            this.fragmentList = fragmentList;
            this.list_Title = listTitle;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentList.get(position);
            Log.d(TAG, "getItem: ===> fragment:" + fragment + ",position:" + position);

            return fragment;
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
         * which fillData needs when inserting or removing the intro page at index 0 shifts
         * positions.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
