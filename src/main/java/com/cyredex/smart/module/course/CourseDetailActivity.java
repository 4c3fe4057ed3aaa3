/*
 * Shows one course's detail screen: it loads the course and the user's study record, works out
 * whether the user must pay, and plays the chosen lesson. Video lessons play in the embedded
 * Aliyun player, and audio lessons are handed to the shared LocalPlayer. loadData flattens the
 * course into lessonList, and loadEnd then calls updateVipStatus, which sets isShowPay, draws the
 * pay panel and fills the views through refresh. isShowPay, course, lessonList and currentLesson
 * are shared by the click handlers, requestResource, addToPhone and postStudyItem, which all
 * branch on HIDE_PAY. Pay results and returns from PayActivity re-check the paid flag through
 * checkPay.
 */
package com.cyredex.smart.module.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elnovex.shop.net.Resp;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.cyredex.common.utils.ScreenUtil;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.PlayInfo;
import com.cyredex.smart.data.bean.StudyLessonItem;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.SmartDatabase;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.request.StudyItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.course.adapter.CourseLessonAdapter;
import com.cyredex.smart.module.playList.PayState;
import com.cyredex.smart.module.vip.BottomDialogFragment;
import com.cyredex.smart.module.vip.BuyVipActivity;
import com.cyredex.smart.module.vip.PayActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.dialog.FamilyInformDialogFragment;
import com.cyredex.smart.view.dialog.UnPayDialog;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.RobotNetworkDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;
import com.cyredex.smart.view.widget.media.ViewAction;
import com.cyredex.smart.view.widget.media.VideoScreenMode;
import com.cyredex.smart.view.widget.webview.SmartWebView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CourseDetailActivity extends XFragmentActivity
        implements PayState.StateChanged, OnPlayEventListener {

    /**
     * Possible values of isShowPay. HIDE_PAY means every lesson plays freely. The other three pick
     * which purchase panel showPayPlane displays.
     */
    private static final int SHOW_PAY = 1;
    private static final int SHOW_VIP_NO_FEE = 2;
    private static final int HIDE_PAY = 3;
    private static final int SHOW_VIP_NO_FEE_THREE = 4;
    /**
     * Request code passed to PayActivity.startForResult; onActivityResult re-checks payment when
     * it comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_PAY = 18;
    private static final int REQUEST_CODE_LESSON = 19;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.img_video_play)
    ImageView imgVideoPlay;
    /**
     * Course to load, read from the "course_id" extra; 0 when the extra is absent.
     */
    private long courseId = 0;
    /**
     * Lesson to open once loading finishes; 0 (no "lesson_id" extra) means nothing opens
     * automatically.
     */
    private long lessonId;
    /**
     * Stays null until the course response arrives; loadEnd treats null as a failed load and
     * offers a retry.
     */
    private Course course = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.fragment_course_detail_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_course_detail_tv_tag)
    QMUIFloatLayout tvTag;
    @BindView(R.id.fragment_course_detail_webview_introduce)
    SmartWebView webViewIntroduce;// 课程介绍
    @BindView(R.id.fragment_course_detail_image_ad)
    ImageView imageAd;
    @BindView(R.id.fragment_course_detail_ad_video_player)
    AliVideoPlayerView aliVideoPlayerView;
    @BindView(R.id.progress_video_play)
    ProgressBar progressVideoPlay;
    @BindView(R.id.fragment_course_detail_lesson_list)
    RecyclerView listLesson;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.fragment_course_detail_tv_name)
    TextView tvName;
    @BindView(R.id.fragment_course_detail_tv_listen)
    TextView tvListen;
    @BindView(R.id.fragment_course_detail_tv_price_vip)
    TextView tvPriceVip;
    @BindView(R.id.fragment_course_detail_tv_price)
    TextView tvPrice;
    @BindView(R.id.fragment_course_detail_tv_label)
    TextView tvLabel;
    @BindView(R.id.fragment_course_detail_layout_pay)
    ConstraintLayout layoutPay;
    @BindView(R.id.fragment_course_detail_tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_vip_tag)
    TextView tvVipTag;
    @BindView(R.id.layout_vip_no_fee)
    LinearLayout layoutVipNoFee;
    @BindView(R.id.tv_vip_no_fee_sure)
    TextView tvVipNoFeeSure;
    @BindView(R.id.tv_vip_no_fee_price)
    TextView tvVipNoFeePrice;
    @BindView(R.id.layout_full_screen)
    FrameLayout layoutFullScreen;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.tv_add_to_robot)
    TextView tvAddToRobot;
    /**
     * Starts at SHOW_PAY. queryIsShowPay and updateVipStatus leave it unchanged in cases they
     * don't match, so the previous value carries over there.
     */
    private int isShowPay = SHOW_PAY; // 是否需要支付，
    /**
     * Flattened lessons of the course, or of all its child courses in order; positions here match
     * adapter positions and the indexes used by requestResource.
     */
    private List<Lesson> lessonList = new ArrayList<>();
    private CourseLessonAdapter courseLessonAdapter;
    /**
     * Lesson last chosen for playback; postStudyItem reports against it, and requestResource
     * compares it to skip restarting the same video.
     */
    private Lesson currentLesson;
    private PayState payState;
    /**
     * Created on first use in onSuccess and reused for every later "701" response.
     */
    private RobotNetworkDialog baseDialog;

    /**
     * Opens the screen for a course without auto-playing any lesson.
     */
    public static void start(Context context, long courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen and, once data loads, switches to the lesson tab and tries to play lessonId
     * (see loadEnd).
     */
    public static void start(Context context, long courseId, long lessonId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lesson_id", lessonId);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // Registers for LocalPlayer events so the lesson list redraws on track or status changes;
        // onDestroy removes the listener again.
        LocalPlayer.getInstance().addPlayEventListener(this);
        initToolbar();
        init();
    }

    private void initToolbar() {
        // Pads the custom toolbar under the status bar; hasNeedInitBar and hasToolbar return
        // false, so the base class sets up neither.
        ImmersionBar.with(this).titleBar(toolbar).init();
        ActionBar supportActionBar = getSupportActionBar();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sizes the header image and the video frame to full screen width at a 360:192 ratio, e.g.
     * width 1080 gives height 1080*192/360 = 576. Both views receive the same LayoutParams object.
     */
    private void setImgHeader() {
        ViewGroup.LayoutParams params = imageAd.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(this);
        params.height = params.width * 192 / 360;
        imageAd.setLayoutParams(params);
        layoutVideo.setLayoutParams(params);
    }

    protected void init() {
        setImgHeader();
        // Extras are read before loadData so the requests and loadEnd see the right ids.
        courseId = getIntent().getLongExtra("course_id", 0);
        lessonId = getIntent().getLongExtra("lesson_id", 0);
        loadData();
        payState = new PayState();
        payState.setOnStateListener(this, this);
        // Tab 0 shows the introduction web page inside the scroll view; any other tab hides it and
        // shows the lesson list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    webViewIntroduce.setVisibility(View.VISIBLE);
                    nestedScrollview.setVisibility(View.VISIBLE);
                    listLesson.setVisibility(View.GONE);
                } else {
                    nestedScrollview.setVisibility(View.GONE);
                    webViewIntroduce.setVisibility(View.GONE);
                    listLesson.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        courseLessonAdapter = new CourseLessonAdapter();
        // A lesson may play when the course is paid, the lesson allows audition, or the user has
        // full access (HIDE_PAY); otherwise the must-pay dialog is shown. Each allowed click
        // writes a CourseRecord to the local database before playback starts.
        courseLessonAdapter.setOnItemClickListener((adapter, view, position) -> {
            Lesson lesson = courseLessonAdapter.getItem(position);
            if (lesson == null) {
                return;
            }
            boolean needPay;
            // course is set here because the adapter only gets lessons from refresh, after the
            // course has loaded.
            if (course.isPaid() || lesson.canAudition() || isShowPay == HIDE_PAY) {
                needPay = false;
            } else {
                needPay = true;
            }
            boolean tryPlay = lesson.canAudition() && isShowPay != HIDE_PAY;
            if (needPay) {
                showMustPayDialog();
                return;
            }
            CourseRecord courseRecord = new CourseRecord();
            courseRecord.setCourseId(course.getId());
            courseRecord.setCourseName(course.getName());
            courseRecord.setLessonId(lesson.getId());
            courseRecord.setLessonName(lesson.getName());
            courseRecord.setSync(System.currentTimeMillis());
            courseRecord.setType(lesson.getType());
            courseRecord.setDuration(lesson.getDuration());
            courseRecord.setPlayCount(lesson.getPlayCount());
            SmartDatabase.getInstance().courseRecordDao().insert(courseRecord);
            requestResource(position);
        });
        listLesson.setLayoutManager(new LinearLayoutManager(this));
        listLesson.setAdapter(courseLessonAdapter);

        // On completion the player is reset to the same PlayInfo with auto-play off, so it sits
        // ready to replay. Progress is posted with position equal to duration, which postStudyItem
        // marks as finished.
        aliVideoPlayerView.setOutCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                PlayInfo info = aliVideoPlayerView.getPlayInfo();
                aliVideoPlayerView.setAutoPlay(false);
                aliVideoPlayerView.setPlayInfo(info);
                postStudyItem(aliVideoPlayerView.getDuration(), aliVideoPlayerView.getDuration());
            }
        });
        aliVideoPlayerView.setOutStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                // A stop reports how far the user got, so the server records the lesson as in
                // progress unless it was within the end margin.
                postStudyItem(aliVideoPlayerView.getCurrentPosition(), aliVideoPlayerView.getDuration());
            }
        });
        aliVideoPlayerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tells the adapter which row's video is paused (-1 when playing) so the list can reflect
        // the player state.
        aliVideoPlayerView.setOnPauseListener(new AliVideoPlayerView.OnPauseListener() {
            @Override
            public void onPaused(boolean isPause) {
                if (courseLessonAdapter != null) {
                    courseLessonAdapter.setVideoPause(isPause ? lessonList.indexOf(currentLesson) : -1);
                    courseLessonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs the course request and the study-record request one after the other. Because errors are
     * delayed, a failing course request still lets the study record arrive, and loadEnd runs in
     * either case, on error or on completion.
     */
    public void loadData() {
        loadingView.showLoading();
        mCompositeDisposable.add(Flowable.concatArrayDelayError(
                SmartApiHelper.getCourse(courseId),
                SmartApiHelper.getStudyRecord(courseId))
                .subscribe(resp -> {
                    // The single subscriber tells the two responses apart by their data type: a
                    // Course, or a List of StudyLessonItem.
                    if (resp.getData() != null && resp.getData() instanceof Course && resp.isSuccess()) {
                        lessonList.clear();
                        course = (Course) resp.getData();
                        // Stores the server time of the response on the course; later VIP validity
                        // checks use it instead of the device clock.
                        course.setMils(resp.getTime());

                        // Child courses take precedence: when present, their lessons are
                        // concatenated in order and the course's own lesson list is ignored.
                        if (course.getChildren() != null && course.getChildren().size() > 0) {
                            for (Course child : course.getChildren()) {
                                lessonList.addAll(child.getLessons());
                            }
                        } else if (course.getLessons() != null && course.getLessons().size() > 0) {
                            lessonList.addAll(course.getLessons());
                        }
                    }
                    // Studied flags come from the server only for users with full access.
                    // queryIsShowPay runs here and also updates isShowPay, so its order with this
                    // response matters. The course response is handled first, which sets course
                    // before this check runs.
                    if (resp.getData() != null && resp.getData() instanceof List && resp.isSuccess()
                            && ((List<?>) resp.getData()).size() > 0
                            && (((List<?>) resp.getData()).get(0) instanceof StudyLessonItem)
                            && queryIsShowPay(course.getMils()) == HIDE_PAY) {
                        // Nested scan marks each lesson whose id appears as a resId in the record;
                        // cost is lessons × record items.
                        for (Lesson lesson : lessonList) {
                            for (StudyLessonItem item : (List<StudyLessonItem>) resp.getData()) {
                                if (lesson.getId() == item.getResId()) {
                                    lesson.setStudied(1);
                                }
                            }
                        }
                    }
                }, throwable -> loadEnd(), CourseDetailActivity.this::loadEnd));
    }

    /**
     * Called once both requests end, successfully or not; course decides between the content view
     * and the no-network view.
     */
    private void loadEnd() {
        if (course != null) {
            loadingView.showSuccess();
            // Fills the views asynchronously; the auto-open below relies on the synchronous
            // queryIsShowPay instead, because the VIP stream may not have answered yet.
            updateVipStatus(true, course.getMils());
            // Every lesson whose id equals lessonId switches to the lesson tab, then plays, or
            // shows the must-pay dialog when payment is needed and the lesson can't be auditioned.
            if (lessonId != 0 && lessonList.size() > 0) {
                for (int i = 0; i < lessonList.size(); i++) {
                    if (lessonList.get(i).getId() == lessonId) {
                        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                        if (queryIsShowPay(course.getMils()) == HIDE_PAY) {
                            requestResource(i);
                        } else {
                            if (lessonList.get(i).canAudition()) {
                                requestResource(i);
                            } else {
                                showMustPayDialog();
                            }
                        }
                    }
                }
            }
        } else {
            // The retry listener reruns the whole load, including both requests.
            loadingView.showNoNet(v -> loadData());
        }
    }

    /**
     * Re-fetches the course after a payment. Only when the paid flag changed for the same course
     * does it copy the flag and recompute the pay state, with the new response's server time and
     * without rebuilding the views.
     */
    private void checkPay() {
        mCompositeDisposable.add(SmartApiHelper.getCourse(courseId)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        Course course = resp.getData();
                        if (course.getId() == this.course.getId()) {
                            if (course.isPaid() != this.course.isPaid()) {
                                this.course.setPaid(course.getPaid());
                                updateVipStatus(false, resp.getTime());
                            }
                        }
                    }
                }, throwable -> {
                    Log.e(CourseDetailActivity.class.getName(), throwable.toString());
                }));
    }

    /**
     * Fills every view from course and lessonList, then hands the pay flag, the course and the
     * lessons to the adapter.
     */
    private void refresh() {
        tvName.setText(course.getName());
        tvLabel.setVisibility(TextUtils.isEmpty(course.getLabels()) ? View.GONE : View.VISIBLE);
        tvLabel.setText(course.getLabels());
        tvTitle.setText(course.getName());
        tvIntro.setText(course.getIntro());
        // The header image bypasses both Glide caches, so it is fetched again each time.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        GlideImageLoader.loader(this, options.skipMemoryCache(true).centerCrop().dontAnimate(),
                course.getAdContentUrl(), imageAd);
        // The play overlay appears only when the first lesson is a video, which keeps
        // requestResource(0) from the overlay on a non-empty list.
        if (!lessonList.isEmpty() && lessonList.get(0).isVideo()) {
            imgVideoPlay.setVisibility(View.VISIBLE);
        }

        // At most three tags are inflated into the float layout, which is limited to one line; an
        // empty tag string hides the area but keeps its space (INVISIBLE).
        if (TextUtils.isEmpty(course.getTags())) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            String[] labels = course.tagSplit();
            tvTag.setMaxLines(1);
            for (int i = 0; i < labels.length && i < 3; i++) {
                TextView tvTag = (TextView) getLayoutInflater()
                        .inflate(R.layout.layout_resource_tag, null, false);
                tvTag.setText(labels[i]);
                this.tvTag.addView(tvTag);
            }
        }
        String listen = String.format(Locale.getDefault(), "%d人加入学习", course.getPlayCount());
        tvListen.setText(listen);
        // Prices are stored in cents and shown divided by 100, e.g. 1990 becomes 19.9 formatted
        // through the string resource.
        String vip = String.format(getString(R.string.course_vip_price),
                (float) course.getVipPrice() / 100);
        tvPriceVip.setText(vip);
        String price = String.format(getString(R.string.course_price),
                (float) course.getPrice() / 100);
        tvPrice.setText(price);
        // The regular price is struck through to set it against the VIP price.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The intro page is always loaded from the network, over a transparent background.
        webViewIntroduce.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewIntroduce.setBackgroundColor(0);
        webViewIntroduce.loadUrl(course.getIntroduceUrl());
        courseLessonAdapter.setPay(isShowPay == HIDE_PAY);
        courseLessonAdapter.setCourse(course);
        courseLessonAdapter.setNewData(lessonList);
    }

    /**
     * Shows the panel matching isShowPay. Both no-fee states share one layout and differ only in
     * the confirm text; the three-day case is the one that also opens the trial dialog when
     * tapped.
     */
    private void showPayPlane() {
        switch (isShowPay) {
            case HIDE_PAY:
                layoutPay.setVisibility(View.GONE);
                layoutVipNoFee.setVisibility(View.GONE);
                tvListen.setVisibility(View.GONE);
                // With full access and an audio first lesson, the quick control and the
                // add-to-robot button appear; for video courses the button is hidden.
                if (lessonList != null && lessonList.size() > 0) {
                    if (lessonList.get(0).isAudio()) {
                        showQuickControl(true);
                        tvAddToRobot.setVisibility(View.VISIBLE);
                    } else {
                        tvAddToRobot.setVisibility(View.GONE);
                    }
                }
                break;
            case SHOW_PAY:
                layoutPay.setVisibility(View.VISIBLE);
                layoutVipNoFee.setVisibility(View.GONE);
                break;
            case SHOW_VIP_NO_FEE:
                layoutPay.setVisibility(View.GONE);
                layoutVipNoFee.setVisibility(View.VISIBLE);
                tvVipNoFeeSure.setText(getString(R.string.course_vip_no_fee));
                tvVipNoFeePrice.setText(String.format(getString(R.string.course_vip_no_fee_price),
                        (float) course.getPrice() / 100));
                break;

            case SHOW_VIP_NO_FEE_THREE:
                layoutPay.setVisibility(View.GONE);
                layoutVipNoFee.setVisibility(View.VISIBLE);
                tvVipNoFeeSure.setText(getString(R.string.course_vip_no_fee_three)); // 使用会员三天免费
                tvVipNoFeePrice.setText(String.format(getString(R.string.course_vip_no_fee_price),
                        (float) course.getPrice() / 100));
                break;
        }
        // Keeps the adapter's pay flag in step whenever the panel is redrawn, e.g. after a
        // configuration change.
        courseLessonAdapter.setPay(isShowPay == HIDE_PAY);
    }

    /**
     * 根据课程收费类型和给定时间的会员状态计算支付状态
     */
    private int queryIsShowPay(long mils) {
        // Fee types 0 and 1, or a course already bought, always grant full access. Type 2 grants
        // it to valid VIPs and otherwise offers the three-day trial (no VIP record) or the VIP
        // upsell. Type 3 grants it when the price is 0, or when the VIP price is 0 and the VIP is
        // valid. For example, fee 3 with price 990, VIP price 0 and a valid VIP gives HIDE_PAY.
        // Type 3 in other cases, and any other fee value, keep the current isShowPay.
        if (course.isPaid() || course.getFee() == 1 || course.getFee() == 0) {
            isShowPay = HIDE_PAY;
        } else {
            // Uses the locally cached VIP info synchronously, unlike updateVipStatus, which waits
            // for the VIP stream.
            VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
            boolean isVaild = vipInfo.isVipVaild(mils);
            if (course.getFee() == 2) {
                if (vipInfo.isVipVaild(mils)) {
                    isShowPay = HIDE_PAY;
                } else {
                    if (vipInfo.isNoVip()) {
                        isShowPay = SHOW_VIP_NO_FEE_THREE;
                    } else {
                        isShowPay = SHOW_VIP_NO_FEE;
                    }
                }
            }
            if (course.getFee() == 3) {
                if (course.getVipPrice() == 0 && isVaild) {
                    isShowPay = HIDE_PAY;
                }
                if (course.getPrice() == 0) {
                    isShowPay = HIDE_PAY;
                }
            }
        }
        return isShowPay;
    }

    /**
     * Same decision as queryIsShowPay, but uses VIP info from the data source's stream, loaded on
     * the io scheduler and handled on the main thread so the views can be touched. It then redraws
     * the pay panel and, when refreshUi is set, all course views. Stream errors are only logged.
     */
    public void updateVipStatus(boolean refreshUi, long mils) {
        mCompositeDisposable.add(DataSource.providerVipDataSource().vipInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipInfo -> {
                    if (course.isPaid() || course.getFee() == 1 || course.getFee() == 0) {
                        isShowPay = HIDE_PAY;
                    } else {
                        boolean isVaild = vipInfo.isVipVaild(mils);
                        if (course.getFee() == 2) {
                            if (isVaild) {
                                isShowPay = HIDE_PAY;
                            } else {
                                if (vipInfo.isNoVip()) {
                                    isShowPay = SHOW_VIP_NO_FEE_THREE;
                                } else {
                                    isShowPay = SHOW_VIP_NO_FEE;
                                }
                            }
                        }
                        if (course.getFee() == 3) {
                            if (course.getVipPrice() == 0 && isVaild) {
                                isShowPay = HIDE_PAY;
                            }
                            if (course.getPrice() == 0) {
                                isShowPay = HIDE_PAY;
                            }
                        }
                    }
                    // The pay panel is drawn before refresh so the adapter receives the final pay
                    // flag.
                    showPayPlane();
                    if (refreshUi) {
                        refresh();
                    }
                }, throwable -> Log.v("tag", "")));
    }

    /**
     * Offers the three-day trial; the positive button calls tryVip and both buttons close the
     * dialog.
     */
    public void showExpDiaog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_exp_dialog, null);
        builder.setContentView(view);
        builder.setMessage("恭喜你获得新用户免费试用3天机会 3天后即将过期");
        builder.setPositiveButton("确认开通", dialogButtonClickListener1);
        builder.setNegativeButton("取消", dialogButtonClickListener1);
        builder.create().show();
    }

    private DialogInterface.OnClickListener dialogButtonClickListener1 = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                tryVip();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    };


    /**
     * Requests the trial membership. On success the VIP info is synced again; whether this screen
     * redraws depends on the VIP stream updateVipStatus subscribed to. Errors are ignored.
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
                }, throwable -> {

                }));
    }

    @OnClick({R.id.tv_vip_no_fee_price,
            R.id.tv_vip_no_fee_sure,
            R.id.fragment_course_detail_btn_pay,
            R.id.img_video_play,
            R.id.tv_add_to_robot})
    public void onClickFragmentCourseDetail(View view) {
        switch (view.getId()) {
            // A valid VIP pays for the course alone in PayActivity. Other users get a bottom sheet
            // whose order holds the course plus a second OrderItem(0).
            case R.id.fragment_course_detail_btn_pay:
                if (null == course) {
                    return;
                }
                // Validity is checked against the server time stored with the course, not the
                // device clock.
                VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();
                if (vipInfo.isVipVaild(course.getMils())) {
                    ArrayList<OrderItem> list = new ArrayList<>();
                    list.add(new OrderItem(courseId, 1));
                    PayActivity.startForResult(this, REQUEST_CODE_PAY,
                            PayActivity.build(list, course));
                } else {
                    ArrayList<OrderItem> list = new ArrayList<>();
                    list.add(new OrderItem(courseId, 1));
                    list.add(new OrderItem(0));
                    BottomDialogFragment.getNewInstance(BottomDialogFragment.build(list, course))
                            .show(getSupportFragmentManager(), "course");
                }
                break;
            // Buys the course at its regular price, with the payment result returned through
            // REQUEST_CODE_PAY.
            case R.id.tv_vip_no_fee_price:
                ArrayList<OrderItem> list = new ArrayList<>();
                list.add(new OrderItem(courseId, 1));
                PayActivity.startForResult(this, REQUEST_CODE_PAY,
                        PayActivity.build(list, course));
                break;
            // The same button opens the trial dialog in the three-day state, and the VIP purchase
            // screen otherwise.
            case R.id.tv_vip_no_fee_sure:
                if (isShowPay == SHOW_VIP_NO_FEE_THREE) {
                    showExpDiaog();
                } else {
                    BuyVipActivity.start(this);
                }
                break;
            case R.id.img_video_play:
                requestResource(0);
                break;
            case R.id.tv_add_to_robot:
                addToRobot();
                break;
        }
    }

    /**
     * Chooses and starts a lesson. Tapping the video that is already current does nothing, and a
     * different choice pauses that video first. Without full access, a lesson that can't be
     * auditioned is replaced by the first one that can: for lessons [A locked, B audition], index
     * 0 plays B at index 1. If none can be auditioned, the must-pay dialog is shown.
     */
    private void requestResource(int index) {
        if (currentLesson != null) {
            if (currentLesson.isVideo()) {
                if (lessonList.indexOf(currentLesson) == index) {
                    return;
                }
                aliVideoPlayerView.pause();
            }
        }
        if (isShowPay == HIDE_PAY) {
            currentLesson = lessonList.get(index);
        } else {
            if (!lessonList.get(index).canAudition()) {
                index = -1;
                for (int position = 0; position < lessonList.size(); position++) {
                    if (lessonList.get(position).canAudition()) {
                        currentLesson = lessonList.get(position);
                        index = position;
                        break;
                    }
                }
                if (index < 0) {
                    showMustPayDialog();
                    return;
                }
            } else {
                currentLesson = lessonList.get(index);
            }
        }
        // currentLesson keeps its old value when the fallback chooses nothing new, so null here
        // means no lesson was ever chosen.
        if (currentLesson == null) {
            return;
        }
        if (currentLesson.isVideo()) {
            // Stops audio in LocalPlayer so it never plays over the video, then swaps the header
            // image for the player and shows the loading spinner.
            LocalPlayer.getInstance().stop();
            courseLessonAdapter.setSelectionIndex(index);
            progressVideoPlay.setVisibility(View.VISIBLE);
            aliVideoPlayerView.setVisibility(View.VISIBLE);
            aliVideoPlayerView.setTitle(currentLesson.getName());
            imgVideoPlay.setVisibility(View.GONE);
            imageAd.setVisibility(View.GONE);
            courseLessonAdapter.setSelectionIndex(index);
            // Play info is fetched for each selection; on failure the controls are hidden in their
            // end state and the spinner stays visible.
            mCompositeDisposable.add(SmartApiHelper.getMediaPlayInfo(currentLesson.getCourseId(),
                    String.valueOf(currentLesson.getId()))
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            PlayInfo playInfo = resp.getData();
                            playInfo.setTitle(currentLesson.getName());
                            aliVideoPlayerView.setPlayInfo(playInfo);
                            playAliVideo();
                        } else {
                            aliVideoPlayerView.getMediaControlView().hide(ViewAction.HideType.End);
                        }
                    }, throwable -> {
                        aliVideoPlayerView.getMediaControlView().hide(ViewAction.HideType.End);
                    }));
        } else {
            // Audio lessons go to the phone's music player instead of the embedded video view.
            addToPhone(index);
        }
    }

    /**
     * 立即播放，只负责播放视频
     */
    private void playAliVideo() {
        // A paused, prepared or playing player can start at once; anything else starts from the
        // prepared callback, which also hides the spinner.
        IAliyunVodPlayer.PlayerState state = aliVideoPlayerView.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Paused
                || state == IAliyunVodPlayer.PlayerState.Prepared || aliVideoPlayerView.isPlaying()) {
            progressVideoPlay.setVisibility(View.GONE);
            aliVideoPlayerView.start();
        } else {
            aliVideoPlayerView.setOutPreparedListener(() -> {
                progressVideoPlay.setVisibility(View.GONE);
                aliVideoPlayerView.start();
            });
        }
    }

    /**
     * Reports progress only for positive position and duration with a current lesson. It counts as
     * finished when less than 1000 remains, e.g. duration 300000 and position 299500 leave 500,
     * giving STUDY_END. Reports are sent only with full access, and the response is ignored while
     * errors are logged.
     */
    private void postStudyItem(int curPosition, int duration) {
        if (curPosition > 0 && duration > 0 && currentLesson != null) {
            int studyStatus = duration - curPosition < 1000 ? StudyItem.StudyStatus.STUDY_END : StudyItem.StudyStatus.STUDYING;
            StudyItem studyItem = new StudyItem(currentLesson.getCategoryId(),
                    courseId, currentLesson.getId(),
                    studyStatus, currentLesson.getType(), curPosition);
            if (isShowPay == HIDE_PAY) {
                mCompositeDisposable.add(SmartApiHelper.updateStudy(studyItem)
                        .subscribe(new Consumer<Resp>() {
                            @Override
                            public void accept(Resp resp) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(CourseDetailActivity.class.getName(), throwable.toString());
                            }
                        }));
            }
        }
    }

    /**
     * 从第几个开始播放到哪一个，如果只能单选，就是单个播放结束
     */
    private void addToPhone(int index) {
        // With full access, every lesson is queued and playback starts at index. Otherwise only
        // currentLesson is queued, at position 0. It then opens the music play screen and redraws
        // the list.
        ArrayList<Music> musicList = new ArrayList<>();
        if (isShowPay == HIDE_PAY) {
            for (Lesson lesson : lessonList) {
                musicList.add(lesson.toMusic(course));
            }
            LocalPlayer.playMusics(musicList, index);
        } else {
            musicList.add(currentLesson.toMusic(course));
            LocalPlayer.playMusics(musicList, 0);
        }
        Navigator.navigateToMusicPlay(this, 0);
        courseLessonAdapter.notifyDataSetChanged();
    }

    /**
     * Requires a bound device that supports pushed music. The progress dialog stays up until
     * onSuccess or the error handler closes it. Unbound users see the unbind dialog, and any
     * failure to show it is printed.
     */
    private void addToRobot() {
        if (SyncDataManager.isBind()) {
            if (DataSource.provideDeviceInfoDataSource().notSupportPushMusicToRobot()) {
                ToastUtils.showToast(this, getString(R.string.current_device_not_support_push), Gravity.CENTER, Toast.LENGTH_SHORT);
                return;
            }
            startProgressDialog();
            mCompositeDisposable.add(SmartApiHelper.addFavoriteAlbumAfter(6L, courseId, 0L, true, true, null)
                    .subscribe(this::onSuccess, throwable -> {
                        stopProgressDialog();
                        ToastUtils.showAddSongError();
                    }));
        } else {
            try {
                new UnbindDeviceDialog.Builder(this).create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the add-to-robot response. Success offers a jump to the music play screen with
     * argument 1; code "701" shows the robot network dialog; any other code shows the generic
     * error.
     */
    private void onSuccess(Resp resp) {
        stopProgressDialog();
        if (resp.isSuccess()) {
            FamilyInformDialogFragment dialog = new FamilyInformDialogFragment();
            dialog.setTitle(getString(R.string.course_add_to_robot_success));
            dialog.setCancel(getString(R.string.course_add_to_robot_success_cancel));
            dialog.setSure(getString(R.string.course_add_to_robot_success_sure));
            dialog.setListener(new FamilyInformDialogFragment.OnClickListener() {
                @Override
                public void onClick() {
                    Navigator.navigateToMusicPlay(CourseDetailActivity.this, 1);
                }
            });
            dialog.show(getSupportFragmentManager());
        } else if ("701".equals(resp.getCode())) {
            if (baseDialog == null) {
                baseDialog = new RobotNetworkDialog(this);
            }
            baseDialog.show();
        } else {
            ToastUtils.showAddSongError();
        }
    }

    private void showMustPayDialog() {
        new UnPayDialog().show(getSupportFragmentManager());
    }

    /**
     * Callback from PayState set up in init; a successful payment re-checks the paid flag with the
     * server.
     */
    @Override
    public void onPayResult(boolean success) {
        if (success) {
            checkPay();
        }
    }

    /**
     * State changes are received but no state has an action.
     */
    @Override
    public void onStateChanged(PayState.State state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses the video when the screen leaves the foreground; the null check covers the player
        // released in onBackPressed.
        super.onPause();
        if (null != aliVideoPlayerView) {
            aliVideoPlayerView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns the player to small mode and keeps the screen open.
        // Otherwise the player is destroyed and nulled before the activity finishes.
        if (null != aliVideoPlayerView) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                aliVideoPlayerView.changeScreenMode(VideoScreenMode.Small);
                return;
            }
            aliVideoPlayerView.onDestroy();
            aliVideoPlayerView = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Balances the listener added in init(Bundle) so LocalPlayer stops calling a destroyed
        // activity.
        LocalPlayer.getInstance().removePlayEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                if (resultCode == RESULT_OK) {
                    checkPay();
                }
                break;
            case REQUEST_CODE_LESSON:
                // A result with a non-zero position marks every adapter row with that resId as
                // studied and redraws the list.
                if (resultCode == RESULT_OK && data != null) {
                    StudyItem item = data.getParcelableExtra("StudyItem");
                    if (item.getMsec() == 0) return;
                    for (int i = 0; i < courseLessonAdapter.getItemCount(); i++) {
                        Lesson lesson = courseLessonAdapter.getItem(i);
                        if (lesson != null && lesson.getId() == item.getResId()) {
                            lesson.setStudied(1);
                            courseLessonAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait moves the player back into the header frame, hides the full-screen container
        // and restores the pay panel via showPayPlane. Landscape moves it into the full-screen
        // container with immersive flags and hides both pay panels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutFullScreen.setVisibility(View.GONE);
            layoutFullScreen.removeAllViews();
            layoutVideo.removeAllViews();

            // A view can have only one parent, so the player is detached before addView.
            ViewGroup parent = (ViewGroup) aliVideoPlayerView.getParent();
            if (null != parent) {
                parent.removeView(aliVideoPlayerView);
            }
            layoutVideo.addView(aliVideoPlayerView);
            // 竖屏的时候
            layoutFullScreen.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            showPayPlane();
        } else {
            // A player with no parent is left as is. Otherwise the parent (the header frame) is
            // emptied, which detaches the player before it is re-added.
            ViewGroup viewParent = (ViewGroup) aliVideoPlayerView.getParent();
            if (null == viewParent) {
                return;
            }
            viewParent.removeAllViews();
            layoutFullScreen.addView(aliVideoPlayerView);
            layoutFullScreen.setVisibility(View.VISIBLE);
            layoutFullScreen.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE);
            layoutPay.setVisibility(View.GONE);
            layoutVipNoFee.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the lesson list on track changes so rows re-bind against LocalPlayer's new state.
     */
    @Override
    public void onMusicChanged(Music preMusic, Music newMusic) {
        if (null != courseLessonAdapter) {
            courseLessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same redraw on play status changes, e.g. play to pause.
     */
    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        if (null != courseLessonAdapter) {
            courseLessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected boolean hasNeedInitBar() {
        // False because initToolbar sets up the status bar itself through ImmersionBar.
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onMusicPlayError(Music curMusic, int error, String message) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldMode, LocalPlayer.PlayMode newMode) {

    }
}
