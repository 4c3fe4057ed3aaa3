/*
 * Builds the combined result page from a SearchResult passed to getInstance, without making a
 * request of its own. showResult clears the sectioned adapter and adds the album, audio, course
 * and article sections in that order. Each section header is wired to the SearchActivity method
 * that switches to that category's paged results. Audio taps go to the activity's music handler
 * and course taps open the course detail screen. When nothing can be shown, the empty view offers
 * a retry that restarts the search in the activity.
 */
package com.cyredex.smart.module.search.multiple;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.search.MultipleSearchAudioResultSection;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.module.search.SearchAlbumResultSection;
import com.cyredex.smart.module.search.SearchArticleResultSection;
import com.cyredex.smart.module.search.SearchCourseResultSection;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.sectioned.SectionedRecyclerViewAdapter;

import pl.droidsonroids.gif.GifImageView;

/**
 * 综合搜索结果：专辑、单曲、课程、文章各显示前几项，点分类头切到对应的分页结果
 */
public class MultipleResultFragment extends BaseFragment implements MultipleResultContract.View {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search_loading)
    GifImageView ivSearchLoading;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    private MultipleResultContract.Presenter mPresenter;
    private SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;
    /**
     * Set directly on the instance rather than stored in the arguments, so a fragment rebuilt by
     * the system starts with null.
     */
    private SearchResult searchResult;

    public static MultipleResultFragment getInstance(SearchResult searchResult) {
        MultipleResultFragment fragment = new MultipleResultFragment();
        fragment.searchResult = searchResult;
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_multiple_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment creates its own presenter here; setPresenter can replace it later.
        mPresenter = new MulitpleResultPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        mRecyclerView.setAdapter(mSectionedRecyclerViewAdapter);
        showResult();
    }

    private void showResult() {
        ivSearchLoading.setVisibility(View.GONE);
        // Clearing first means a repeated call rebuilds the sections instead of adding a second
        // copy.
        mSectionedRecyclerViewAdapter.removeAllSections();
        // 重建后没有结果，显示空布局，点击重新搜索
        if (searchResult == null || !(getActivity() instanceof SearchActivity)) {
            emptyView.showNoData();
            return;
        }
        // Every section and listener below needs this SearchActivity instance, which is why the
        // host type is checked above.
        SearchActivity activity = (SearchActivity) getActivity();

        SearchAlbumResultSection albumSection = new SearchAlbumResultSection(activity, searchResult);
        albumSection.setOnSectionHeadListener(activity::switchToAlbum);
        mSectionedRecyclerViewAdapter.addSection(albumSection);

        // The audio and course sections also receive the adapter itself, unlike the album and
        // article sections.
        MultipleSearchAudioResultSection audioSection = new MultipleSearchAudioResultSection(activity, searchResult, mSectionedRecyclerViewAdapter);
        audioSection.setOnSectionHeadListener(activity::switchToAudio);
        audioSection.setOnSectionItemListener((view, item) ->
                activity.onClickMusic((Music) item, System.currentTimeMillis()));
        mSectionedRecyclerViewAdapter.addSection(audioSection);

        SearchCourseResultSection courseSection = new SearchCourseResultSection(activity, searchResult, mSectionedRecyclerViewAdapter);
        courseSection.setOnSectionHeadListener(activity::switchToCourse);
        courseSection.setOnSectionItemListener((view, item) ->
                CourseDetailActivity.start(activity, ((Course) item).getId()));
        mSectionedRecyclerViewAdapter.addSection(courseSection);

        SearchArticleResultSection articleSection = new SearchArticleResultSection(activity, searchResult);
        articleSection.setOnSectionHeadListener(activity::switchToArticle);
        mSectionedRecyclerViewAdapter.addSection(articleSection);

        // The count covers all four sections, so one non-empty category is enough to show the
        // list.
        if (mSectionedRecyclerViewAdapter.getItemCount() == 0) {
            emptyView.showNoData();
        } else {
            emptyView.showSuccess();
        }
        mSectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.empty_view, R.id.iv_search_loading})
    public void onViewClicked(View view) {
        // Only the empty view acts. A tap on the loading GIF is bound but falls through to the
        // default case, which does nothing.
        switch (view.getId()) {
            case R.id.empty_view:
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).startSearch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(MultipleResultContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
