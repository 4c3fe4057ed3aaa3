/*
 * Runs the app's main screen: a bottom tab bar that switches among four fragments, a left drawer
 * that lists devices, and a play button whose icon follows local or robot playback. On init,
 * first-run users are sent to the guide, and users without a login or a Rong token are sent to
 * login; in both cases the activity finishes itself. Otherwise it sets up the fragments and the
 * drawer, registers with LocalPlayer and RobotPlayer (removed again in onDestroy), and checks for
 * updates. currentIndex is set by tab clicks, intent extras, showGroup and the back key, and
 * selectTabView applies it to the tabs and fragments. Each resume fetches a push message and shows
 * it in a dialog.
 */
package com.cyredex.smart.module.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.respone.PushMessage;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.mine.MineFragment;
import com.cyredex.smart.module.myfav.FavFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.player.Player;
import com.cyredex.smart.player.RobotPlayer;
import com.cyredex.smart.robot.PlayListEvent;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.manager.InternalModuleManager;

import java.util.List;

public class MainActivity extends XFragmentActivity implements View.OnClickListener, OnPlayEventListener, RobotPlayer.OnRobotPlayEventListener {

    /**
     * Intent extra holding the tab index 0-3. initFragment reads it with default 0; onNewIntent
     * reads it with default -1, meaning no tab was requested.
     */
    public static final String BUNDLE_TAB_ITME = "tab_item";
    /**
     * Tags for the four fragments. They are used both when adding fragments and when finding
     * fragments the fragment manager restored, so each must stay unique per tab.
     */
    private static final String KEY_MAIN_FRAGMENT = "main";
    private static final String KEY_CHAT_FRAGMENT = "chat";
    private static final String KEY_FAV_FRAGMENT = "fav";
    private static final String KEY_MINE_FRAGMENT = "mine";
    private static final String TAG = "MainActivity";
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.ll_course)
    LinearLayout llCourse;

    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.drawer_main)
    DrawerLayout drawerMain;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.iv_new_msg_not_read)
    ImageView imgUnRead;
    @BindView(R.id.ll_bottom_fav_edit)
    LinearLayout llBottomFavEdit;
    @BindView(R.id.activity_main_layout_tab)
    LinearLayout llBottomTab;
    /**
     * Device list inside the navigation drawer header; it is set up in initDrawLayout.
     */
    private RecyclerView rvDevice;
    private NewMainFragment mMainFragment;
    private FavFragment favFragment;
    private MineFragment mineFragment;//我的
    private GroupChatFragment groupChatFragment;//群聊
    /**
     * The array order defines the tab index that selectTabView matches against currentIndex. It
     * stays null until initFragment runs.
     */
    private Fragment[] fragments = null;
    /**
     * Index 1 belongs to the ll_course tab, but the fragment in that slot is favFragment.
     */
    private int currentIndex;//0:主页，1：我的课程，2、群聊，3，我的
    private QMUIRadiusImageView ivwPlay;

    private ImageView ivwPlayType;
    /**
     * Last robot track shown on the play button. onRobotMusicChanged compares against it to skip
     * reloading the same track; onRobotPlayStatusChanged overwrites it, possibly with null.
     */
    private Music robotMusic = null;
    /**
     * Dialog handler: negative only dismisses, positive opens the ESP screen and then dismisses.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    Navigator.navigateToEsp(MainActivity.this);
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The play button and its small play-type badge are found manually. The badge starts
        // hidden until a refresh method reveals it.
        ivwPlay = findViewById(R.id.activity_main_btn_play);
        ivwPlay.setOnClickListener(this);
        ivwPlayType = findViewById(R.id.activity_main_btn_play_type);
        ivwPlayType.setOnClickListener(this);
        ivwPlayType.setVisibility(View.GONE);

        // The first-run check runs before the login check. Each branch that navigates away also
        // calls finish, so this activity does not stay underneath the guide or login screen.
        if (SpExUtils.isFirstIn()) {
            /*关闭首页*/
            Navigator.navigateToGuide(this);
            finish();
        } else {/*判断是否登录*/
            // Both a login flag and a non-empty Rong token are required; if either is missing, the
            // user goes to login.
            if (SpExUtils.isLogin() && !TextUtils.isEmpty(SpExUtils.getRongToken())) {
                /*打开融云*/
                InternalModuleManager.getInstance().onLoaded();
                initFragment();
                initDrawLayout();
                // These registrations are paired with the removals in onDestroy, so the players
                // stop calling back into this activity once it is destroyed.
                LocalPlayer.getInstance().addPlayEventListener(this);
                RobotPlayer.getInstance().addRobotPlayEventListener(this);
                LogUtils.v("userid", "" + SpExUtils.getUserId());
                super.checkUpdate();
            } else {
                Navigator.navigateToLogin(this);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = this;
        // The subscription is added on every onResume, so a push message can be shown again each
        // time the screen returns to the foreground if the server still returns one. Errors are
        // ignored.
        mCompositeDisposable.add(SmartApiHelper.pushMessage().subscribe(resp -> {
            // A dialog appears only for a successful response with non-null data; any other
            // response shows nothing.
            if (resp.isSuccess()) {
                if (resp.getData() != null) {
                    PushMessage pushMessage = resp.getData();
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    View view = View.inflate(activity, R.layout.dialog_push_message, null);
                    builder.setContentView(view);
                    builder.setNegativeButton((dialog, which) -> dialog.dismiss());
                    builder.setTitle(pushMessage.getTitle());
                    builder.setMessage(pushMessage.getBody());
                    builder.create().show();
                }
            }
        }, e -> {
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalPlayer.getInstance().removePlayEventListener(this);
        RobotPlayer.getInstance().removeRobotPlayEventListener(this);
    }

    private void initFragment() {
        // Looking up each fragment by tag first reuses the instances the fragment manager restored
        // after recreation. Creating them unconditionally would add duplicates to the container.
        mMainFragment = (NewMainFragment) getSupportFragmentManager().findFragmentByTag(KEY_MAIN_FRAGMENT);
        if (mMainFragment == null) {
            mMainFragment = new NewMainFragment();
        }

        favFragment = (FavFragment) getSupportFragmentManager().findFragmentByTag(KEY_FAV_FRAGMENT);
        if (favFragment == null) {
            favFragment = new FavFragment();
        }

        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(KEY_MINE_FRAGMENT);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }

        groupChatFragment = (GroupChatFragment) getSupportFragmentManager().findFragmentByTag(KEY_CHAT_FRAGMENT);
        if (groupChatFragment == null) {
            groupChatFragment = new GroupChatFragment();
        }
        //index:0,1,2,3
        fragments = new Fragment[] {mMainFragment, favFragment,
                groupChatFragment, mineFragment
        };

        // Fragments not restored by the fragment manager are added in one transaction, in the same
        // order as the index mapping. selectTabView then hides all but the current one.
        String[] tags = {KEY_MAIN_FRAGMENT, KEY_FAV_FRAGMENT, KEY_CHAT_FRAGMENT, KEY_MINE_FRAGMENT};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (!fragments[i].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[i], tags[i]);
            }
        }
        transaction.commit();

        // The starting tab comes from the launch intent, default 0. A value outside 0-3 matches no
        // switch case and no array index, so every tab is deselected and every fragment hidden.
        currentIndex = getIntent().getIntExtra(BUNDLE_TAB_ITME, 0);
        selectTabView();
    }

    private void initDrawLayout() {
        // Locked closed, the drawer cannot be swiped open by the user; showDrawerLayout can still
        // open it programmatically.
        drawerMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The NavigationView's first child is its menu list. It is null-checked before its scroll
        // bar is turned off.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        if (navigationMenuView != null) {
            navigationMenuView.setVerticalScrollBarEnabled(false);
        }
        // Header view 0 holds the device RecyclerView and the add-device row.
        View view = navigationView.getHeaderView(0);
        rvDevice = view.findViewById(R.id.rv_device);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        view.findViewById(R.id.ll_add_device_list)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.navigateToMainDeviceSelect(MainActivity.this);
                    }
                });
        //设备列表
        MainDeviceAdapter mainDeviceAdapter = new MainDeviceAdapter();
        rvDevice.setAdapter(mainDeviceAdapter);
        mainDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap switches the current device only when the tapped item's currentDevice is
                // 0. Tapping a device whose currentDevice is not 0 does nothing.
                DeviceInfo item = (DeviceInfo) adapter.getData().get(position);
                if (item.currentDevice == 0) {
                    long deviceId = item.deviceId;
                    DataSource.provideDeviceInfoDataSource().changeCurrentDevice(deviceId);
                }
            }
        });
        mainDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Among the item's child views, only the "more" icon reacts; it opens device
                // detail for that row.
                if (view.getId() == R.id.iv_device_more) {
                    DeviceInfo item = (DeviceInfo) adapter.getData().get(position);
                    Navigator.navigateToDeviceDetail(MainActivity.this, item);
                }
            }
        });

        //获取设备列表
        DeviceInfoDataSource deviceInfoDataSource = DataSource.provideDeviceInfoDataSource();
        mCompositeDisposable.add(
                deviceInfoDataSource.observeDeviceList().subscribe(new Consumer<List<DeviceInfo>>() {
                    @Override
                    public void accept(List<DeviceInfo> deviceInfos) throws Exception {
                        // When ObjectUtil.isEmpty reports no devices, the drawer is closed. The
                        // adapter still receives the list in both cases.
                        if (ObjectUtil.isEmpty(deviceInfos)) {
                            hideDrawerLayout();
                        }
                        mainDeviceAdapter.setNewData(deviceInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    public void showDrawerLayout() {
        // The drawer is attached on the left edge, matching closeDrawer below.
        drawerMain.openDrawer(Gravity.LEFT);
    }

    public void hideDrawerLayout() {
        drawerMain.closeDrawer(Gravity.LEFT);

    }

    /**
     * Maps each tab view to its index in the fragments array: main 0, course 1 (favFragment), chat
     * 2, mine 3.
     */
    @OnClick({R.id.ll_main, R.id.ll_course, R.id.ll_chat, R.id.ll_mine})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main:
                currentIndex = 0;
                selectTabView();
                break;

            case R.id.ll_course:
                currentIndex = 1;
                selectTabView();
                break;

            case R.id.ll_chat:
                currentIndex = 2;
                selectTabView();
                break;

            case R.id.ll_mine:
                currentIndex = 3;
                selectTabView();
        }
    }

    /**
     * First clears selection on all four tabs, then selects the one for currentIndex. Next it
     * commits one show or hide transaction per fragment. For example, currentIndex 2 selects
     * llChat, shows groupChatFragment and hides the other three.
     */
    private void selectTabView() {
        llChat.setSelected(false);
        llCourse.setSelected(false);
        llMain.setSelected(false);
        llMine.setSelected(false);
        switch (currentIndex) {
            case 0:
                llMain.setSelected(true);
                break;

            case 1:
                llCourse.setSelected(true);
                break;

            case 2:
                llChat.setSelected(true);
                break;

            case 3:
                llMine.setSelected(true);
                break;
        }

        // Guards against calls before initFragment has filled the array.
        if (fragments != null && fragments.length > 0) {
            for (int i = 0; i < fragments.length; i++) {
                Fragment item = fragments[i];
                if (currentIndex == i) {
                    getSupportFragmentManager().beginTransaction().show(item).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(item).commit();
                }
            }
        }
    }

    /**
     * The play button and the badge do the same thing: they open the music play screen with 1 when
     * the current player is the robot player, otherwise 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_main_btn_play:
            case R.id.activity_main_btn_play_type:
                if (Player.getCurrentPlayer().isRobotPlayer()) {
                    //机器人
                    Navigator.navigateToMusicPlay(this, 1);
                } else {
                    Navigator.navigateToMusicPlay(this, 0);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            // -1 marks an intent without a tab request. A request equal to the current tab skips
            // the transactions. For example, an extra of 3 while on tab 0 switches to the mine
            // tab.
            int tabItem = intent.getIntExtra(MainActivity.BUNDLE_TAB_ITME, -1);

            if (tabItem != -1) {
                if (currentIndex != tabItem) {
                    currentIndex = tabItem;
                    selectTabView();
                }
            }
        }
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Buttons in the favourites edit bar live in this activity's layout, so their clicks are
     * passed to favFragment with the clicked view.
     */
    @OnClick({R.id.tv_edit, R.id.tv_remove, R.id.iv_cancel_edit})
    public void onEditClick(View v) {
        if (favFragment != null) {
            favFragment.onEditClick(v);
        }
    }

    /**
     * Does nothing for an empty URL. Otherwise it styles the button as a bordered circle and loads
     * the cover with a placeholder and an error drawable. On success the badge shows the phone
     * icon; on failure it is hidden. Returning false from both callbacks lets Glide go on with its
     * default handling of the target.
     */
    private void initMusicIcon(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            RequestOptions options =
                    new RequestOptions().centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.icon_header)
                            .placeholder(R.drawable.icon_main_play);
            ivwPlay.setCircle(true);
            ivwPlay.setBorderColor(getResources().getColor(R.color.qmui_circle_border));
            ivwPlay.setBorderWidth(getResources()
                    .getDimensionPixelSize(R.dimen.qmui_circle_border));
            GlideImageLoader.loader(this, options, imgUrl,
                    ivwPlay, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            ivwPlayType.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       com.bumptech.glide.load.DataSource dataSource,
                                                       boolean isFirstResource) {
                            ivwPlayType.setVisibility(View.VISIBLE);
                            ivwPlayType.setBackgroundResource(R.drawable.icon_phone);
                            return false;
                        }
                    });
        }
    }

    /**
     * With no local track, the badge is hidden and the default play drawable is loaded. With a
     * track, the phone badge is shown at once, before the cover load finishes.
     */
    private void refreshLocalIcon(Music music) {
        if (music != null) {
            ivwPlayType.setVisibility(View.VISIBLE);
            ivwPlayType.setBackgroundResource(R.drawable.icon_phone);
            initMusicIcon(music.getAlbumCover());
        } else {
            ivwPlayType.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.icon_main_play).into(ivwPlay);
        }
    }

    /**
     * A null track leaves the button as it is. A track with an empty cover URL only gets the
     * circle styling. A failed load makes the badge INVISIBLE, keeping its space; a successful
     * load shows the robot badge.
     */
    private void refreshRobotIcon(Music music) {
        if (music != null) {
            ivwPlay.setCircle(true);
            ivwPlay.setBorderColor(getResources().getColor(R.color.qmui_circle_border));
            ivwPlay.setBorderWidth(
                    getResources().getDimensionPixelSize(R.dimen.qmui_circle_border));

            String iconUrl = music.getAlbumCover();
            if (!TextUtils.isEmpty(iconUrl)) {
                GlideImageLoader.loader(this,
                        new RequestOptions().centerInside()
                                .error(R.drawable.icon_header)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.icon_main_play), iconUrl, ivwPlay,
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                ivwPlayType.setVisibility(View.INVISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           com.bumptech.glide.load.DataSource dataSource,
                                                           boolean isFirstResource) {
                                ivwPlayType.setVisibility(View.VISIBLE);
                                ivwPlayType.setBackgroundResource(R.drawable.icon_rebot);
                                return false;
                            }
                        });
            }
        }
    }

    /**
     * Public entry point that switches to the chat tab, index 2.
     */
    public void showGroup() {
        currentIndex = 2;
        selectTabView();
    }

    /**
     * The unread dot is shown only for a positive count; zero or negative hides it.
     */
    public void updateUnread(int unRead) {
        imgUnRead.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
    }

    public void showFavEdit(boolean isShow) {
        // The edit bar takes the tab bar's place. The tab bar becomes INVISIBLE rather than GONE,
        // so it keeps its layout space.
        llBottomFavEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llBottomTab.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void showUnBindDialog() {
        UnbindDeviceDialog.Builder builder = new UnbindDeviceDialog.Builder(this);
        builder.create().show();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldMode,
                                  LocalPlayer.PlayMode newMode) {

    }

    /**
     * Any local status change redraws the button from LocalPlayer's current track; the status
     * values themselves are not read.
     */
    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus,
                                    LocalPlayer.Status newStatus) {
        // refresh local icon
        refreshLocalIcon(LocalPlayer.getInstance().getCurrentMusic());
    }

    @Override
    public void onMusicPlayError(Music music, int errStringId, String errTips) {

    }

    @Override
    public void onRobotPlayListRefreshed() {

    }

    @Override
    public void onRobotMusicChanged(PlayListEvent event, Music music) {
        // Robot updates are ignored while no device is bound.
        if (!SyncDataManager.isBind()) {
            return;
        }

        // A track on a non-robot current player keeps the button showing local playback.
        Player player = Player.getCurrentPlayer();
        if (player.getCurrentMusic() != null &&
                !player.isRobotPlayer()) {
            return;
        }

        long albumId = event.albumId;
        long musicId = event.musicId;
        // The icon reloads only when the event's album or music id differs from robotMusic. For
        // example, with robotMusic at album 5 and id 9, an event 5/9 does nothing, while 5/10
        // stores the new music and reloads. The ids come from the event, but the stored value is
        // the music argument.
        if (robotMusic == null ||
                robotMusic.getAlbumId() != albumId
                || robotMusic.getId() != musicId) {
            robotMusic = music;
            // refresh robot icon
            refreshRobotIcon(robotMusic);
        }
    }

    @Override
    public void onRobotPlayStatusChanged(RobotPlayer.Status menu) {
        // refresh robot icon
        robotMusic = RobotPlayer.getInstance().getCurrentMusic();
        refreshRobotIcon(robotMusic);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the favourites tab in edit mode, back only leaves edit mode and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentIndex == 1 &&
                    favFragment != null &&
                    favFragment.adapter.isEdit()) {
                favFragment.openEdit(false);
                return true;
            }

            // When ClickUtils.isFastClick returns false, a toast is shown and the key is consumed.
            // When it returns true, the home screen is started and the event also goes on to
            // super.onKeyDown.
            if (ClickUtils.isFastClick()) {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } else {
                ToastUtils.showToast(getString(R.string.app_back_toast));
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

}
