/*
 * Shows article search results in a paged list with a load-more footer. initView reads the search
 * text, builds the presenter and requests page 0. Each page arrives in showAlbums, is appended to
 * articlesList, and finishTask tells the wrapping HeaderViewRecyclerAdapter which rows are new.
 * Scrolling to the end advances pageNum and requests the next page, and getAlbumsFail steps it
 * back. mEmptyView acts as the loading indicator as well as the empty and offline state.
 */
package com.cyredex.smart.module.search.article;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.ArticleResultsAdapter;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiSearchActivity;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.helper.EndlessRecyclerOnScrollListener;
import com.cyredex.smart.view.widget.helper.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 文章搜索结果展示列表fragment
 */

public class ArticleResultsFragment extends BaseFragment implements ArticleResultContract.View {
    /**
     * Argument key for the search text, written by getInstance and read in initView.
     */
    public static final String KEY = "key";
    public static int pageSize = 20;
    private static final String TAG = "AlbumResultsFragment";

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LoadingView mEmptyView;
    private ArticleResultsAdapter mAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    private String content;
    private AnimationDrawable mAnimationDrawable;

    private View loadMoreView;

    /**
     * Zero-based page index; each request offset is pageNum times the page size.
     */
    private int pageNum = 0;
    /**
     * Count of rows already reported to the adapter, used to notify only the newly appended range.
     */
    private int shownCount = 0;
    /**
     * Accumulates the rows from every page in load order; item clicks index into it by position.
     */
    private List<Album> articlesList = new ArrayList<>();

    ArticleResultPresenter mPresenter;

    public static ArticleResultsFragment getInstance(String content) {
        ArticleResultsFragment articleResultsFragment = new ArticleResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, content);
        articleResultsFragment.setArguments(bundle);
        return articleResultsFragment;
    }

    @Override
    protected void initView(Bundle view) {
        content = getArguments().getString(KEY);
        mPresenter = new ArticleResultPresenter(this);
        lazyLoad();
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

    /**
     * The recycler and its footer must exist before the first request, because handling the reply
     * touches loadMoreView and the header adapter.
     */
    private void lazyLoad() {
        initRecyclerView();
        showSearchAnim();
        mPresenter.getArticleList(content, pageNum);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_album_result;
    }

    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ArticleResultsAdapter(mRecyclerView, articlesList, content);
        // The wrapper lets a footer follow the rows, and all change notifications go to the
        // wrapper, not to mAdapter.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                // The page counter is advanced before the request; getAlbumsFail steps it back
                // when the request fails.
                pageNum++;
                mPresenter.getArticleList(content, pageNum);
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });
        // 文章 跳转到文章详情界面
        mAdapter.setOnItemClickListener((position, holder) -> {
            Album album = articlesList.get(position);
            // 进入文章详情h5界面
            if (EmptyUtils.isNotEmpty(album.getArticleDetailsUrl())) {
                Navigator.navigateToH5ArticleDetails(getActivity(), album.getArticleDetailsUrl(), Objects.requireNonNull(getActivity()).getString(R.string.article_details_title));
            } else {
                ToastUtils.showToast(Objects.requireNonNull(getActivity()).getString(R.string.error_server));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void getAlbumsFail() {
        hideSearchAnim();
        showEmptyView();
        loadMoreView.setVisibility(View.GONE);
        // Stepping back undoes the increment made in onLoadMore, so the next scroll retries the
        // same page, and page 0 stays at 0. Example: loading page 3 fails, pageNum drops to 2, and
        // the next load asks for page 3 again.
        if (pageNum > 0) {
            pageNum--;
        }
    }

    /**
     * Runs after every reply in showAlbums: with no rows loaded it shows the empty state,
     * otherwise it hides that state and notifies the new rows.
     */
    protected void finishTask() {
        hideSearchAnim();
        if (articlesList != null) {
            // An empty later page leaves the list nonempty, so earlier rows stay visible and a
            // zero-length range is reported.
            if (articlesList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                loadMoreView.setVisibility(View.GONE);
                // Reports the rows appended since the last update as inserted; before any rows
                // were shown, the whole list is refreshed.
                if (shownCount > 0) {
                    // Example: 20 rows are shown and a page of 15 arrives, so 15 rows from
                    // position 20 are reported as inserted and shownCount becomes 35.
                    mHeaderViewRecyclerAdapter.notifyItemRangeInserted(shownCount, articlesList.size() - shownCount);
                } else {
                    mHeaderViewRecyclerAdapter.notifyDataSetChanged();
                }
                shownCount = articlesList.size();
            }

        } else {
            showEmptyView();
        }
    }

    private void createLoadMoreView() {
        // Inflated with the recycler as parent only for layout params and not attached; the header
        // adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void showSearchAnim() {
        mEmptyView.showLoading();
    }

    private void hideSearchAnim() {
        mEmptyView.showSuccess();
    }

    public void showEmptyView() {
        // When offline, the empty view offers a retry that restarts the whole search through the
        // host activity; other host types get a listener that does nothing.
        if (NetworkUtils.isConnected()) {
            mEmptyView.showNoData();
        } else {
            mEmptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).startSearch();
                    } else if (getActivity() instanceof ParentingWikiSearchActivity) {
                        ((ParentingWikiSearchActivity) getActivity()).startSearch();
                    }
                }
            });
        }
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.showSuccess();
        }
    }


    /**
     * The presenter is created in initView, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(ArticleResultContract.Presenter presenter) {

    }

    @Override
    public void showLoading(String tagID) {

    }

    @Override
    public void dissmissLoading() {
        if (mEmptyView != null) {
            mEmptyView.showSuccess();
        }
    }

    @Override
    public void showAlbums(Pair<AlbumSearch, Map<Long, Integer>> albumResult, int pageNum) {
        AlbumSearch pageResult = albumResult.first;
        if (pageResult != null && !pageResult.getItems().isEmpty()) {
            List<Album> list = pageResult.getItems();
            // A page shorter than pageSize means there are no more results, for example 12 items
            // with a size of 20, so the footer is hidden and removed.
            if (list.size() < pageSize) {
                loadMoreView.setVisibility(View.GONE);
                mHeaderViewRecyclerAdapter.removeFootView();
            }
            articlesList.addAll(list);
            finishTask();
        } else {
            Log.e(TAG, "showAlbums getAlbumResult is null");
            finishTask();
        }
    }


}
