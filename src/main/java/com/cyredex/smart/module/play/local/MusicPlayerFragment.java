/*
 * Shows the shared LocalPlayer's current track and gives the controls to drive it: play/pause,
 * previous/next, play mode, seeking, the queue sheet, favoriting and sending the track to a bound
 * robot device. The fragment registers itself as the player's event listener in onViewCreated and
 * unregisters in onDestroyView. Between those calls, player callbacks (song, progress, status,
 * mode and error changes) redraw the views. Favorite and robot actions call SmartApiHelper and
 * update the UI from the response. Every subscription goes into the base class's
 * mCompositeDisposable. currentPlayingSong is the state these paths share: onSongChanged sets it,
 * and updateFavState writes its favorite flag.
 */
package com.cyredex.smart.module.play.local;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.receiver.NetworkChange;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicFavorite;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.queue.PlayQueueFragment;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.player.PlayList;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.TimeUtils;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingNoData;
import com.cyredex.smart.view.widget.OffineDialog;
import com.cyredex.smart.view.widget.RobotNetworkDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerFragment extends BaseFragment implements OnPlayEventListener {
    private static final String TAG = "MusicPlayerFragment";

    /**
     * Created on the first response with code 701 in robotPlay, then reused for later ones.
     */
    private RobotNetworkDialog mBaseDialog;
    @BindView(R.id.image_view_album)
    ImageView imageViewAlbum;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.sb)
    SeekBar seekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.ll_no_play)
    LinearLayout llNoPlay;

    @BindView(R.id.button_list_toggle)
    ImageView button_list_toggle;
    @BindView(R.id.button_play_mode_toggle)
    ImageView buttonPlayModeToggle;
    @BindView(R.id.button_play_toggle)
    ImageView buttonPlayToggle;
    @BindView(R.id.button_play_last)
    ImageView buttonPlayLast;
    @BindView(R.id.button_play_next)
    ImageView buttonPlayNext;
    @BindView(R.id.button_favorite_toggle)
    RelativeLayout buttonFavoriteToggle;
    @BindView(R.id.button_robot_toggle)
    RelativeLayout buttonRobotToggle;
    @BindView(R.id.layout_play_controls)
    RelativeLayout layoutPlayControls;
    @BindView(R.id.tv_robot)
    TextView tvRobot;
    @BindView(R.id.tv_collect)
    TextView tvCollect;


    /**
     * The song most recently passed to onSongChanged, which may be null; the favorite toggle reads
     * its isFavorite flag to choose add or delete.
     */
    private Music currentPlayingSong;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_music1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player's current music is pushed through onSongChanged right after registering, so
        // the views show the existing state before any change event arrives.
        final LocalPlayer localPlayer = LocalPlayer.getInstance();
        localPlayer.addPlayEventListener(this);
        onSongChanged(localPlayer.getCurrentMusic());

        // While the user drags, automatic progress updates are paused, so the player does not pull
        // the thumb back. The seek runs once, on release, using the bar's millisecond progress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both user drags and programmatic setProgress calls, so the elapsed-time
                // label always follows the thumb.
                String currentTime = TimeUtils.millis2String(progress, "mm:ss");
                mTvCurrentTime.setText(currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                localPlayer.stopAutoUpdateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                localPlayer.seekTo(seekBar.getProgress());
            }
        });
        // Paired with delOnNetWorkChange in onDestroyView.
        NetworkChange.getInstance().setOnNetWorkChange(onNetWorkChange);
    }

    @OnClick(R.id.button_favorite_toggle)
    public void onFavoriteToggleAction(View view) {
        PlayList playList = LocalPlayer.getInstance().getPlayList();
        // Nothing happens when the play list is empty or no song has been recorded by
        // onSongChanged.
        if (playList.isEmpty()) {
            return;
        }
        if (currentPlayingSong != null) {
            List<Music> musics = new ArrayList<>();
            musics.add(currentPlayingSong);
            // The cached flag picks the request: a song already marked favorite is deleted from
            // favorites, otherwise it is added.
            if (currentPlayingSong.isFavorite()) {
                favoriteMusics(false, musics);
            } else {
                favoriteMusics(true, musics);
            }
        }
    }

    public void favoriteMusics(final boolean isFav, List<Music> musics) {
        // On success the cached flag and button are updated and an RxBus event tells other
        // subscribers that favorite state changed. On a failure response or an error only a toast
        // is shown, and the flag stays as it was.
        if (isFav) {//添加收藏
            mCompositeDisposable.add(SmartApiHelper.addFavoriteMusics(musics).subscribe(new Consumer<Resp>() {
                @Override
                public void accept(Resp resp) throws Exception {
                    if (resp.isSuccess()) {
                        updateFavState(isFav);
                        showShortToast(getString(R.string.music_favorite_add_success));
                        RxBus.getDefault().post(new RxMessageEvent("message_event_music_favorite_state_change"));
                    } else {
                        showShortToast(getString(R.string.music_favorite_add_net_error));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showShortToast(getString(R.string.music_favorite_add_net_error));
                }
            }));
        } else {//删除收藏
            mCompositeDisposable.add(SmartApiHelper.deleteFavoriteMusics(musics).subscribe(new Consumer<Resp>() {
                @Override
                public void accept(Resp resp) throws Exception {
                    if (resp.isSuccess()) {
                        updateFavState(isFav);
                        showShortToast(getString(R.string.music_favorite_del_success));
                        RxBus.getDefault().post(new RxMessageEvent("message_event_music_favorite_state_change"));
                    } else {
                        showShortToast(getString(R.string.music_favorite_del_net_error));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showShortToast(getString(R.string.music_favorite_del_net_error));
                }
            }));
        }
    }


    @OnClick(R.id.button_robot_toggle)
    public void robotPlay(View view) {
        // Without a bound device, the unbind dialog is shown and no request is sent.
        if (SyncDataManager.isBind()) {
            // Devices whose info reports no push support get a toast and no request.
            boolean isRobot = DataSource.provideDeviceInfoDataSource().notSupportPushMusicToRobot();
            if (isRobot) {
                ToastUtils.showToast(mBaseActivity, getString(R.string.current_device_not_support_push), 17, 0);
                return;
            }
            Music currentPlayMusic = LocalPlayer.getInstance().getCurrentMusic();
            if (currentPlayMusic != null) {
                List<Music> musics = new ArrayList<>();
                musics.add(currentPlayMusic);
                // The player's current music is re-read here instead of using currentPlayingSong,
                // so the request always names the track playing at tap time.
                mCompositeDisposable.add(SmartApiHelper.addFavoriteMusicsAfter(6L, 0, musics, true, false).subscribe(new Consumer<Resp>() {
                    @Override
                    public void accept(Resp resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showEnqueueToRobotPlayListSuccess();
                            // A successful push restyles the robot button with the collected
                            // background and orange text.
                            buttonRobotToggle.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_collected_bg));
                            tvRobot.setTextColor(ContextCompat.getColor(getContext(),R.color.colorOrginText));
                        } else {
                            // Response code 701 opens the robot network dialog. Any other failure
                            // code, like a thrown error, shows the add-song error toast.
                            if ("701".equals(resp.getCode())) {
                                if(mBaseDialog==null){
                                    mBaseDialog = new RobotNetworkDialog(mBaseActivity);
                                }
                                mBaseDialog.show();
                            }else{
                                ToastUtils.showAddSongError();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showAddSongError();
                    }
                }));
            }
        } else {
            showUnBindDialog();
        }
    }

    /**
     * 显示设备未绑定对话框
     */
    private void showUnBindDialog() {
        new UnbindDeviceDialog.Builder(getActivity())
                .create()
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        // The icon is refreshed from the player's mode on every resume, not only through
        // onPlayModeChanged.
        updatePlayModeUI(LocalPlayer.getInstance().getPlayMode());
        super.onResume();
    }

    @OnClick(R.id.button_play_toggle)
    public void onPlayToggleAction(View view) {
        LocalPlayer localPlayer = LocalPlayer.getInstance();
        PlayList playList = localPlayer.getPlayList();
        // With an empty play list the tap is ignored. Otherwise the player's isPlaying state
        // decides between pause and play.
        if (playList.isEmpty()) {
            return;
        }
        if (localPlayer.isPlaying()) {
            localPlayer.pause();
        } else {
            localPlayer.play();
        }
    }

    @OnClick(R.id.button_play_last)
    public void onPlayLastAction(View view) {
        LocalPlayer.getInstance().playPrev();

    }

    @OnClick(R.id.button_play_next)
    public void onPlayNextAction(View view) {
        LocalPlayer.getInstance().playNext();
    }

    @OnClick(R.id.button_play_mode_toggle)
    public void onPlayModeToggleAction(View view) {
        LocalPlayer localPlayer = LocalPlayer.getInstance();
        PlayList playList = localPlayer.getPlayList();
        if (playList.isEmpty()) {
            return;
        }
        // The current mode is read from stored preferences, not from the player. The next mode
        // comes from switchNextLoopMode, and its ordinal is saved back. This handler does not
        // change the icon; updatePlayModeUI runs from onPlayModeChanged and onResume.
        final int curPlayMode = SpExUtils.getPlayMode();
        final LocalPlayer.PlayMode playModeCurrent = LocalPlayer.PlayMode.of(curPlayMode);
        LocalPlayer.PlayMode playModeNext = localPlayer.switchNextLoopMode(playModeCurrent);
        Log.d(TAG, "onPlayModeToggleAction update play model current:"
                + playModeCurrent.name() + ",newModel:" + playModeNext.name());
        SpExUtils.setPlayMode(playModeNext.ordinal());
    }

    @OnClick(R.id.button_list_toggle)
    public void onOpenListAction(View v) {
        // Shows the queue sheet under the tag "playlistframent".
        PlayQueueFragment.getNetInstance().show(getFragmentManager(),"playlistframent");
        Log.e(TAG, "onOpenListAction button_list_toggle");
    }


    /**
     * Reads the player's current music, not the field or parameter. With no music the no-data
     * placeholder is shown. Album ids from 10000000 up to but not including 30000000 load their
     * image from SmartApiHelper.icon, and any other id uses the track's album cover. For example,
     * 15000000 takes the icon path and 30000000 takes the cover path. Both paths use corner value
     * 30 and the music placeholder.
     */
    private void updateAlbum() {
        Music music = LocalPlayer.getInstance().getCurrentMusic();
        if (null == music) {
            imageViewAlbum.setImageResource(LoadingNoData.PLAY.getResource());
        } else {
            if (10000000L <= music.getAlbumId() && music.getAlbumId() < 30000000L) {
                GlideImageLoader.loadRoundCircleImage(getContext(), SmartApiHelper.icon(music.getAlbumId()),
                        imageViewAlbum, 30, R.drawable.ic_place_holder_music);
            } else {
                GlideImageLoader.loadRoundCircleImage(getContext(), music.getAlbumCover(), imageViewAlbum, 30, R.drawable.ic_place_holder_music);
            }
        }
    }


    /**
     * The parameter shadows the field until it is stored below. Button enabling depends on whether
     * the play list is empty, not on whether a song was passed.
     */
    public void onSongChanged(Music currentPlayingSong) {
        LocalPlayer localPlayer = LocalPlayer.getInstance();
        PlayList playList = localPlayer.getPlayList();
        final boolean hasNoMusic = playList.isEmpty();
        seekBar.setEnabled(!hasNoMusic);
        button_list_toggle.setEnabled(!hasNoMusic);
        buttonRobotToggle.setEnabled(!hasNoMusic);
        // A null song leaves the favorite button disabled; course items never get the favorite
        // button.
        buttonFavoriteToggle.setEnabled(!hasNoMusic && currentPlayingSong != null && !currentPlayingSong.isCourse());
        tvRobot.setEnabled(!hasNoMusic);
        tvCollect.setEnabled(!hasNoMusic);
        this.currentPlayingSong = currentPlayingSong;
        updateAlbum();
        // An empty list hides the name and the album art and shows the no-play layout instead.
        if (hasNoMusic) {
            textViewName.setVisibility(View.INVISIBLE);
            llNoPlay.setVisibility(View.VISIBLE);
            imageViewAlbum.setVisibility(View.GONE);
        } else {
            llNoPlay.setVisibility(View.GONE);
            imageViewAlbum.setVisibility(View.VISIBLE);
            textViewName.setVisibility(View.VISIBLE);
        }
        // With no song the seek bar is reset to max 0 and the pause icon is set. The method
        // returns early, so the name, duration label and favorite state keep their earlier values.
        if (this.currentPlayingSong == null) {
            buttonPlayToggle.setImageResource(R.drawable.icon_pause_music);
            seekBar.setProgress(0);
            seekBar.setMax(0);
            return;
        }

        // Playing status shows icon_play_music and any other status shows icon_pause_music, the
        // same mapping used in onPlayStatusChanged.
        buttonPlayToggle.setImageResource((localPlayer.getStatus() == LocalPlayer.Status.Playing) ?
                R.drawable.icon_play_music : R.drawable.icon_pause_music);
        // Duration is multiplied by 1000, so the bar's max is in the same millisecond unit as the
        // player's progress and onProgressChanged. A 215 gives a max of 215000.
        final int duration = this.currentPlayingSong.getDuration() * 1000;
        final int progress = localPlayer.getProgress();
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        String durationTime = TimeUtils.millis2String(duration, "mm:ss");
        mTvDurationTime.setText(durationTime);
        String currentTime = TimeUtils.millis2String(progress, "mm:ss");
        mTvCurrentTime.setText(currentTime);
        textViewName.setText(this.currentPlayingSong.getName());
        // The cached flag is shown at once, and queryFavoriteByMusic then asks the server for the
        // current value.
        updateFavState(this.currentPlayingSong.isFavorite());
        queryFavoriteByMusic(currentPlayingSong);
    }

    private void queryFavoriteByMusic(final Music music) {
        // The reply is applied only if the player is still on the same album id and track id. A
        // late answer for an earlier song therefore cannot overwrite the newer song's state.
        // Errors are ignored, leaving the cached flag shown.
        mCompositeDisposable.add(SmartApiHelper.isFavoriteMusic(music.getAlbumId(), music.getId()).subscribe(new Consumer<Resp<MusicFavorite>>() {
            @Override
            public void accept(Resp<MusicFavorite> musicFavoriteResp) throws Exception {
                Music currentMusic = LocalPlayer.getInstance().getCurrentMusic();
                if (currentMusic.getAlbumId() == music.getAlbumId() && currentMusic.getId() == music.getId()) {
                    updateFavState(musicFavoriteResp.getData().getIsFavorite() == 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    public void updatePlayModeUI(LocalPlayer.PlayMode playMode) {
        // SINGLE and SHUFFLE have their own icons; any other mode shows the repeat icon.
        if (playMode == LocalPlayer.PlayMode.SINGLE) {
            buttonPlayModeToggle.setImageResource(R.drawable.ic_music_play_mode_single);
        } else if (playMode == LocalPlayer.PlayMode.SHUFFLE) {
            buttonPlayModeToggle.setImageResource(R.drawable.ic_music_play_random);
        } else {
            buttonPlayModeToggle.setImageResource(R.drawable.ic_music_play_mode_recycle);
        }
    }

    /**
     * Sets the flag on currentPlayingSong, selects the favorite button, and changes the label
     * between "已收藏" and "收藏".
     */
    public void updateFavState(boolean isFav) {
        Log.e(TAG, "isFav = " + isFav);
        currentPlayingSong.setFavorite(isFav);
        buttonFavoriteToggle.setSelected(isFav);

        tvCollect.setText((isFav?"已收藏":"收藏"));
    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
        // Only the new music is used; the old one is ignored.
        onSongChanged(newMusic);
    }

    @Override
    public void onProgressChanged(int progressInMillis) {
        // Goes through the seek bar, so its change listener also refreshes the elapsed-time label.
        seekBar.setProgress(progressInMillis);
    }

    @Override
    public void onMusicPlayError(Music music, int errorType, String errorMsg) {
        Log.e(TAG, "onRobotMusicPlayError: =======> ");
        // Only error type 1 is handled. The music, current track and play list are captured before
        // the check request, so the dialog can later confirm that the same track is still playing.
        switch (errorType) {
            case 1:
                LocalPlayer localPlayer = LocalPlayer.getInstance();
                Music currentPlaying = localPlayer.getCurrentMusic();
                PlayList playList = localPlayer.getPlayList();
                if (currentPlaying == null) {
                    Log.e(TAG, "onRobotMusicPlayError currentPlaying is null");
                    return;
                }
                // The validity check uses the current music's play URL. Code 401 opens the offline
                // dialog, 802 shows the not-purchased toast, and any other code shows the server
                // error. A null response or a thrown error produces no message.
                mCompositeDisposable.add(SmartApiHelper.musicIsVaild(localPlayer.getCurrentMusic().playUrl()).subscribe(resp -> {
                    if (resp == null) {
                        return;
                    }
                    switch (resp.getCode()) {
                        case "401":
                            showOfflineDialog(playList, currentPlaying);
                            break;
                        case "802":
                            mBaseActivity.showShortToast("当前资源您还未购买哦!");
                            break;
                        default:
                            mBaseActivity.showShortToast(getString(R.string.server_error));
                            break;
                    }

                }, e -> Log.e(TAG, "Get musicIdVaild error:", e)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldMode, LocalPlayer.PlayMode newMode) {
        updatePlayModeUI(newMode);
    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        buttonPlayToggle.setImageResource(
                (newStatus == LocalPlayer.Status.Playing) ?
                        R.drawable.icon_play_music : R.drawable.icon_pause_music);
    }

    /**
     * Confirming removes the item at the list's current playing position, but only while the
     * current music is still missValidatedMusic.
     */
    private void showOfflineDialog(PlayList playList, Music missValidatedMusic) {
        final OffineDialog offineDialog = new OffineDialog(getActivity());
        offineDialog.setYesOnclickListener("", new OffineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                Music playing = LocalPlayer.getInstance().getCurrentMusic();
                // A song change between the error and the confirm leaves the list untouched, so
                // the wrong entry is never removed. The dialog closes in every case.
                if (playList != null && playing != null && playing.getAlbumId() == missValidatedMusic.getAlbumId()
                        && playing.getId() == missValidatedMusic.getId()) {
                    playList.remove(playList.getPlayingPosition());
                }
                offineDialog.dismiss();
            }
        });
        offineDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed before super, so the player and the network monitor stop
        // calling into a fragment whose views are being destroyed.
        LocalPlayer.getInstance().removePlayEventListener(this);
        NetworkChange.getInstance().delOnNetWorkChange(onNetWorkChange);
        super.onDestroyView();
    }

    private NetworkChange.OnNetWorkChange onNetWorkChange = new NetworkChange.OnNetWorkChange() {
        @Override
        public void onChange(int signal, int wifiState, int gprsState, int length, int netWorkState) {
            // The network error toast appears only when netWorkState equals gprsState; every other
            // combination is silent.
            if (netWorkState == gprsState)
                ToastUtils.showToast(mBaseActivity, getString(R.string.network_error));
        }
    };

    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button navigates to the Esp screen and then dismisses. The negative
            // button only dismisses, and any other button does nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: //跳转配网
                    Navigator.navigateToEsp(getContext());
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
     * Buffering percentage is not shown; the seek bar reflects only playback progress.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }
}
