/*
 * Plays one lesson's audio through DsPlayer and shows its cover, elapsed and total time, and a
 * seek bar. It can also queue the lesson on the bound robot's playlist. The lesson arrives in the
 * arguments, and initView creates the player, sets its URL, resets the display and prepares it.
 * onPrepared fills in the duration and reveals the controls. A seek-bar drag pauses playback and
 * remembers the prior action in oldAction. Releasing the bar seeks, and onSeekComplete resumes
 * playback only if it was playing. On completion the player is stopped and prepared again, and the
 * completed state makes getPosition report the full duration.
 */
package com.cyredex.smart.module.course;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.media.DsPlayer;
import com.cyredex.smart.module.media.DsPlayerListener;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.widget.RobotNetworkDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioPlayerFragment extends BaseFragment implements DsPlayerListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The formatter turns millisecond offsets into elapsed time. With the UTC zone set in
     * onCreate, 75000 ms formats as "01:15".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    private DsPlayer dsPlayer;
    /**
     * Holds the player action captured when a seek drag starts. The value 2 means playing, and it
     * is reset to 0 after playback resumes.
     */
    private AtomicInteger oldAction = new AtomicInteger(0);

    /**
     * The lesson is stored under the "Lesson" key, which onCreate reads back.
     */
    public static AudioPlayerFragment newInstance(Lesson lesson) {
        AudioPlayerFragment fragment = new AudioPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("Lesson", lesson);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fragment_audio_player_audio_cover)
    ImageView ivwAudioCover;
    @BindView(R.id.fragment_audio_player_control)
    LinearLayout layoutPlayerControl;
    @BindView(R.id.fragment_audio_player_btn_play)
    ImageButton btnPlay;
    @BindView(R.id.fragment_audio_player_tv_position)
    TextView tvPosition;
    @BindView(R.id.fragment_audio_player_tv_total)
    TextView tvTotal;
    @BindView(R.id.fragment_audio_player_seekbar)
    SeekBar seekBar;


    /**
     * Stays null when no arguments are set. initView dereferences it, so the fragment must be
     * created through newInstance.
     */
    private Lesson lesson = null;
    /**
     * Becomes true the first time play is requested. No code in this class sets it back to false.
     */
    private boolean isPlay = false;

    /**
     * Set when playback finishes and not cleared here, so getPosition keeps reporting the full
     * duration after the first completion.
     */
    private boolean completion = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In UTC a Date of 0 ms formats as 00:00. Without it, the local time zone offset would
        // shift the displayed minutes.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (getArguments() != null) {
            lesson = getArguments().getParcelable("Lesson");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The controls stay hidden until onPrepared knows the duration.
        layoutPlayerControl.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(this);
        dsPlayer = new DsPlayer(getContext());
        dsPlayer.setListenerPlayer(this);
        dsPlayer.setUrl(lesson.getAudioUrl());


        // Disk and memory caching are both turned off, so the cover is fetched again on every
        // load.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate();
        GlideImageLoader.loader(getContext(), requestOptions, lesson.getAudioCover(), ivwAudioCover);
        // Resetting before prepare makes both labels read 00:00 until onPrepared runs.
        reset();
        dsPlayer.dsPrepare();
    }


    @OnClick({R.id.fragment_audio_player_btn_play, R.id.fragment_audio_player_tv_append_to_robot_play})
    public void onClickFragmentAudio(View view) {
        switch (view.getId()) {
            case R.id.fragment_audio_player_btn_play:
                // action 2: currently playing
                if (dsPlayer.getPlayerAction() == 2) {
                    dsPlayer.pause();
                } else {
                    // Any action other than playing starts playback, including the state before
                    // preparation has finished.
                    dsPlayer.startAsync();
                    isPlay = true;
                }
                break;

            case R.id.fragment_audio_player_tv_append_to_robot_play:
                if (!SyncDataManager.isBind()) {
                    showUnBindDialog();
                } else {
                    if (DataSource.provideDeviceInfoDataSource().notSupportPushMusicToRobot()) {
                        ToastUtils.showToast(mBaseActivity, getString(R.string.current_device_not_support_push),
                                Gravity.CENTER_HORIZONTAL | Gravity.CENTER, Toast.LENGTH_SHORT);
                    } else {
                        // The entry sent to the robot carries only the course id as album id and
                        // the lesson id as its id.
                        Music music = new Music();
                        music.setAlbumId(lesson.getCourseId());
                        music.setId(lesson.getId());

                        List<Music> musics = new ArrayList<>();
                        musics.add(music);
                        // A successful response shows the enqueue toast, and code "701" opens the
                        // robot network dialog. Any other code, and any thrown error, shows the
                        // add-song error toast.
                        mCompositeDisposable.add(SmartApiHelper.addFavoriteMusicsAfter(6L, 0, musics, true, false)
                                .subscribe(new Consumer<Resp>() {
                                    @Override
                                    public void accept(Resp resp) throws Exception {
                                        if (resp.isSuccess()) {
                                            ToastUtils.showEnqueueToRobotPlayListSuccess();
                                        } else if ("701".equals(resp.getCode())) {
                                            RobotNetworkDialog dialog = new RobotNetworkDialog(mBaseActivity);
                                            dialog.show();
                                        } else {
                                            ToastUtils.showAddSongError();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.showAddSongError();
                                    }
                                }));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets both time labels to 00:00 and the seek bar to 0 of 0, so nothing can be dragged before
     * preparation.
     */
    private void reset() {
        Date date = new Date();

        date.setTime(0L);
        tvPosition.setText(simpleDateFormat.format(date));
        date.setTime(0L);
        tvTotal.setText(simpleDateFormat.format(date));
        seekBar.setProgress(0);
        seekBar.setMax(0);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_audio_player;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment leaves the foreground.
        dsPlayer.pause();
    }

    private void showUnBindDialog() {
        UnbindDeviceDialog.Builder builder = new UnbindDeviceDialog.Builder(getActivity());
        builder.create().show();
    }

    /**
     * After completion this returns the total duration. Once play has been requested it is at
     * least 1: a current position of 0 gives 1, but 0 if play was never requested.
     */
    public int getPosition() {
        int position = dsPlayer.getCurrentPosition();
        if (completion) {
            position = getTotal();
        }
        if (isPlay) {
            position = Math.max(1, position);
        }
        return position;
    }

    public int getTotal() {
        return dsPlayer.getDuration();
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * The duration sets both the total label and the seek bar maximum. For example, 200000 ms
     * shows "03:20".
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Date date = new Date();
        date.setTime(0L);
        tvPosition.setText(simpleDateFormat.format(date));
        date.setTime(mp.getDuration());
        tvTotal.setText(simpleDateFormat.format(date));
        seekBar.setMax(mp.getDuration());
        layoutPlayerControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onPlayChange(MediaPlayer mp, int action) {
        // 2: started, 4: stopped
        switch (action) {
            case 2:
                btnPlay.setSelected(true);
                break;
            // Any action other than 2 or 4 leaves the button state unchanged.
            case 4:
                btnPlay.setSelected(false);
                break;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Playback resumes only if the player was playing when the drag began. A paused track
        // stays paused at the new position.
        if (oldAction.get() == 2) {
            dsPlayer.start();
            oldAction.set(0);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback is stopped, the display reset and the player prepared again, so the play button
        // can restart the track without recreating the fragment.
        dsPlayer.pause();
        dsPlayer.stop();
        completion = true;

        reset();
        dsPlayer.dsPrepare();
    }

    @Override
    public void onPlayProgressChanged(MediaPlayer mp, int position) {
        Date date = new Date();
        date.setTime(position);
        tvPosition.setText(simpleDateFormat.format(date));
        // Position and seek bar progress are both in milliseconds, matching the maximum set in
        // onPrepared.
        seekBar.setProgress(position);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the label here. Playback progress already updates it in
        // onPlayProgressChanged.
        if (fromUser) {
            Date date = new Date();
            date.setTime(progress);
            tvPosition.setText(simpleDateFormat.format(date));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The action is read before pausing, because the pause would change what getPlayerAction
        // reports.
        oldAction.set(dsPlayer.getPlayerAction());
        dsPlayer.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking to the chosen millisecond position leaves resuming to onSeekComplete.
        dsPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is created in initView, so it is released with the view rather than with the
        // fragment.
        dsPlayer.release();
    }
}
