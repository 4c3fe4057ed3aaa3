/*
 * Shows a compact now-playing bar for whichever player Player.getCurrentPlayer returns, the
 * phone's LocalPlayer or the RobotPlayer. initView subscribes the fragment to both player
 * singletons, and onDestroyView unsubscribes it. Music, status and robot events all lead to
 * updateNowPlayingCard, which reads the current player and picks the default, robot or local look.
 * Clicks on the play control toggle playback on the current player. Clicks on the bar open the
 * full play screen with a mode of 0 or 1 and the stored musicType. The view fields are filled in
 * by QuickControlsFragment_ViewBinding.
 */
package com.cyredex.smart.module.play;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyredex.smart.R;
import com.cyredex.smart.base.RxLazyFragment;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.player.Player;
import com.cyredex.smart.player.RobotPlayer;
import com.cyredex.smart.robot.PlayListEvent;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.utils.Navigator;

public class QuickControlsFragment extends RxLazyFragment implements OnPlayEventListener, RobotPlayer.OnRobotPlayEventListener {
    private static final String TAG = "QuickControlsFragment";

    @BindView(R.id.ll_play_view)
    RelativeLayout viewPlay;
    @BindView(R.id.image_play_control)
    ImageView mPlayPause;
    @BindView(R.id.playbar_info)
    TextView mTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ji)
    ImageView ji;
    @BindView(R.id.iv_sss)
    RelativeLayout ivAlbumRoot;

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }


    /**
     * Passed unchanged to Navigator.navigateToMusicPlay. It stays 0 unless setMusicType is called
     * before the bar is clicked.
     */
    private int musicType;

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_quick_controls;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        // The fragment is registered with both singletons because the current player can be either
        // one. Both registrations are undone in onDestroyView, so the singletons stop calling back
        // into a fragment whose view is gone.
        LocalPlayer.getInstance().addPlayEventListener(this);
        RobotPlayer.getInstance().addRobotPlayEventListener(this);
    }

    @Override
    protected void initData() {
        updateNowPlayingCard();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView tears the view down, so no callback
        // arrives in between and touches the view fields.
        LocalPlayer.getInstance().removePlayEventListener(this);
        RobotPlayer.getInstance().removeRobotPlayEventListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.image_play_control)
    public void onPlayToggleAction(View view) {
        // In the robot branch nothing happens unless SyncDataManager.isBind() is true. That branch
        // uses stop rather than pause and sets the icon at once. The local branch does nothing
        // with an empty play list and sets no icon itself; the card is redrawn when
        // onPlayStatusChanged arrives.
        Player player = Player.getCurrentPlayer();
        if (player.isRobotPlayer()) {
            if (SyncDataManager.isBind()) {
                if (player.isPlaying()) {
                    RobotPlayer.getInstance().stop();
                    mPlayPause.setImageResource(R.drawable.icon_main_play);
                } else {
                    RobotPlayer.getInstance().play();
                    mPlayPause.setImageResource(R.drawable.img_play_pause);
                }
            }
        } else {
            LocalPlayer player1 = LocalPlayer.getInstance();
            if (player1.getPlayList().isEmpty()) {
                return;
            }
            if (player1.isPlaying()) {
                player1.pause();
            } else {
                player1.play();
            }
        }

    }

    @OnClick(R.id.ll_play_view)
    public void startToMusicPlay() {
        // Mode is 0 for an empty play list, 1 for the robot player with a current track, and 0 for
        // the local player with a current track. A non-empty list with no current track opens
        // nothing.
        Player player = Player.getCurrentPlayer();
        if (player.getPlayList().isEmpty()) {
            Navigator.navigateToMusicPlay(getActivity(), 0, musicType, false);
        } else {
            if (player.getCurrentMusic() != null) {
                if (player.isRobotPlayer()) {
                    Navigator.navigateToMusicPlay(getActivity(), 1, musicType, false);
                } else {
                    Navigator.navigateToMusicPlay(getActivity(), 0, musicType, false);
                }
            }
        }

    }

    @Override
    public void onRobotPlayListRefreshed() {
    }

    /**
     * Rebuilds the whole card from the current player's state. A null player leaves the views as
     * they are. A null track, or a robot player that is not bound, falls back to setNormalStatus.
     * For any other case the cover is darkened here before the robot or local branch fills in the
     * details.
     */
    private void updateNowPlayingCard() {
        Player player = Player.getCurrentPlayer();
        if (player == null) {
            return;
        }
        Music music = player.getCurrentMusic();
        if (music == null) {
            setNormalStatus();
            return;
        }
        ivAlbumRoot.setVisibility(View.VISIBLE);
        ivHead.setColorFilter(getResources().getColor(R.color.black_alpha_45));
        if (player.isRobotPlayer()) {
            if (!SyncDataManager.isBind()) {
                setNormalStatus();
                return;
            }
            setRobotPlayStatus(music);
        } else {
            setLocalPlayStatus(music);
        }
    }

    /**
     * An empty or null cover starts no load, so ivHead keeps whatever image it already shows. The
     * ji badge is hidden when the load fails and shown when it succeeds. Returning false lets
     * Glide still apply its own result or fallback image to ivHead.
     */
    private void initMusicIcon(String albumCover) {
        if (!TextUtils.isEmpty(albumCover)) {
            GlideImageLoader.loadRoundCircleImage(getContext(), albumCover, ivHead, 10, R.drawable.ic_quick_controls_default, 0, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ji.setVisibility(View.INVISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ji.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        }

    }

    /**
     * Default look used when nothing is playing. It clears the darkening filter that
     * updateNowPlayingCard sets and shows the default cover and the img_play_stop icon, which is
     * neither the play nor the pause icon.
     */
    private void setNormalStatus() {
        ji.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.quick_control_state_bar_default_tip);
        ivHead.clearColorFilter();
        Glide.with(this).load(R.drawable.ic_quick_controls_default).into(ivHead);
        ivAlbumRoot.setVisibility(View.VISIBLE);
        mPlayPause.setImageResource(R.drawable.img_play_stop);
    }

    /**
     * Shows a plain white cover with the robot badge instead of loading album art; the darkening
     * filter from updateNowPlayingCard still applies. The play icon follows RobotPlayer.isPlaying.
     */
    private void setRobotPlayStatus(Music music) {
        if (music == null) {
            setNormalStatus();
        } else {
            mTitle.setText(music.getName());
            ivHead.setImageDrawable(new ColorDrawable(0xffffffff));
            ji.setVisibility(View.VISIBLE);
            ji.setImageResource(R.drawable.quick_jiqiren);
            mPlayPause.setImageResource(RobotPlayer.getInstance().isPlaying() ? R.drawable.img_play_pause : R.drawable.icon_main_play);
        }
    }

    private void updateRobotPlay(Music music) {
        if (!LocalPlayer.getInstance().getPlayList().isEmpty()) {
            return;
        }
        ivAlbumRoot.setVisibility(View.VISIBLE);
        ivHead.setColorFilter(getResources().getColor(R.color.black_alpha_45));
        mTitle.setText(music.getName());
        ji.setVisibility(View.VISIBLE);
        ji.setImageResource(R.drawable.quick_jiqiren);
        initMusicIcon(music.getAlbumCover());
    }

    /**
     * Shows the phone badge, or the robot badge when the current player is a robot. The album
     * cover is loaded through initMusicIcon. Only Status.Playing shows the pause icon; every other
     * status shows the play icon.
     */
    private void setLocalPlayStatus(Music music) {
        if (music == null) {
            setNormalStatus();
        } else {
            Player player = Player.getCurrentPlayer();
            boolean robotPlayer = player.isRobotPlayer();
            mTitle.setText(music.getName());
            ji.setVisibility(View.VISIBLE);
            ji.setImageResource(robotPlayer ? R.drawable.quick_jiqiren : R.drawable.quick_shouji);
            initMusicIcon(music.getAlbumCover());
            if (robotPlayer) {
                RobotPlayer.Status status = ((RobotPlayer) player).getStatus();
                if (status == RobotPlayer.Status.Playing) {
                    mPlayPause.setImageResource(R.drawable.img_play_pause);
                } else {
                    mPlayPause.setImageResource(R.drawable.icon_main_play);
                }
            } else {
                LocalPlayer.Status status = ((LocalPlayer) player).getStatus();
                if (status == LocalPlayer.Status.Playing) {
                    mPlayPause.setImageResource(R.drawable.img_play_pause);
                } else {
                    mPlayPause.setImageResource(R.drawable.icon_main_play);
                }
            }
        }
    }

    /**
     * The event arguments are ignored. Each of these callbacks redraws from
     * Player.getCurrentPlayer, so the card always matches whichever player is current.
     */
    @Override
    public void onRobotMusicChanged(PlayListEvent playListEvent, Music music) {
        updateNowPlayingCard();
    }

    @Override
    public void onMusicChanged(Music music, Music music1) {
        updateNowPlayingCard();
    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode playMode, LocalPlayer.PlayMode playMode1) {

    }

    @Override
    public void onRobotPlayStatusChanged(RobotPlayer.Status status) {
        updateNowPlayingCard();
    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status status, LocalPlayer.Status status1) {
        updateNowPlayingCard();
    }

    @Override
    public void onProgressChanged(int i) {
    }

    /**
     * Only the title is refreshed on an error; the cover and the play icon keep their previous
     * state.
     */
    @Override
    public void onMusicPlayError(Music music, int code, String msg) {
        mTitle.setText(music.getName());
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }
}
