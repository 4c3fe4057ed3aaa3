/*
 * Shows audio search results for one query in a paged list with a load-more footer, a loading
 * animation and an empty or no-network view. initView creates the presenter, reads the query and
 * requests page 0. Scrolling near the end raises the page index and fetches the next page. Each
 * non-empty response is appended to the list that the adapter also holds. A short page removes the
 * footer, and finishTask settles the animation, the empty view and the list refresh after each
 * response.
 */
package com.cyredex.smart.module.search.audioresult;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.AudioResultsAdapter;
import com.cyredex.smart.data.bean.AudioSearch;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.helper.EndlessRecyclerOnScrollListener;
import com.cyredex.smart.view.widget.helper.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Display the Audio result
 */

public class AudioResultsFragment extends BaseFragment implements AudioResultContract.View {
    /**
     * Argument key under which getInstance stores the query and initView reads it back.
     */
    public static final String KEY = "key";
    private static final String TAG = "AudioResultsFragment";

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    LoadingView mEmptyView;

    @BindView(R.id.iv_search_loading)
    GifImageView mLoadingView;

    AudioResultPresenter mPresenter;
    private View loadMoreView;
    private AudioResultsAdapter mAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Zero-based page index; onLoadMore advances it before each further request.
     */
    private int pageNum = 0;

    /**
     * Expected length of a full page. A response with fewer items is taken as the last page, and
     * finishTask uses this value to pick the range to refresh.
     */
    private int pageSize = 20;
    private String searchWord;
    /**
     * This list instance is handed to the adapter at construction and again in updateData. Within
     * this class it is only appended to, so earlier pages stay while new ones arrive.
     */
    private List<Music> audioBeans = new ArrayList<>();
    Map<Long, Integer> playCountMap = new HashMap<>();
    /**
     * Response time of the latest non-empty page, passed along when a track is clicked.
     */
    private long timestamp = 0;

    public static AudioResultsFragment getInstance(String word) {
        AudioResultsFragment mAlbumResultFragment = new AudioResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, word);
        mAlbumResultFragment.setArguments(bundle);
        return mAlbumResultFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new AudioResultPresenter(this);
        // Assumes the fragment was made by getInstance; without arguments getArguments() returns
        // null and this line throws.
        searchWord = getArguments().getString(KEY);
        lazyLoad();
        showSearchAnim();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_album_result;
    }

    @Override
    public void setPresenter(AudioResultContract.Presenter presenter) {

    }

    /**
     * Pending requests are dropped when the view is destroyed, so a result arriving after that
     * never reaches the view.
     */
    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    private void lazyLoad() {
        initRecyclerView();
        // initRecyclerView must run before the request, because every response path uses
        // loadMoreView and the adapters it creates.
        mPresenter.getAudios(searchWord, pageNum);
    }

    /**
     * 用于初始化RecyclerView
     */
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AudioResultsAdapter(mRecyclerView, audioBeans, searchWord, playCountMap, getActivity());
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        /** 添加尾部 */
        createLoadMoreView();

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The index is raised before the request, so the page asked for follows the last
                // one requested. The footer stays visible until finishTask or getAudiosFail hides
                // it.
                pageNum++;
                mPresenter.getAudios(searchWord, pageNum);
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });

        mAdapter.setOnItemClickListener((position, holder) -> {
            // Clicks are forwarded only when the host is SearchActivity, with the item at the
            // clicked position and the latest response time.
            if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).onClickMusic(audioBeans.get(position), timestamp);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAudiosFail() {
        hideSearchAnim();
        // The empty view appears only when nothing has loaded yet, so a failed later page keeps
        // the rows already shown.
        if (audioBeans == null || audioBeans.size() <= 0) {
            showEmptyView();
        }
        loadMoreView.setVisibility(View.GONE);
    }

    protected void finishTask() {
        hideSearchAnim();
        if (audioBeans != null) {
            if (audioBeans.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
        loadMoreView.setVisibility(View.GONE);
        // Refresh range from the page index: pageNum 2 and pageSize 20 give 2*20-20-1 = 19, so 20
        // rows from position 19 are refreshed. pageNum 0 or 1 gives -21 or -1, so the whole list
        // is refreshed.
        if (pageNum * pageSize - pageSize - 1 > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(pageNum * pageSize - pageSize - 1, pageSize);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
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

    private void showSearchAnim() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideSearchAnim() {
        // The null check is needed because the bound views are set to null when the bindings are
        // cleared.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        // Connectivity decides the empty state. When connected, the search simply found nothing.
        // When offline, a no-network state is shown whose retry asks the host, cast to
        // SearchActivity, to search again.
        if (NetworkUtils.isConnected()) {
            mEmptyView.showNoData();
        } else {
            mEmptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getActivity()).startSearch();
                }
            });
        }
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.showSuccess();
        }
    }

    @Override
    public void showLoading(String audioSpeaild) {

    }

    @Override
    public void dissmissLoading() {
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showAudios(Pair<AudioSearch, Map<Long, Integer>> audioSearchMusicPair, final int pageNum, long timestamp) {
        AudioSearch audioSearch = audioSearchMusicPair.first;
        // A null or empty result appends nothing; finishTask only settles the view state.
        if (audioSearch == null || audioSearch.getItems().isEmpty()) {
            Log.e(TAG, "showAlbums getAlbumResult is null");
            finishTask();
        } else {
            this.timestamp = timestamp;
            List<Music> tempList = audioSearch.getItems();
            // A page shorter than pageSize is the last page, so the footer is hidden and detached
            // from the wrapping adapter.
            if (tempList.size() < pageSize) {
                loadMoreView.setVisibility(View.GONE);
                mHeaderViewRecyclerAdapter.removeFootView();
            }
            // Replaces the count map with the one from the response; the adapter receives both the
            // map and the list through updateData.
            playCountMap = audioSearchMusicPair.second;
            audioBeans.addAll(tempList);
            mAdapter.updateData(playCountMap, audioBeans);
            // finishTask reads the field pageNum, not the parameter of the same name.
            finishTask();
        }
    }
}
