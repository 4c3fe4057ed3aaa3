/*
 * Plays a lesson's video in a player view. newInstance stores the Lesson in the arguments, and
 * onCreate reads it back. initView keeps the screen on, requests the play info for the lesson and
 * hooks up the player listeners. The first-frame and completion listeners set isPlay and
 * completion, which getPosition uses to report at least 1 once playback began and the full
 * duration once it ended. Orientation changes resize the player and switch the window to
 * fullscreen; onPause pauses the player and onDestroyView releases it.
 */
package com.cyredex.smart.module.course;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.PlayInfo;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.SingleBackActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;
import com.cyredex.smart.view.widget.media.VideoScreenMode;
import com.cyredex.smart.view.widget.media.ViewAction;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;

/**
 * 视频播放
 */
public class VideoPlayerFragment extends BaseFragment {

    /**
     * 播放地址
     */
    private static final String PLAY_URL = "PLAY_URL";

    /**
     * 播放控制类型
     */
    private static final String PLAY_CONTROL_STYLE = "PLAY_CONTROL_STYLE";

    /**
     * 即时播放
     */
    private static final String PLAY_IMMEDIATE = "PLAY_IMMEDIATE";

    @BindView(R.id.ali_player2)
    AliVideoPlayerView aliVideoPlayerView;

    /**
     * 时间显示工具
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Set only from the arguments in onCreate; requestResource does nothing while it is null.
     */
    private Lesson lesson = null;
    /**
     * Becomes true at the first rendered frame and is never reset.
     */
    private boolean isPlay = false;
    /**
     * Becomes true when playback completes and is never reset, even if the video is played again.
     */
    private boolean completion = false;

    /**
     * Before the first frame the raw position is returned. Once the first frame has shown, a raw 0
     * becomes 1, so LessonDetailActivity counts the lesson as started. After completion the result
     * is getTotal(), for example 120 of 120, which the activity records as finished.
     */
    public int getPosition() {
        int position = aliVideoPlayerView.getCurrentPosition();
        if (isPlay) {
            position = Math.max(position, 1);
        }
        if (completion) {
            position = getTotal();
        }
        return position;
    }

    public int getTotal() {
        return aliVideoPlayerView.getDuration();
    }

    public static VideoPlayerFragment newInstance(Lesson lesson) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the lesson back under the same "Lesson" key.
        bundle.putParcelable("Lesson", lesson);   //将定义好的bundle值传入fragment
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 屏幕方向监听
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changedVideo();
    }

    /**
     * True for a fixed set of device names, two of which also need a matching manufacturer. On
     * these devices landscape skips the fullscreen window flag and the system UI flags but still
     * enlarges the player.
     */
    protected boolean isStrangePhone() {
        boolean strangePhone = ("mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)));
        Log.d("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    private void changedVideo() {
        // Returns early once onDestroyView has cleared the player, or when the fragment is
        // detached.
        if (aliVideoPlayerView == null || getActivity() == null) {
            return;
        }
        int configuration = getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            aliVideoPlayerView.setSystemUiVisibility(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) aliVideoPlayerView.getLayoutParams();
            // Portrait uses a fixed height from the dimens resources, with full width.
            layoutParams.height = (int) getResources().getDimension(R.dimen.video_mini_height);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isStrangePhone()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                aliVideoPlayerView.setSystemUiVisibility(5894);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) aliVideoPlayerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lesson = getArguments().getParcelable("Lesson");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestResource();

        aliVideoPlayerView.setListenerOutControlViewChanged(new AliVideoPlayerView.OnControlViewChangedListener() {
            @Override
            public void onControlViewChanged(boolean isVisible) {
                // The toolbar changes apply only when the host is a SingleBackActivity. In
                // landscape the toolbar is hidden when the controls appear. It is shown again
                // whenever the controls hide, in either orientation.
                if (getActivity() instanceof SingleBackActivity) {
                    SingleBackActivity activity = ((SingleBackActivity) getActivity());
                    if (isVisible) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            activity.toolbar.setVisibility(View.GONE);
                        }
                    } else {
                        activity.toolbar.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        aliVideoPlayerView.setOutFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                isPlay = true;
            }
        });

        aliVideoPlayerView.setOutPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Ignores a prepared callback that arrives after the host is gone or while it is
                // finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                aliVideoPlayerView.refreshCoverUrl();   // 刷新封面
            }
        });

        aliVideoPlayerView.setOutCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Flags completion for getPosition, then sets the current play info on the view
                // again.
                completion = true;
                PlayInfo playInfo = aliVideoPlayerView.getPlayInfo();
                aliVideoPlayerView.setPlayInfo(playInfo);
            }
        });
    }

    public void changeScreenMode(@VideoScreenMode int targetMode) {
        aliVideoPlayerView.changeScreenMode(targetMode);
    }

    /**
     * 请求播放资源
     */
    private void requestResource() {
        if (lesson == null) {
            return;
        }

        // The lesson id is sent as a string, alongside the course id.
        mCompositeDisposable.add(SmartApiHelper.getMediaPlayInfo(lesson.getCourseId(), String.valueOf(lesson.getId()))
                .subscribe(new Consumer<Resp<PlayInfo>>() {
                    @Override
                    public void accept(Resp<PlayInfo> resp) throws Exception {
                        if (resp.isSuccess()) {
                            PlayInfo info = resp.getData();
                            // The player's title comes from the lesson, not from the server data.
                            info.setTitle(lesson.getName());
                            aliVideoPlayerView.setPlayInfo(info);
                        } else {
                            if (resp.getCode().equals("802")) {  // 未付款
                                mBaseActivity.showShortToast(mBaseActivity.getString(R.string.course_unpaid_tips3));
                            } else {
                                mBaseActivity.showShortToast(resp.getMsg());
                            }
                            // On any unsuccessful response the controls are hidden with End. The
                            // server message or the unpaid tip is the only explanation the user
                            // sees.
                            aliVideoPlayerView.getMediaControlView().hide(ViewAction.HideType.End);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors hide the controls the same way but show no message.
                        aliVideoPlayerView.getMediaControlView().hide(ViewAction.HideType.End);
                    }
                }));
    }

    public boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        mBaseActivity.showShortToast("视频播放失败");
        mBaseActivity.finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        aliVideoPlayerView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (aliVideoPlayerView != null) {
            // After this the field is null, which changedVideo checks for.
            aliVideoPlayerView.onDestroy();
            aliVideoPlayerView = null;
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_video_player;
    }
}
