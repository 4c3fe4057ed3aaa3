/*
 * Hosts two playback panels in one container, a phone-side music player and a robot play control,
 * and switches between them with a tab strip. The launch intent supplies the starting panel, a
 * music type and a list flag; music type 1 builds only the robot panel and its tab. Both fragments
 * are added once, or found again by tag after recreation, and are then toggled with show/hide, so
 * changing tabs never recreates them. When the local player has a queue, the server is asked which
 * queued tracks are favorites, and the queue entries and the phone panel's favorite state are
 * updated.
 */
package com.cyredex.smart.module.play.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.google.android.material.tabs.TabLayout;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.play.robot.RobotPlayControlFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.PlayList;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.widget.tab.SmartTabItem;
import com.cyredex.smart.view.widget.tab.SmartTabLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicPlayerActivity extends XFragmentActivity {

    private final String TAG = MusicPlayerActivity.class.getSimpleName();

    public static final String EXTRA_PANEL_ROBOT_NOT_APP = "panel_robot";

    public static final String EXTRA_ROBOT_OPEN_LIST = "open_list";

    /**
     * Assigned by MusicPlayerActivity_ViewBinding from the view with id sliding_tabs.
     */
    @BindView(R.id.sliding_tabs)
    SmartTabLayout tabLayout;

    /**
     * Both fragments sit in the same container, play_vp_content; this one stays null when music
     * type is 1.
     */
    private Fragment fragmentMusicPlayer;
    private Fragment fragmentRobotPlayControl;

    //int :0_手机，1——机器人
    int panel = 0;
    /**
     * Type 1 gives a robot-only layout, where tab position 0 is the robot tab rather than the
     * phone tab.
     */
    private int musicType;

    //是否是请求过来的列表播放
    private boolean openList;


    /**
     * The key "music_type" is a literal here and in init, so both places must stay in step;
     * panelRobot is a tab position.
     */
    public static void start(Context context,int panelRobot, int musicType, boolean openList) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra(EXTRA_PANEL_ROBOT_NOT_APP, panelRobot);
        intent.putExtra("music_type", musicType);
        intent.putExtra(EXTRA_ROBOT_OPEN_LIST, openList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_player;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_TRANSPARENT;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("");
        // Without the extra the robot tab, position 1 in the two-tab layout, is chosen.
        panel = getIntent().getIntExtra(EXTRA_PANEL_ROBOT_NOT_APP, 1);
        musicType = getIntent().getIntExtra("music_type", 0);
        openList = getIntent().getBooleanExtra(EXTRA_ROBOT_OPEN_LIST, false);
        int iconPadding = getResources().getDimensionPixelSize(R.dimen.tab_item_icon_padding);
        SmartTabItem tabItemPhone = new SmartTabItem(this, R.string.tab_item_phone, R.drawable.selector_tab_phone, Gravity.START, iconPadding);
        tabItemPhone.setCustomColor(R.color.app_color_gray_1, R.color.app_color_text_origin);

        SmartTabItem tabItemRobot = new SmartTabItem(this, R.string.tab_item_robot, R.drawable.selector_tab_robot, Gravity.START, iconPadding);
        tabItemRobot.setCustomColor(R.color.app_color_gray_1, R.color.app_color_text_origin);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // music type 1: only the robot panel is shown
        if (musicType == 1) {
            // Only the robot tab exists, so its position is 0; any other value would be out of
            // range for getTabAt.
            panel = 0;
        } else {
            // A recreated activity reuses the fragment the fragment manager restored.
            fragmentMusicPlayer = getSupportFragmentManager().findFragmentByTag("phone");
            if (fragmentMusicPlayer == null) {
                fragmentMusicPlayer = new MusicPlayerFragment();
                ft.add(R.id.play_vp_content, fragmentMusicPlayer, "phone");
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemPhone));
        }
        fragmentRobotPlayControl = getSupportFragmentManager().findFragmentByTag("robot");
        if (fragmentRobotPlayControl == null) {
            fragmentRobotPlayControl = RobotPlayControlFragment.newInstance(openList, musicType);
            ft.add(R.id.play_vp_content, fragmentRobotPlayControl, "robot");
        }
        // One commit adds every new fragment; switchFragment's later transactions only change
        // which one is visible.
        ft.commit();
        // Added after the phone tab, so it is position 1 in the two-tab layout and position 0 when
        // the phone tab was skipped.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemRobot));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position keeps getPanel and the comparison in onNewIntent in line
                // with the visible tab.
                panel = tab.getPosition();
                switchFragment(panel);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Position 0 is shown by a direct call; any other position goes through select() and the
        // listener, which stores it and switches.
        if (panel == 0) {
            switchFragment(panel);
        } else {
            tabLayout.getTabAt(panel).select();
        }
        // The request reads the entry at the playing position, so it needs a non-empty queue.
        if (!LocalPlayer.getInstance().getPlayList().isEmpty()) {
            getFavoriteMusicByAlbum();
        }
    }

    /**
     * Panel 0 shows the phone fragment and hides the robot one, any other value the reverse; with
     * music type 1 only the robot fragment exists and is shown.
     */
    private void switchFragment(int panel) {
        if (musicType == 1) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragmentRobotPlayControl)
                    .commit();
        } else {
            if (panel == 0) {
                getSupportFragmentManager().beginTransaction()
                        .show(fragmentMusicPlayer)
                        .hide(fragmentRobotPlayControl)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(fragmentRobotPlayControl)
                        .hide(fragmentMusicPlayer)
                        .commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the current panel when the extra is absent; a new index is passed to getTabAt.
        // For music type 1 the panel stays 0, the only position.
        int newPanel = musicType == 1 ? 0 : intent.getIntExtra(EXTRA_PANEL_ROBOT_NOT_APP, panel);
        if (panel != newPanel) {
            panel = newPanel;
            tabLayout.getTabAt(newPanel).select();
        }
    }

    public int getPanel() {
        return panel;
    }

    public int getMusicType() {
        return musicType;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the close uses no enter animation for the revealed screen
        // and R.anim.exit for this one.
        overridePendingTransition(0, R.anim.exit);
    }


    /**
     * 获取是否收藏
     **/
    public void getFavoriteMusicByAlbum() {
        // The playing entry's category and album ids, plus the whole queue, are sent; the reply
        // lists the ids of favorite tracks.
        PlayList playList = LocalPlayer.getInstance().getPlayList();
        Music music = playList.get(playList.getPlayingPosition());
        long categoryId = music.getCategoryId();
        long albumId = music.getAlbumId();
        List<Music> musicList = LocalPlayer.getInstance().getPlayList().unmodifiableMusicList();
        mCompositeDisposable.add(SmartApiHelper.getFavoriteMusicByAlbum(categoryId, albumId, musicList)
                .subscribe(new Consumer<Resp<List<Long>>>() {
                    @Override
                    public void accept(Resp<List<Long>> listResp) throws Exception {
                        // An unsuccessful reply leaves every favorite flag as it was.
                        if (listResp.isSuccess()) {
                            List<Long> qvMusic = listResp.getData();
                            LogUtils.i(TAG, "qvMusic = " + qvMusic.toString());
                            // 更新 收藏状态
                            updateFavoriteForMusics(qvMusic);
                            // Null for music type 1, where there is no phone panel to update.
                            if (fragmentMusicPlayer != null) {
                                // Only ever sets the state to true; a current track missing from
                                // the list keeps its earlier state.
                                if (qvMusic.contains(LocalPlayer.getInstance().getCurrentMusic().getId())) {
                                    ((MusicPlayerFragment) fragmentMusicPlayer).updateFavState(true);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed request changes nothing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }


    /**
     * Compares each returned id with every queue entry. Example: ids [5, 9] and queue ids [3, 5,
     * 7] mark only index 1; flags are set, never cleared, and duplicate ids are harmless.
     */
    public void updateFavoriteForMusics(List<Long> qvMusic) {
        PlayList playList = LocalPlayer.getInstance().getPlayList();
        for (long id : qvMusic) {
            for (int k = 0; k < playList.size(); k++) {
                if (id == playList.get(k).getId()) {
                    playList.get(k).setFavorite(true);
                }
            }
        }
    }

}
