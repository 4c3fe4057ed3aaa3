/*
 * Lists one kind of study history, chosen by the type argument: type 2 requests studied courses
 * and any other value requests courses in progress. initView reads the type, builds a
 * CourseStudyAdapter with it, wires the click handlers and starts the first load.
 * refreshLocalHistory fetches the list and either appends it to the adapter or shows an error view
 * whose retry loads again. In the in-progress list, the course name and the lesson name are
 * separate tap targets. A lesson tap can fetch the course through loadCourse and then either open
 * a video detail page or start audio playback.
 */
package com.cyredex.smart.module.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.StudyLessonItem;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.persistence.course.history.CourseResourceType;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.course.adapter.CourseStudyAdapter;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyHistoryFragment extends BaseFragment {

    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.fragment_course_study_history_list)
    RecyclerView listHistory;

    private CourseStudyAdapter courseStudyAdapter;
    /**
     * Stays 0 if the fragment has no arguments; refreshLocalHistory then requests courses in
     * progress.
     */
    private int type;

    // type 1 lists courses still being studied, type 2 finished courses
    public static CourseStudyHistoryFragment getInstance(int type) {
        CourseStudyHistoryFragment fragment = new CourseStudyHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_study_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 1 when the bundle has no "type" key.
            type = arguments.getInt("type", 1);
        }
        loadingView.showLoading();
        courseStudyAdapter = new CourseStudyAdapter(type);
        courseStudyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child taps act only in the in-progress list: the course name opens the course,
                // and the lesson name opens the lesson.
                if (courseStudyAdapter.getType() != 1) return;
                StudyLessonItem item = (StudyLessonItem) adapter.getItem(position);
                if (item == null) return;
                switch (view.getId()) {
                    case R.id.adapter_course_study_history_tv_course_name:
                        CourseDetailActivity.start(getContext(), item.getAlbumId());
                        break;
                    case R.id.adapter_course_study_history_tv_lesson_name:
                        // A resource id of 0 gives no lesson to look up, so the tap falls back to
                        // the course detail page.
                        if (item.getResId() == 0) {
                            CourseDetailActivity.start(getContext(), item.getAlbumId());
                        } else {
                            loadCourse(item.getAlbumId(), item.getResId());
                        }
                        break;
                }
            }
        });
        courseStudyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-row taps act only in the finished list, and they open the detail by the
                // item's own id rather than by getAlbumId.
                if (courseStudyAdapter.getType() != 2) return;
                StudyLessonItem item = (StudyLessonItem) adapter.getItem(position);
                if (item == null) return;
                CourseDetailActivity.start(getContext(), item.getId());
            }
        });
        listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        listHistory.setAdapter(courseStudyAdapter);

        refreshLocalHistory();
    }

    private void toAudioOrVideo(Course course, Lesson lesson) {
        // A video opens the course detail focused on that lesson. Any other type becomes a
        // one-track playlist, played from index 0 in the music player.
        if (lesson.getType() == CourseResourceType.VIDEO) {
            CourseDetailActivity.start(getActivity(), course.getId(), lesson.getId());
        } else {
            ArrayList<Music> musics = new ArrayList<>();
            musics.add(lesson.toMusic(course));
            LocalPlayer.playMusics(musics, 0);
            Navigator.navigateToMusicPlay(getActivity(), 0);
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. If the course loads but has no lesson
     * with lessonId, nothing further happens.
     */
    private void loadCourse(long courseId, final long lessonId) {
        startProgressDialog();
        mCompositeDisposable.add(SmartApiHelper.getCourse(courseId).subscribe(new Consumer<Resp<Course>>() {
            @Override
            public void accept(Resp<Course> resp) throws Exception {
                stopProgressDialog();
                if (resp.isSuccess()) {
                    Course data = resp.getData();
                    Lesson byId = data.getLesson(lessonId);
                    if (byId != null) {
                        toAudioOrVideo(data, byId);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                stopProgressDialog();
            }
        }));
    }

    private void refreshLocalHistory() {
        listHistory.setVisibility(View.VISIBLE);
        // Type 2 asks for studied courses and every other type for courses in progress; both calls
        // take the same constant argument.
        Flowable<Resp<List<StudyLessonItem>>> flowable =
                type == 2
                        ? SmartApiHelper.getStudiedCourse(100200000000L)
                        : SmartApiHelper.getStudyingCourse(100200000000L);
        mCompositeDisposable.add(flowable.subscribe(new Consumer<Resp<List<StudyLessonItem>>>() {
            @Override
            public void accept(Resp<List<StudyLessonItem>> resp) throws Exception {
                // An empty or missing list is treated like a failure, so the user sees the error
                // view with its retry rather than an empty list.
                if (resp.isSuccess() && resp.getData() != null && resp.getData().size() > 0) {
                    loadingView.showSuccess();
                    // addData appends to the adapter's list. It runs only when a request succeeds
                    // with at least one item.
                    courseStudyAdapter.addData(resp.getData());
                } else {
                    loadError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadError();
            }
        }));
    }

    private void loadError() {
        // The retry shows the loading state again and repeats refreshLocalHistory with the same
        // type.
        loadingView.showDefaultError(courseStudyAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                refreshLocalHistory();
            }
        });
    }
}
