/*
 * Shows course search results for one keyword in a paged list whose rows show cover, title, intro,
 * fee tag, price and lesson count. onCreate reads the keyword, then initView builds the presenter
 * and the list and requests page 0. Scrolling near the end advances the page and fetches more, and
 * the adapter's error hook repeats the current page request. Each non-empty response is passed to
 * the adapter, finishTask then sets the empty view and refreshes the list, and tapping a row opens
 * that course's detail screen.
 */
package com.cyredex.smart.module.search.coureresult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.CourseSearch;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.helper.EndlessRecyclerOnScrollListener;
import com.cyredex.smart.view.widget.helper.HeaderViewRecyclerAdapter;
import com.cyredex.smart.view.widget.recycler.BaseQuickAdapter2;
import com.cyredex.smart.view.widget.recycler.SmartRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * <p>desc: 搜索 跳转的 课程结果 列表界面
 */
public class CourseResultsFragment extends BaseFragment implements CourseResultContract.View {
    private static final String TAG = "CourseResultsFragment";
    private static final String WORD = "search_word";
    /**
     * Length of a full page. A response with fewer items is taken as the last page, and finishTask
     * uses this value for the refresh range.
     */
    public final static int pageSize = 20;

    @BindView(R.id.recycle)
    SmartRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    LoadingView mEmptyView;

    /**
     * Holds only the most recent non-empty page, not every loaded course; finishTask judges the
     * empty state from this field.
     */
    private List<Course> items;
    private String searchWord;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Zero-based page index, advanced before each load-more request.
     */
    private int pageNum = 0;
    private long timestamp = 0;
    private View loadMoreView;
    private CourseSearchAdapter adapter;
    private CourseResultPresenter presenter;

    public static CourseResultsFragment getInstance(String word) {
        CourseResultsFragment mAlbumResultFragment = new CourseResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WORD, word);
        mAlbumResultFragment.setArguments(bundle);
        return mAlbumResultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through getInstance; otherwise
        // searchWord stays null and null is passed to the search.
        if (getArguments() != null) {
            searchWord = getArguments().getString(WORD);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new CourseResultPresenter(this);
        lazyLoad();
    }

    /**
     * Pending requests are dropped when the view is destroyed, so a result arriving after that
     * never reaches the view.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroyView();
    }

    private void lazyLoad() {
        initRecyclerView();
        // initRecyclerView must run first, because the response handlers use adapter, loadMoreView
        // and mHeaderViewRecyclerAdapter.
        presenter.getCourses(searchWord, pageNum);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_search_result;
    }

    @Override
    public void setPresenter(CourseResultContract.Presenter presenter) {

    }

    @Override
    public void showLoading(String word) {

    }

    @Override
    public void dissmissLoading() {

    }

    @Override
    public void showCourses(Pair<CourseSearch, Map<Long, Integer>> courseResultPair, int pageNum, long timestamp) {
        CourseSearch courseSearch = courseResultPair.first;
        // A null or empty result hands nothing to the adapter; finishTask only settles the view.
        if (courseSearch == null || courseSearch.getItems().isEmpty()) {
            Log.d(TAG, "showAlbums getAlbumResult is null");
            finishTask();
        } else {
            this.timestamp = timestamp;
            items = courseSearch.getItems();
            // A short page is the last one, so the load-more footer is hidden and taken off the
            // wrapping adapter.
            if (items.size() < pageSize) {
                loadMoreView.setVisibility(View.GONE);
                mHeaderViewRecyclerAdapter.removeFootView();
            }
            adapter.addData(items);
            finishTask();
        }
    }

    @Override
    public void getCoursesFail() {
        // Any failure, including one on a later page, switches to the empty view; connectivity
        // decides whether it shows no-data or no-network.
        showEmptyView();
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.showSuccess();
        }
    }

    /**
     * 创建底部刷新的布局
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    protected void finishTask() {
        // While items is still null no page has produced data. The empty view is shown and the
        // footer is left as it is.
        if (items != null) {
            if (items.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            loadMoreView.setVisibility(View.GONE);
            // With pageNum 3 the start is 3*20-20-1 = 39, so 20 rows from position 39 are
            // refreshed. pageNum 0 or 1 gives a negative value and a full refresh.
            if (pageNum * pageSize - pageSize - 1 > 0) {
                mHeaderViewRecyclerAdapter.notifyItemRangeChanged(pageNum * pageSize - pageSize - 1, pageSize);
            } else {
                mHeaderViewRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * 用于初始化RecyclerView
     */
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new CourseSearchAdapter(getActivity());
        // The adapter's retry repeats the request for the current pageNum without changing it.
        adapter.setOnErrorClickListener(() -> {
            presenter.getCourses(searchWord, pageNum);
        });
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        /* 添加尾部 */
        createLoadMoreView();
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The index is advanced before requesting, so the request is for the page after
                // the last one asked for.
                pageNum++;
                presenter.getCourses(searchWord, pageNum);
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Course item = adapter.getItem(position);
            if (item != null) {
                // Only a non-null row opens the detail screen, keyed by the course id.
                CourseDetailActivity.start(getActivity(), item.getId());
            }
        });
    }

    public void showEmptyView() {
        if (NetworkUtils.isConnected()) {
            mEmptyView.showNoData();
        } else {
            // The offline retry casts the host to SearchActivity, so it relies on that host.
            mEmptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getActivity()).startSearch();
                }
            });
        }
    }

    /**
     * Row adapter for courses. As an inner class it uses the fragment's context to load cover
     * images.
     */
    class CourseSearchAdapter extends BaseQuickAdapter2<Course, BaseViewHolder> {

        CourseSearchAdapter(Context context) {
            super(context, R.layout.adapter_search_course);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, Course item) {
            // A null item leaves the row's views as they are.
            if (item == null) {
                return;
            }
            ImageView mImageView = helper.itemView.findViewById(R.id.adapter_search_course_cover);
            GlideImageLoader.loadRoundCircleImage(CourseResultsFragment.this.getContext(), item.getCover(), mImageView, 10, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
            TextView mTvTitle = helper.itemView.findViewById(R.id.adapter_search_course_title);
            mTvTitle.setText(item.getName());
            TextView mTvIntroduce = helper.itemView.findViewById(R.id.adapter_search_course_introduce);
            mTvIntroduce.setText(item.getIntro());

            TextView mTvMark = helper.itemView.findViewById(R.id.adapter_search_course_tv_mark);
            // The fee tag is hidden first and shown only when Fee.showFee accepts the fee, so a
            // reused row never keeps a tag from an earlier course.
            mTvMark.setVisibility(View.GONE);
            if (Fee.showFee(item.getFee())) {
                mTvMark.setVisibility(View.VISIBLE);
                mTvMark.setText(Fee.getFeeString(item.getFee()));
            }

            TextView mTvPrice = helper.itemView.findViewById(R.id.tv_money);
            TextView mTvPriceDesc = helper.itemView.findViewById(R.id.tv_money_desc);
            // A positive price shows the formatted price and its description label. Zero or less
            // shows the free label and hides the description.
            if (item.getPrice() > 0) {
                mTvPriceDesc.setVisibility(View.VISIBLE);
                mTvPrice.setText(StringUtils.getPrice(item.getPrice()));
            } else {
                mTvPriceDesc.setVisibility(View.GONE);
                mTvPrice.setText(R.string.course_price_free);
            }

            TextView mTvLessonCount = helper.itemView.findViewById(R.id.tv_course_count);
            // A lesson count of zero or below always shows as 0节.
            if (item.getLesson_count() > 0) {
                mTvLessonCount.setText(item.getLesson_count() + "节");
            } else {
                mTvLessonCount.setText("0节");
            }
        }
    }
}
