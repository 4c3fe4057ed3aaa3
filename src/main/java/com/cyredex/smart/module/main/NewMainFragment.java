/*
 * Home-screen fragment that shows the current device in the header, a banner, and a tabbed pager
 * of category lists built from a server menu. A current-device stream drives loading: when the
 * device disappears or changes, initData shows the loading view and requests both the banner and
 * the menu, and a menu failure swaps in a retry view that repeats the same requests. The menu
 * response fills the parallel titles and mFragments lists, which feed both the ViewPager adapter
 * and the MagicIndicator navigator. When speech is running, a broadcast receiver on the
 * application context switches the speech entrance animation from player actions, and onDestroy
 * unregisters it. A bus subscription for device-bind events can show a follow-up dialog for
 * matching devices.
 */
package com.cyredex.smart.module.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.DeviceManager;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.esp.BindDeviceEvent;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.notification.NotifyManager;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ScaleTransitionPagerTitleView;
import com.cyredex.smart.view.banner.BannerViewAdult;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.CustomDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Views are injected by ButterKnife through the BindView fields below, so they are usable from
 * initView onward; network subscriptions go into the base class's mCompositeDisposable.
 */
public class NewMainFragment extends BaseFragment {
    public static final String TAG = "NewMainFragment";
    @BindView(R.id.empty_view)
    LoadingView emptyView;
    @BindView(R.id.view_error)
    View errorView;
    @BindView(R.id.cl_root_layout)
    CoordinatorLayout mClRootLayout;
    @BindView(R.id.banner)
    BannerViewAdult banner;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.speech_entrance_layout)
    RelativeLayout speech_entrance_layout;
    @BindView(R.id.speech_entrance_avi)
    AVLoadingIndicatorView speech_entrance_avi;
    @BindView(R.id.rl_search_layout)
    RelativeLayout rlSearchLayout;
    @BindView(R.id.rl_add_or_change_device_layout)
    LinearLayout rlAddOrChangeDeviceLayout;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.tv_add_device)
    TextView tvAddDevice;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.iv_main_search)
    ImageView ivMainSearch;
    /**
     * Parallel to mFragments: titles[i] labels the tab whose page is mFragments[i], and both lists
     * are cleared and refilled together on every successful menu load.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Passed unchanged to SmartApiHelper.getBanners as its only argument.
     */
    private static final long GET_BANNER_M_VALUE = 200;

    /**
     * Holds the most recent successful menu response; initMenus reads it to build the tabs.
     */
    private List<ListenBooksBean> beans = new ArrayList<>();

    /**
     * Category id of the first item of the first menu bean, also persisted through
     * SpExUtils.setZiYueXingCategoryId.
     */
    private long categoryId;

    /**
     * Id of the device the current data was loaded for; 0 means no device, and a change in this
     * value is what triggers a reload.
     */
    private long deviceId = 0;

    @Override
    protected void initView(Bundle state) {
        super.initView(state);

        // Logs only whether a token is stored, never the token itself.
        LogUtils.v(TAG, " token set: " + !TextUtils.isEmpty(SpExUtils.getToken()));

        DeviceInfoDataSource mDeviceInfoDataSource = DataSource.provideDeviceInfoDataSource();
        // Each emission is the current-device list; if the stream errors, the error is only logged
        // and, by Rx rules, no further device updates arrive.
        mCompositeDisposable.add(mDeviceInfoDataSource.observeCurrentDevice()
                .subscribe(deviceInfos -> {
                    // With no device, the header switches to the add-device state and data is
                    // reloaded on every empty emission, since nothing compares against the
                    // previous id here.
                    if (deviceInfos.isEmpty()) {
                        showDeviceState(false, "", "");
                        deviceId = 0;
                        initData();
                    } else {
                        DeviceInfo deviceInfo = deviceInfos.get(0);
                        showDeviceState(true, deviceInfo.nickname, deviceInfo.head);
                        // The header is refreshed on every emission, but data is reloaded only
                        // when the device id changes; a nickname-only update for device 7 while
                        // deviceId is 7 redraws the header without refetching.
                        if (deviceId != deviceInfo.deviceId) {
                            deviceId = deviceInfo.deviceId;
                            initData();
                        }
                    }
                }, throwable -> LogUtils.d(TAG, " observeCurrentDevice error " + throwable.getMessage())));
        //监听讯飞播放状态
        if (AiuiControlProvider.getInstance().isSpeechRun()) {
            // The entrance is shown and the receiver registered only when speech is already
            // running at view creation; otherwise the entrance is hidden and no receiver exists
            // for onDestroy to remove.
            if (speech_entrance_layout.getVisibility() == View.GONE) {
                speech_entrance_layout.setVisibility(View.VISIBLE);
            }
            registerAiui();
        } else {
            if (speech_entrance_layout.getVisibility() == View.VISIBLE) {
                speech_entrance_layout.setVisibility(View.GONE);
            }
        }
        initEvent();
        showNotifyDialog();
    }

    private void showNotifyDialog() {
        // The stored flag is cleared before the dialog is shown, so the prompt appears at most
        // once even if the user dismisses it without enabling notifications.
        if (!NotifyManager.isEnabled() && SpExUtils.isNotificationShow()) {
            SpExUtils.setNotificationShow(false);
            new CustomDialog.Builder(getContext())
                    .setMessage(R.string.notify_player_message)
                    .setNegativeButton((dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.notify_player_allow, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        NotifyManager.gotoNotificationSetting();
                    }).create().show();
        }
    }

    private void initEvent() {
        // Subscription is keyed on this fragment; each BindDeviceEvent closes the activity's
        // drawer and looks up the bound device by id.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<BindDeviceEvent>() {

            @Override
            public void onEvent(BindDeviceEvent bindDeviceEvent) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.hideDrawerLayout();
                }
                // The lookup runs on the thread that delivered the event, and only the UI work
                // below is moved to the main thread.
                DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(bindDeviceEvent.getDeviceId());
                // Runs on the main thread after a 500 ms delay, so the dialog appears after the
                // drawer has begun closing.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtil.isNotEmpty(deviceInfo)) {
                            LogUtils.d(TAG, deviceInfo.toString());
                            // The dialog is offered only for devices that
                            // DeviceManager.isZhiYueXingDevice accepts by product and channel
                            // code; other bound devices get no dialog.
                            if (DeviceManager.isZhiYueXingDevice(deviceInfo.proCode, deviceInfo.channelCode)) {
                                new CustomDialog.Builder(mainActivity)
                                        .hideTitle()
                                        .setMessage(R.string.bind_ziyuexing_dialog_content)
                                        .setNegativeButton(R.string.know_it, (dialogInterface, i) -> dialogInterface.dismiss())
                                        .setPositiveButton(R.string.to_study, (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            Navigator.navigateToZiYueXingDetails(getActivity());
                                        }).create().show();
                            }
                        }
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * isLogin picks between the device header (avatar, back icon, device name) and the add-device
     * state (add icon, generic label).
     */
    private void showDeviceState(boolean isLogin, String name, String headPic) {
        // The image is loaded whatever isLogin is; the visibility line below hides it in the
        // add-device state.
        GlideImageLoader.display(mBaseActivity, headPic, ivHead, R.drawable.icon_device_logo);
        ivHead.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ivAddDevice.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // With a device, an empty nickname falls back to the app name; without a device the label
        // is always the device_name string.
        tvAddDevice.setText(isLogin ? (TextUtils.isEmpty(name) ? getString(R.string.app_name) : name) : getString(R.string.device_name));
        ivTitleBack.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }


    /**
     * Banner and menu are requested independently; only the menu path replaces the loading view
     * with the retry view on failure.
     */
    private void initData() {
        emptyView.showLoading();
        initBannerData();
        initMenusData();
    }

    /**
     * Any unsuccessful response, null data, empty list or request error ends in loadError, which
     * offers a retry.
     */
    private void initMenusData() {
        mCompositeDisposable.add(SmartApiHelper.getNewMainMenu()
                .subscribe(listenBooksBeanResp -> {
                    if (listenBooksBeanResp.isSuccess() && listenBooksBeanResp.getData() != null) {
                        // Clearing before repopulating keeps a reload after a device change from
                        // appending a second set of tabs to the old ones.
                        beans.clear();
                        beans.addAll(listenBooksBeanResp.getData());
                        titles.clear();
                        mFragments.clear();
                        if (beans.size() > 0) {
                            initMenus();
                            // Takes the category of the first item in the first bean, whatever
                            // that bean's template id is, and persists it for use elsewhere.
                            categoryId = beans.get(0).getItems().get(0).getCategoryId();
                            SpExUtils.setZiYueXingCategoryId(categoryId);
                        } else {
                            loadError();
                        }
                    } else {
                        loadError();
                    }
                }, error -> loadError()));
    }

    private void initMenus() {
        // Only beans with the tab template contribute; each of their items adds one title and one
        // list fragment for that item's category, keeping both lists the same length.
        for (ListenBooksBean bean : beans) {
            // 110000: menu template whose items become the tabs
            if (110000 == bean.getTempletId()) {
                ListenBooksBean.ItemsBean itemsBean;
                for (int i = 0; i < bean.getItems().size(); i++) {
                    itemsBean = bean.getItems().get(i);
                    titles.add(itemsBean.getName());
                    NewMainThreeListFragment basePageListFragment = NewMainThreeListFragment.newInstance(itemsBean.getCategoryId());
                    mFragments.add(basePageListFragment);
                }
            }
        }
        // The navigator must be set up after titles is filled, because its adapter reads the count
        // and labels from that list.
        initMagicIndicator();
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), getActivity(), mFragments, titles);
        mViewPager.setAdapter(mAdapter);
        // Resets the selection to the first tab after every reload.
        mViewPager.setCurrentItem(0);
        // Setting the limit to the tab count keeps every tab fragment alive; with 5 tabs, the
        // limit of 5 covers all the others from any page.
        mViewPager.setOffscreenPageLimit(titles.size());
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_f5f6f7));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Sets the navigator's scroll pivot to 0.25 and adds 30 dp of right padding after the last
        // title.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setRightPadding(UIUtil.dip2px(Objects.requireNonNull(getActivity()), 30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check makes an unset list count as zero tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Each title reads titles at its index, so the index must stay within the current
                // list; clicking it selects the matching page.
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_item_select));
                colorTransitionPagerTitleView.setTextSize(24.0f);
                colorTransitionPagerTitleView.setMinScale(0.75f);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30 dp width set below, whatever
                // the title's width, with 2 dp rounding and a 2 dp vertical offset.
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
        // Binding makes swipes on the pager move the indicator; title clicks move the pager
        // through their own listener.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initBannerData() {
        mCompositeDisposable.add(SmartApiHelper.getBanners(GET_BANNER_M_VALUE)
                .subscribe(listenBooksBeanResp -> {
                    if (listenBooksBeanResp.isSuccess() && listenBooksBeanResp.getData()!=null) {
                        // This local list shadows the beans field, so banner data never mixes with
                        // the menu beans used for tabs.
                        List<ListenBooksBean>beans = listenBooksBeanResp.getData();
                        // An empty banner list hides the banner and stops; a non-empty one makes
                        // it visible before any template is checked.
                        if (beans.size()>0){
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            banner.setVisibility(View.GONE);
                            return;
                        }
                        for (ListenBooksBean bean : beans){
                            // 100000: banner template; only the first one is shown
                            if (100000 == bean.getTempletId()){
                                List<ListenBooksBean.ItemsBean>items = bean.getItems();
                                if (items==null||items.size()<=0){
                                    return;
                                }
                                // The banner gets the items, the flag true and the bean's name as
                                // its title, with a delay value of 4.
                                banner.delayTime(4)
                                        .build(items, true, bean.getName());
                                return;
                            }
                        }

                    } else {
                        // Unsuccessful responses and request errors hide the banner but, unlike
                        // the menu path, do not show the retry view.
                        banner.setVisibility(View.GONE);
                    }
                }, throwable -> banner.setVisibility(View.GONE)));
    }

    public void loadError() {
        // The retry click reruns initData, which reloads both the banner and the menu for the
        // current deviceId.
        emptyView.showNoNet(v -> initData());
    }

    public void showSuccess() {
        emptyView.showSuccess();
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.new_main_fragment2;
    }

    @OnClick({R.id.speech_entrance_layout, R.id.rl_search_layout, R.id.rl_add_or_change_device_layout})
    public void onClick(View view) {
        // Speech starts with isClick true, so it may open the speech screen or the settings
        // prompt; the other two entries first need a network connection and then pass the
        // fast-click debounce.
        switch (view.getId()) {
            case R.id.speech_entrance_layout:
                startSpeech(true);
                break;
            case R.id.rl_search_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_add_or_change_device_layout:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // An unbound user goes to device selection; a bound user gets the device drawer
                // opened instead.
                if (!SyncDataManager.isBind()) {
                    Navigator.navigateToMainDeviceSelect(getActivity());
                } else {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) {
                        mainActivity.showDrawerLayout();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to three player actions and changes the entrance only when its animation visibility
     * actually changes, avoiding a redundant background reset on repeated broadcasts.
     */
    private BroadcastReceiver mAiuiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals("ai.smart.player.ACTION_MUSIC_START", action)) {
                if (speech_entrance_avi.getVisibility() != View.VISIBLE) {
                    speech_entrance_layout.setBackgroundResource(R.drawable.bradenia_speech_entrance_running);
                    speech_entrance_avi.show();
                }
            } else if (TextUtils.equals("ai.smart.player.ACTION_MUSIC_CURRENT", action)) {
                // A missing status extra reads as false, so an incomplete CURRENT broadcast is
                // treated as stopped.
                boolean play = intent.getBooleanExtra("status", false);
                if (play) {
                    if (speech_entrance_avi.getVisibility() != View.VISIBLE) {
                        speech_entrance_layout.setBackgroundResource(R.drawable.bradenia_speech_entrance_running);
                        speech_entrance_avi.show();
                    }
                } else {
                    if (speech_entrance_avi.getVisibility() != View.GONE) {
                        speech_entrance_layout.setBackgroundResource(R.drawable.bradenia_speech_entrance_normal);
                        speech_entrance_avi.hide();
                    }
                }
            } else if (TextUtils.equals("ai.smart.player.ACTION_MUSIC_STOP", action)) {
                if (speech_entrance_avi.getVisibility() != View.GONE) {
                    speech_entrance_layout.setBackgroundResource(R.drawable.bradenia_speech_entrance_normal);
                    speech_entrance_avi.hide();
                }
            }
        }
    };

    private void registerAiui() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ai.smart.player.ACTION_MUSIC_START");
        intentFilter.addAction("ai.smart.player.ACTION_MUSIC_CURRENT");
        intentFilter.addAction("ai.smart.player.ACTION_MUSIC_STOP");
        // Registered on the application context, so unregisterAiui must use the same context,
        // which it does.
        Objects.requireNonNull(getActivity()).getApplicationContext().registerReceiver(mAiuiReceiver, intentFilter);
        mAiuiRegistered = true;
        // Called with isClick false, so speech may start after the permission check but no screen
        // or settings dialog is opened.
        startSpeech(false);
    }

    private boolean mAiuiRegistered;

    private void unregisterAiui() {
        // The receiver is unregistered only if it was registered.
        if (mAiuiRegistered) {
            // The flag is cleared before unregistering, so a second call does nothing, since
            // unregistering a receiver that is not registered throws IllegalArgumentException.
            mAiuiRegistered = false;
            Objects.requireNonNull(getActivity()).getApplicationContext().unregisterReceiver(mAiuiReceiver);
        }
    }

    @SuppressLint("CheckResult")
    private void startSpeech(boolean isClick) {
        // If speech is no longer running, the entrance is hidden and no permission is requested.
        if (AiuiControlProvider.getInstance().isSpeechRun()) {
            new RxPermissions(this)
                    .requestEach(Manifest.permission.RECORD_AUDIO)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // A click starts speech and opens the speech screen; an automatic call
                            // only starts speech.
                            if (isClick) {
                                AiuiControlProvider.getInstance().startSpeech();
                                AiuiControlProvider.getInstance().startSpeechActivity();
                            } else {
                                AiuiControlProvider.getInstance().startSpeech();
                            }
                        } else {
                            // The settings dialog appears only for a click after a permanent
                            // denial; ordinary denials and automatic calls show nothing.
                            if (!permission.shouldShowRequestPermissionRationale && isClick) {
                                new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                                        .setTitle(getString(R.string.index_aiui_tips))
                                        .setMessage(getString(R.string.index_aiui_msg))
                                        .setPositiveButton(getString(R.string.index_aiui_go_to),
                                                (dialogInterface, i) -> {
                                                    // Opens this app's system details page through a
                                                    // package: URI built from the current package name,
                                                    // where the user can grant the microphone permission
                                                    // by hand.
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                                    startActivity(intent);
                                                }).setNegativeButton(getString(R.string.index_aiui_cancel), null).show();
                            }
                        }
                    }, throwable -> {
                    });
        } else {
            speech_entrance_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the AIUI receiver after the base class's onDestroy; the flag check inside
        // makes this a no-op when speech was not running at start.
        unregisterAiui();
    }
}
