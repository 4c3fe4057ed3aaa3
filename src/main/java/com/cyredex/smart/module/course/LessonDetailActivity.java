/*
 * Shows one lesson. The intent's Lesson supplies the title and an introduction page for the web
 * view, and its type chooses an audio or a video player fragment for the container. The activity
 * itself reworks the container, toolbar and window flags when the orientation changes. On back in
 * portrait it reads the player's position and duration and returns them as a StudyItem result.
 * Unless the lesson was opened for an audition, it also posts that item to the server before
 * finishing.
 */
package com.cyredex.smart.module.course;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.gyf.barlibrary.ImmersionBar;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.request.StudyItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.widget.media.VideoScreenMode;
import com.cyredex.smart.view.widget.webview.SmartWebView;

import io.reactivex.functions.Consumer;

/**
 * 课程详情
 */
public class LessonDetailActivity extends XFragmentActivity {

    /**
     * Read from the "Lesson" extra in init. It is null when the caller passed none, and then no
     * page or player is loaded.
     */
    private Lesson lesson;
    private static final String BUNDLE_FROM_TYPE = "FromType";


    /**
     * Values carried in the fromType extra. Only historyType and auditionType are compared below,
     * so any other int behaves like defaultType.
     */
    public @interface FromType {
        /**
         * 默认，新课程播放
         */
        int defaultType = 0;
        /**
         * 历史游览记录
         */
        int historyType = 1;
        /**
         * 课程详情试听播放
         */
        int auditionType = 2;
    }

    @BindView(R.id.fragment_lesson_detail_fragment_container)
    FrameLayout layoutContainer;
    @BindView(R.id.fragment_lesson_detail_web)
    SmartWebView webView;
    /**
     * The player fragment added in init. It stays null when the lesson is missing or its type is
     * neither 1 nor 2. onBackPressed reads progress from it through instanceof checks.
     */
    Fragment fragment = null;

    @FromType
    private int fromType = 0;

    /**
     * init reads the extras back under the same keys, so the key strings must stay in step with
     * it.
     */
    public static void start(Activity activity, Lesson lesson, @FromType int fromType) {
        Intent intent = new Intent(activity, LessonDetailActivity.class);
        intent.putExtra("Lesson", lesson);
        intent.putExtra(BUNDLE_FROM_TYPE, fromType);
        activity.startActivity(intent);
    }

    /**
     * Takes the same extras as the other start. This overload lets the caller receive the
     * StudyItem that onBackPressed sets as the result.
     */
    public static void start(Activity activity, Lesson lesson, @FromType int fromType, int requestCode) {
        Intent intent = new Intent(activity, LessonDetailActivity.class);
        intent.putExtra("Lesson", lesson);
        intent.putExtra(BUNDLE_FROM_TYPE, fromType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        lesson = getIntent().getParcelableExtra("Lesson");

        fromType = getIntent().getIntExtra(BUNDLE_FROM_TYPE, 0);
        // The right-hand toolbar text opens the whole course and shows only when the lesson was
        // opened from history.
        tvRight.setVisibility(fromType == FromType.historyType ? View.VISIBLE : View.GONE);

        FragmentTransaction transaction;
        if (lesson != null) {
            tvTitle.setText(lesson.getName());
            webView.loadUrl(lesson.getIntroductionUrl());

            transaction = getSupportFragmentManager().beginTransaction();

            // 1: 音频, 2: 视频
            switch (lesson.getType()) {
                case 1:
                    fragment = AudioPlayerFragment.newInstance(lesson);
                    transaction.replace(R.id.fragment_lesson_detail_fragment_container, fragment);
                    transaction.addToBackStack(null);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state was saved. The cost is that this transaction is not kept in that saved
                    // state.
                    transaction.commitAllowingStateLoss();
                    break;
                case 2:
                    fragment = VideoPlayerFragment.newInstance(lesson);
                    transaction.replace(R.id.fragment_lesson_detail_fragment_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    break;
            }
        }
    }

    @Override
    protected void onRightClick() {
        // Opens the course this lesson belongs to and closes this screen, so going back from the
        // course does not return here.
        CourseDetailActivity.start(LessonDetailActivity.this, lesson.getCourseId());
        finish();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only shrinks a video player to small mode and leaves the activity
        // open; with an audio player it does nothing. super.onBackPressed is never called, so the
        // fragment back-stack entry is not popped; portrait finishes the activity directly.
        int configuration = getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment instanceof VideoPlayerFragment) {
                ((VideoPlayerFragment) fragment).changeScreenMode(VideoScreenMode.Small);
            }
        } else {
            int current = 0;
            int total = 0;
            if (fragment instanceof AudioPlayerFragment) {
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) fragment;
                current = audioPlayerFragment.getPosition();
                total = audioPlayerFragment.getTotal();
            } else if (fragment instanceof VideoPlayerFragment) {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) fragment;
                current = videoPlayerFragment.getPosition();
                total = videoPlayerFragment.getTotal();
            }
            // Progress is reported only when both numbers are positive. A video stopped at 45 of
            // 120 gives STUDYING with progress 45. After completion VideoPlayerFragment returns
            // the duration as the position, so 120 of 120 gives STUDY_END. A lesson that never
            // started reports 0 and just finishes.
            if (current > 0 && total > 0 && lesson != null) {
                int status = current == total ? StudyItem.StudyStatus.STUDY_END : StudyItem.StudyStatus.STUDYING;
                StudyItem item = new StudyItem(lesson.getCategoryId(), lesson.getCourseId(), lesson.getId(), status, lesson.getType(), current);
                Intent intent = new Intent();
                intent.putExtra("StudyItem", item);
                // The result is set before finish, so a caller using the requestCode overload
                // receives it even in audition mode, when no request is sent.
                setResult(RESULT_OK, intent);
                if (fromType == FromType.auditionType) {
                    // 播放试听，不需要发更新的请求
                } else {
                    postStudyItem(item);
                }
            }
            finish();
        }
    }

    /**
     * Sends the progress in the background. The success response is ignored and errors are only
     * logged. The subscription is held in mCompositeDisposable together with the activity's other
     * subscriptions.
     */
    private void postStudyItem(StudyItem item) {
        mCompositeDisposable.add(SmartApiHelper.updateStudy(item)
                .subscribe(new Consumer<Resp<Object>>() {
                    @Override
                    public void accept(Resp<Object> resp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(CourseDetailActivity.class.getName(), throwable.toString());
                    }
                }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int configuration = getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutContainer.setSystemUiVisibility(0);
            // lp and rlLp are the same params object returned by getLayoutParams, so the size set
            // on lp is applied by the setLayoutParams call below.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();

            rlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Places the player container just below the toolbar. The toolbar must already be
            // measured, or this margin is 0.
            rlLp.topMargin = toolbar.getMeasuredHeight();

            layoutContainer.setLayoutParams(rlLp);

            setToolbarStyle(STYLE_WHITE);

            if (hasRightText()) {
                // Restores the rule from init: the right text is visible only for history entries.
                tvRight.setVisibility(fromType == FromType.historyType ? View.VISIBLE : View.GONE);
            }

            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .init();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // VideoPlayerFragment uses the same flag value in landscape, and the portrait branch
            // resets it to 0.
            layoutContainer.setSystemUiVisibility(5894);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();

            rlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The container fills the whole window with no toolbar offset, because the toolbar is
            // hidden below.
            rlLp.topMargin = 0;
            layoutContainer.setLayoutParams(rlLp);

            setToolbarStyle(STYLE_HIDE);

            if (hasRightText()) {
                tvRight.setVisibility(View.GONE);
            }

            // fitsSystemWindows is turned off here and turned back on in the portrait branch.
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .init();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the container and web view ids that the view binding looks up
        // as required.
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected int getRightText() {
        return R.string.course_detail_right_tv;
    }

    @Override
    protected boolean hasRightText() {
        // Always true, so both orientation branches set tvRight; fromType or the orientation then
        // decides its visibility.
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

}
