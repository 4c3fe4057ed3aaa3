/*
 * Shows the course records stored in the local database as a list and turns taps on a row into
 * navigation. Tapping the course name opens the course detail page. Tapping the lesson name
 * fetches the course from the server, finds that lesson, and then either opens the video in the
 * detail page or plays the lesson as a one-item audio queue. Records are read during initView, and
 * an empty or null result switches the loading view to a no-course state. The server request is
 * added to the fragment's composite disposable, and a progress dialog is open while it runs.
 */
package com.cyredex.smart.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.SmartDatabase;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.data.persistence.course.history.CourseResourceType;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.course.CourseCenterActivity;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoHistoryFragment extends BaseFragment {

    @BindView(R.id.fragment_course_video_history_list)
    RecyclerView list;
    @BindView(R.id.loading_view)
    LoadingView  loadingView;

    /**
     * Created in initView before any records are loaded, so the click listener is in place before
     * the first rows appear.
     */
    private AdapterCourseRecord adapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_video_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        list.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new AdapterCourseRecord();
        // Only the two text views registered in convert fire this listener, and the clicked view's
        // id picks the action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseRecord courseRecord = (CourseRecord) adapter.getItem(position);
                // A row with no record at this position does nothing.
                if (courseRecord == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.adapter_course_study_history_tv_course_name:
                        CourseDetailActivity.start(getActivity(), courseRecord.getCourseId());
                        break;

                    case R.id.adapter_course_study_history_tv_lesson_name:
                        loadCourse(courseRecord.getCourseId(), courseRecord.getLessonId());
                        break; // 播放历史课程

                }
            }
        });

        list.setAdapter(adapter);

        // The query runs on the thread that calls initView, so the list is filled before initView
        // returns; the argument is passed to the DAO unchanged.
        List<CourseRecord> data = SmartDatabase.getInstance().courseRecordDao().findAllCourseRecord(2);
        if (data == null || data.size() == 0) {
            loadError();
            return;
        }

        // The success state is shown only when at least one record came back.
        loadingView.showSuccess();
        adapter.setNewData(data);
    }

    /**
     * Lessons of type VIDEO reopen the detail page at that lesson. Any other type is converted to
     * a Music, queued alone and started at index 0, and then the music play screen opens at that
     * same index.
     */
    private void toAudioOrVideo(Course course, Lesson lesson) {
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
     * The progress dialog opens before the request and is closed on every path: success,
     * non-success response, missing lesson or error. Only a successful response that contains the
     * lesson navigates anywhere.
     */
    private void loadCourse(long courseId, final long lessonId) {
        startProgressDialog();
        mCompositeDisposable.add(SmartApiHelper.getCourse(courseId)
                .subscribe(new Consumer<Resp<Course>>() {
                    @Override
                    public void accept(Resp<Course> response) throws Exception {
                        if (response.isSuccess()) {
                            loadingView.showSuccess();
                            Course course = response.getData();
                            // If the lesson id is no longer part of the fetched course, nothing
                            // opens and the user stays on the list.
                            Lesson lesson = course.getLesson(lessonId);
                            if (lesson != null) {
                                toAudioOrVideo(course, lesson);
                            }
                        }
                        // This runs after the navigation call, whatever the response said, so a
                        // failed response also closes the dialog.
                        stopProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only closes the dialog; no message is shown.
                        stopProgressDialog();
                    }
                }));
    }

    /**
     * Binds one CourseRecord per row using the adapter_video_play_history layout.
     */
    final class AdapterCourseRecord extends BaseQuickAdapter<CourseRecord, BaseViewHolder> {

        AdapterCourseRecord() {
            super(R.layout.adapter_video_play_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseRecord item) {
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.adapter_course_study_history_img);
            String cover = item.getCover();
            // Glide is called only when the cover string is non-empty.
            if (!TextUtils.isEmpty(cover)) {
                GlideImageLoader.loader(getContext()
                        , cover
                        , imageView);
            }

            // Registering these ids is what makes onItemChildClick fire for the two text views;
            // other parts of the row are not wired here.
            helper.addOnClickListener(R.id.adapter_course_study_history_tv_course_name);
            helper.addOnClickListener(R.id.adapter_course_study_history_tv_lesson_name);

            ((TextView) helper.itemView.findViewById(R.id.adapter_course_study_history_tv_course_name)).setText(item.getCourseName());
            ((TextView) helper.itemView.findViewById(R.id.adapter_course_study_history_tv_lesson_name)).setText(item.getLessonName());
        }
    }

    /**
     * Replaces the list with the no-course state. Its button opens the course center with a fixed
     * id.
     */
    private void loadError() {
        loadingView.showNoCourse(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseCenterActivity.start(getContext(), 100200000000L);
            }
        });
    }

}
