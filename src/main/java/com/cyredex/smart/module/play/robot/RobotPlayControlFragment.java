/*
 * Shows the bound device's playback and sends it commands from the phone. Each control first
 * checks that a device is bound, then sends one command through the RobotPlayer singleton, then
 * schedules a state pull one second later. The screen therefore follows what the device reports,
 * not what was asked. While its view exists, the fragment listens to RobotPlayer and redraws the
 * current track, the play state and the list on each callback. The device list is rebuilt off the
 * main thread from two blocking server calls and handed to both RobotPlayer and the adapter.
 */
package com.cyredex.smart.module.play.robot;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.channelItem.ChannelItem;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.robot.Robot;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.RobotPlayer;
import com.cyredex.smart.robot.MachineStateManager;
import com.cyredex.smart.robot.PlayListEvent;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;
import com.elnovex.shop.net.Resp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备播放页（MusicPlayerActivity 的设备标签）：播放、暂停、上一首、下一首、播放模式、音量和频道都经
 * RobotPlayer 作为命令发给后台；设备的状态由 MachineStateManager 拉回 RobotPlayer 和本地 robots 表，再显示在这里。
 * 失败码由 RobotPlayer.dealWithCode 处理（701 打开设备离线页）。
 */
public class RobotPlayControlFragment extends BaseFragment implements RobotPlayer.OnRobotPlayEventListener {
    private static final String TAG = "RobotPlayControl";

    /**
     * Argument key written by newInstance and read back into openList in onCreate.
     */
    private static final String ARG_OPEN_LIST = "open_list";

    /**
     * 设备播放列表所在的频道，推送到设备的音频都加在这个频道（addFavoriteMusicsAfter(6L, …)）
     */
    private static final long ROBOT_CHANNEL_ID = 6L;

    /**
     * 命令发出后等设备执行，再拉取它的状态
     */
    private static final long REFRESH_DELAY = 1000L;

    /**
     * These fields are filled by RobotPlayControlFragment_ViewBinding when the view is bound and
     * set back to null on unbind, so they may only be used while the view exists.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.image_view_album)
    ImageView imageViewAlbum;
    @BindView(R.id.ll_no_play)
    LinearLayout llNoPlay;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.iv_play_mode)
    ImageView ivPlayMode;
    @BindView(R.id.tv_play_mode)
    TextView tvPlayMode;
    @BindView(R.id.button_play_toggle)
    ImageView buttonPlayToggle;
    @BindView(R.id.tv_robot_volume)
    TextView tvRobotVolume;
    @BindView(R.id.rv_play_list)
    RecyclerView rvPlayList;

    //是否是请求过来的列表播放：打开时让设备播放它的播放列表
    private boolean openList;

    /**
     * Cached mode from the last status read, LOOP before any status arrives. It is the base for
     * the next mode in onPlayModeToggleAction and the mode that playRobotPlayList sends.
     */
    private RobotPlayer.PlayMode playMode = RobotPlayer.PlayMode.LOOP;
    private RobotPlayListAdapter adapter;
    /**
     * One shared instance, so scheduleRefresh and onDestroyView can remove a pending post by
     * identity. A new lambda on each call could never be removed.
     */
    private final Runnable refreshRunnable = this::refreshRobotState;

    /**
     * musicType 1 的音乐只能在设备上播放，设备页对各类音乐都一样，不用它。
     */
    public static RobotPlayControlFragment newInstance(boolean openList, int musicType) {
        // Only openList goes into the arguments, so it survives the fragment being recreated by
        // the system.
        RobotPlayControlFragment fragment = new RobotPlayControlFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_OPEN_LIST, openList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, openList keeps its default of false.
        if (getArguments() != null) {
            openList = getArguments().getBoolean(ARG_OPEN_LIST, false);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_robot_play_control;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the showMusic call below, because showMusic calls
        // notifyDataSetChanged on it.
        adapter = new RobotPlayListAdapter();
        rvPlayList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPlayList.setAdapter(adapter);
        // A row tap asks the device to play that index. The delete icon is the child view
        // registered in convert.
        adapter.setOnItemClickListener((a, v, position) -> playAt(position));
        // deleteMusic returns early on a null item.
        adapter.setOnItemChildClickListener((a, v, position) -> deleteMusic(adapter.getItem(position)));

        RobotPlayer robotPlayer = RobotPlayer.getInstance();
        // 与 onDestroyView 中的 remove 成对
        robotPlayer.addRobotPlayEventListener(this);
        // Draws whatever RobotPlayer already holds, so the page is not blank while the device is
        // queried.
        showMusic(robotPlayer.getCurrentMusic());
        showPlayStatus(robotPlayer.getStatus());
        showPlayMode();
        // Without a bound device nothing is fetched. The buttons then show the unbind dialog
        // through checkBind.
        if (!SyncDataManager.isBind()) {
            return;
        }
        // 设备状态（名称、模式、音量）由 MachineStateManager.initRobotStatus 写入 robots 表
        mCompositeDisposable.add(DataSource.provideRobotDataSource().getRobotStatus(SmartApiHelper.currentRobotId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRobotStatus, e -> LogUtils.e(TAG, "robot status error:" + e)));
        // Both branches end in a status pull: at once in the else branch, or one second after
        // switchPlay answers.
        loadRobotPlayList();
        if (openList) {
            playRobotPlayList();
        } else {
            refreshRobotState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only fires on show or hide transactions, not on first creation, which onViewCreated
        // already covers.
        super.onHiddenChanged(hidden);
        // 切到设备标签时拉取一次设备状态
        if (!hidden && SyncDataManager.isBind()) {
            refreshRobotState();
        }
    }

    @OnClick(R.id.button_play_toggle)
    public void onPlayToggleAction(View view) {
        if (!checkBind()) {
            return;
        }
        RobotPlayer robotPlayer = RobotPlayer.getInstance();
        // Chooses by RobotPlayer's cached state, which can lag the device until the scheduled
        // refresh lands.
        if (robotPlayer.isPlaying()) {
            robotPlayer.stop();
        } else {
            robotPlayer.play();
        }
        scheduleRefresh();
    }

    @OnClick(R.id.button_play_last)
    public void onPlayLastAction(View view) {
        if (!checkBind()) {
            return;
        }
        RobotPlayer.getInstance().playPrev();
        scheduleRefresh();
    }

    @OnClick(R.id.button_play_next)
    public void onPlayNextAction(View view) {
        if (!checkBind()) {
            return;
        }
        RobotPlayer.getInstance().playNext();
        scheduleRefresh();
    }

    /**
     * 顺序播放 → 列表循环 → 随机播放 → 单曲循环 → 顺序播放；显示的模式以设备回来的状态为准。
     */
    @OnClick(R.id.button_play_mode_toggle)
    public void onPlayModeToggleAction(View view) {
        if (!checkBind()) {
            return;
        }
        // Adds one to playMode.val and wraps by the number of modes. With four modes, val 3
        // becomes (3 + 1) % 4 = 0.
        RobotPlayer.PlayMode next = RobotPlayer.PlayMode.of((playMode.val + 1) % RobotPlayer.PlayMode.values().length);
        // playMode itself is not changed here; only showRobotStatus updates it. A second tap
        // before the next status read therefore sends the same mode again.
        RobotPlayer.getInstance().setPlayMode(next);
        scheduleRefresh();
    }

    @OnClick({R.id.button_volume_down, R.id.button_volume_up})
    public void onVolumeAction(View view) {
        if (!checkBind()) {
            return;
        }
        // Both volume buttons share this handler and are told apart by view id.
        if (view.getId() == R.id.button_volume_up) {
            RobotPlayer.getInstance().incVolume();
        } else {
            RobotPlayer.getInstance().decVolume();
        }
        scheduleRefresh();
    }

    /**
     * 全部播放：把设备切到播放列表频道
     */
    @OnClick(R.id.view_play_all)
    public void onPlayAllAction(View view) {
        if (!checkBind()) {
            return;
        }
        // Only the channel is sent. Unlike playRobotPlayList, no mode goes with it.
        RobotPlayer.getInstance().setChannelId(ROBOT_CHANNEL_ID);
        scheduleRefresh();
    }

    @OnClick(R.id.tv_playlist_clear_all)
    public void onClearAllAction(View view) {
        // An empty list gets no confirmation dialog.
        if (!checkBind() || adapter.getData().isEmpty()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.robot_play_clear_confirm));
        builder.setPositiveButton(getString(R.string.robot_play_clear), clearButtonListener);
        builder.setNegativeButton(getString(R.string.cancel), clearButtonListener);
        builder.create().show();
    }

    /**
     * Shared by both dialog buttons. Only BUTTON_POSITIVE clears, and both buttons dismiss the
     * dialog.
     */
    private final DialogInterface.OnClickListener clearButtonListener = (dialog, which) -> {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // On success the list is reloaded from the server rather than emptied locally. Any
            // other response goes to dealWithCode.
            mCompositeDisposable.add(SmartApiHelper.deleteAllFavoriteMusics(ROBOT_CHANNEL_ID)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            loadRobotPlayList();
                        } else {
                            RobotPlayer.getInstance().dealWithCode(resp);
                        }
                    }, e -> ToastUtils.showSongRemoveFail()));
        }
        dialog.dismiss();
    };

    /**
     * The adapter rows and RobotPlayer's play list are filled from the same musics list in
     * loadRobotPlayList, so a row position names the same track in both.
     */
    private void playAt(int position) {
        if (!checkBind()) {
            return;
        }
        RobotPlayer.getInstance().play(position);
        scheduleRefresh();
    }

    private void deleteMusic(Music music) {
        if (music == null || !checkBind()) {
            return;
        }
        // On success the whole list is reloaded instead of one row being removed, so the rows keep
        // the server's order.
        mCompositeDisposable.add(SmartApiHelper.deleteRobotMusic(ROBOT_CHANNEL_ID, music)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        ToastUtils.showSongRomveSuccess();
                        loadRobotPlayList();
                    } else {
                        RobotPlayer.getInstance().dealWithCode(resp);
                    }
                }, e -> ToastUtils.showSongRemoveFail()));
    }

    /**
     * 让设备按当前模式播放它的播放列表
     */
    private void playRobotPlayList() {
        // Sends the cached playMode, which is still LOOP if no status has been read yet.
        mCompositeDisposable.add(SmartApiHelper.switchPlay(ROBOT_CHANNEL_ID, playMode.val)
                .subscribe(resp -> {
                    // Every response goes to dealWithCode, whether or not it succeeded, and the
                    // refresh is scheduled either way.
                    RobotPlayer.getInstance().dealWithCode(resp);
                    scheduleRefresh();
                }, e -> LogUtils.e(TAG, "switchPlay error:" + e)));
    }

    /**
     * Returns true when a device is bound. Otherwise it shows the unbind dialog and returns false,
     * and every caller stops on false.
     */
    private boolean checkBind() {
        if (SyncDataManager.isBind()) {
            return true;
        }
        new UnbindDeviceDialog.Builder(getActivity()).create().show();
        return false;
    }

    private void scheduleRefresh() {
        // getView is null before onViewCreated and after onDestroyView, so no refresh is posted
        // then.
        View view = getView();
        if (view != null) {
            // Removing first folds quick taps into one pull, one second after the last command.
            // For example, three taps 300 ms apart give one pull about 1.6 s after the first.
            view.removeCallbacks(refreshRunnable);
            view.postDelayed(refreshRunnable, REFRESH_DELAY);
        }
    }

    private void refreshRobotState() {
        // Status and play state are requested separately. Their results return through the robot
        // status subscription and the listener methods below, not as return values.
        MachineStateManager.initRobotStatus();
        MachineStateManager.initRobotPlay();
    }

    private void loadRobotPlayList() {
        // fetchRobotPlayList blocks on network calls, so it runs on the io scheduler. An
        // IOException ends in the error log and leaves the shown list unchanged.
        mCompositeDisposable.add(Flowable.fromCallable(RobotPlayControlFragment::fetchRobotPlayList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(musics -> {
                    // RobotPlayer's list and the adapter get the same order. The adapter gets its
                    // own copy, so changes to one list do not show in the other.
                    RobotPlayer.getInstance().getPlayList().reload(musics);
                    adapter.setNewData(new ArrayList<>(musics));
                }, e -> LogUtils.e(TAG, "load robot play list error:" + e)));
    }

    /**
     * 设备播放列表：当前设备在播放列表频道中未删除的条目，按 orderNum 排序后取音频详情。
     */
    private static List<Music> fetchRobotPlayList() throws IOException {
        // Waits for the response on the calling thread. A null body, a failed response or null
        // data all end in an empty list.
        Resp<List<ChannelItem>> itemsResp = SmartApiHelper.getUpdatedFavoriteMusics(0L).execute().body();
        List<ChannelItem> items = new ArrayList<>();
        if (itemsResp != null && itemsResp.isSuccess() && itemsResp.getData() != null) {
            for (ChannelItem item : itemsResp.getData()) {
                // Keeps only rows of the playlist channel whose deleted flag is 0.
                if (item.getChannelId() == ROBOT_CHANNEL_ID && item.getDeleted() == 0) {
                    items.add(item);
                }
            }
        }
        List<Music> musics = new ArrayList<>();
        // With no items, the second request is skipped.
        if (items.isEmpty()) {
            return musics;
        }
        // Sorted ascending by orderNum: items with orderNum 5, 2, 9 come out as 2, 5, 9, and ids
        // follows that order.
        Collections.sort(items, (a, b) -> Long.compare(a.getOrderNum(), b.getOrderNum()));
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getMusicId();
        }
        // One batch request for all ids. If it fails, the empty list is returned even though items
        // were found.
        Resp<List<Music>> musicsResp = SmartApiHelper.getMusicsCall(ids).execute().body();
        if (musicsResp != null && musicsResp.isSuccess() && musicsResp.getData() != null) {
            // 按列表的顺序排列
            for (long id : ids) {
                // Linear search for each id. An id with no match is dropped, and an id listed
                // twice adds the same Music twice.
                for (Music music : musicsResp.getData()) {
                    if (music.getId() == id) {
                        musics.add(music);
                        break;
                    }
                }
            }
        }
        return musics;
    }

    private void showRobotStatus(Robot robot) {
        // An empty name falls back to the default string. The mode is read from the device so that
        // the mode button shows its real state.
        tvDeviceName.setText(TextUtils.isEmpty(robot.getName()) ? getString(R.string.robot_default_name) : robot.getName());
        tvRobotVolume.setText(getString(R.string.robot_play_volume, robot.getVol()));
        playMode = RobotPlayer.PlayMode.of(robot.getMode());
        showPlayMode();
    }

    private void showPlayMode() {
        // Only SINGLE and SHUFFLE have their own icons; every other mode uses the loop icon.
        if (playMode == RobotPlayer.PlayMode.SINGLE) {
            ivPlayMode.setImageResource(R.drawable.ic_music_play_mode_single);
        } else if (playMode == RobotPlayer.PlayMode.SHUFFLE) {
            ivPlayMode.setImageResource(R.drawable.ic_music_play_random);
        } else {
            ivPlayMode.setImageResource(R.drawable.ic_music_play_mode_recycle);
        }
        tvPlayMode.setText(playMode.desc);
    }

    private void showMusic(Music music) {
        // Null means nothing is playing. The title becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if (music == null) {
            llNoPlay.setVisibility(View.VISIBLE);
            imageViewAlbum.setVisibility(View.GONE);
            textViewName.setVisibility(View.INVISIBLE);
        } else {
            llNoPlay.setVisibility(View.GONE);
            imageViewAlbum.setVisibility(View.VISIBLE);
            textViewName.setVisibility(View.VISIBLE);
            textViewName.setText(music.getName());
            GlideImageLoader.loadRoundCircleImage(getContext(), music.getAlbumCover(), imageViewAlbum, 30, R.drawable.ic_place_holder_music);
        }
        // Rebinding all rows moves the orange highlight, because convert asks RobotPlayer which
        // track is current.
        adapter.notifyDataSetChanged();
    }

    private void showPlayStatus(RobotPlayer.Status status) {
        buttonPlayToggle.setImageResource(status == RobotPlayer.Status.Playing ?
                R.drawable.icon_play_music : R.drawable.icon_pause_music);
    }

    @Override
    public void onRobotMusicChanged(PlayListEvent playListEvent, Music music) {
        // RobotPlayer calls these only while this fragment is registered, from onViewCreated to
        // onDestroyView, so the bound views exist.
        showMusic(music);
    }

    @Override
    public void onRobotPlayListRefreshed() {
        // The list is fetched again from the server rather than taken from the event.
        loadRobotPlayList();
    }

    @Override
    public void onRobotPlayStatusChanged(RobotPlayer.Status status) {
        showPlayStatus(status);
    }

    @Override
    public void onDestroyView() {
        // Done before super.onDestroyView, while getView is still non-null. This keeps callbacks
        // and the pending refresh from reaching views the binding is about to clear.
        RobotPlayer.getInstance().removeRobotPlayEventListener(this);
        if (getView() != null) {
            getView().removeCallbacks(refreshRunnable);
        }
        super.onDestroyView();
    }

    /**
     * 设备播放列表，正在设备上播放的一首标成橙色
     */
    static class RobotPlayListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

        RobotPlayListAdapter() {
            super(R.layout.view_playqueue_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Music item) {
            helper.setText(R.id.song_title, item.getName());
            helper.setText(R.id.song_play_time, CommonUtils.getFormatNum(item.getPlayCount()));
            helper.setText(R.id.song_time, item.duration());
            // The color is chosen at bind time, so it is only current after a rebind such as the
            // one in showMusic.
            helper.setTextColor(R.id.song_title, mContext.getResources().getColor(
                    RobotPlayer.getInstance().isCurrentMusic(item) ? R.color.color_F2792C : R.color.listTextNormal));
            // Registers the delete icon for the child click listener set in onViewCreated.
            helper.addOnClickListener(R.id.song_delete);
        }
    }
}
