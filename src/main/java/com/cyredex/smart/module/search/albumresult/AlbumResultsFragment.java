/*
 * Shows the albums that match one search word, as a list that loads more pages as the user
 * scrolls. initView reads the word from the arguments and requests page 0, and each scroll to the
 * end raises pageNum and requests the next page. The presenter answers through showAlbums or
 * getAlbumsFail. Both end in finishTask, which hides the spinners and chooses between the list and
 * an empty or no-network state. The adapter holds the albums list by reference, so new rows appear
 * by appending to that list and notifying the header wrapper.
 */
package com.cyredex.smart.module.search.albumresult;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.search.SearchActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.helper.EndlessRecyclerOnScrollListener;
import com.cyredex.smart.view.widget.helper.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 专辑搜索结果列表，分页加载
 */
public class AlbumResultsFragment extends BaseFragment implements AlbumResultContract.View {
    /**
     * Argument key that getInstance uses to store the search word and that initView uses to read
     * it back.
     */
    public static final String KEY = "key";
    /**
     * 每页条数，其他搜索结果的 presenter 也用它
     */
    public static int pageSize = 20;
    private static final String TAG = "AlbumResultsFragment";

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    LoadingView mEmptyView;

    @BindView(R.id.iv_search_loading)
    GifImageView mLoadingView;

    AlbumResultPresenter mPresenter;
    private AlbumResultsAdapter mAdapter;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private View loadMoreView;
    /**
     * Zero-based page index. The first request uses 0 and each load-more raises it by one before
     * asking, so the third request is for page 2.
     */
    private int pageNum = 0;
    private String searchWord;
    /**
     * Backing list handed to the adapter. Rows are added only by appending to this list; it is
     * never replaced.
     */
    private List<Album> albums = new ArrayList<>();

    public static AlbumResultsFragment getInstance(String word) {
        AlbumResultsFragment fragment = new AlbumResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_album_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter must exist before the first request below and before the scroll listener
        // set up in initRecyclerView can fire.
        mPresenter = new AlbumResultPresenter(this);
        searchWord = getArguments().getString(KEY);
        initRecyclerView();
        mLoadingView.setVisibility(View.VISIBLE);
        mPresenter.getAlbums(searchWord, pageNum);
    }

    @Override
    public void onDestroyView() {
        // Tells the presenter to unsubscribe before the views go away. The null check covers a
        // teardown that happens before initView has run.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 用于初始化RecyclerView
     */
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AlbumResultsAdapter(albums);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        /* 添加尾部 */
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The counter is advanced before the request, so the presenter receives the new
                // page number; the listener's currentPage is not used.
                pageNum++;
                mPresenter.getAlbums(searchWord, pageNum);
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });

        // Opens the play list of the tapped album by its id. A null item from getItem is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Album album = mAdapter.getItem(position);
            if (album != null) {
                Navigator.navigateToPlayList(getActivity(), album.getId());
            }
        });
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void dissmissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlbums(Pair<AlbumSearch, Map<Long, Integer>> albumResult, int pagenum) {
        AlbumSearch albumSearch = albumResult.first;
        // An empty or missing page is only logged and the albums already collected are kept, so a
        // later page that comes back empty leaves the earlier rows in place.
        if (albumSearch != null && !albumSearch.getItems().isEmpty()) {
            List<Album> list = albumSearch.getItems();
            // 不足一页即最后一页
            if (list.size() < pageSize) {
                // With pageSize 20, a page of 12 albums removes the footer, while a page of
                // exactly 20 keeps it and allows another load-more.
                mHeaderViewRecyclerAdapter.removeFootView();
            }
            albums.addAll(list);
        } else {
            Log.e(TAG, "showAlbums getAlbumResult is null");
        }
        finishTask();
    }

    @Override
    public void getAlbumsFail() {
        finishTask();
    }

    @Override
    public void setPresenter(AlbumResultContract.Presenter presenter) {

    }

    private void finishTask() {
        mLoadingView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
        // The empty state is judged on all albums collected so far, not on this page alone.
        if (albums.isEmpty()) {
            showEmptyView();
        } else {
            mEmptyView.showSuccess();
        }
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        // When connected, an empty list means there were no matches. When offline, the retry
        // action asks the hosting SearchActivity to search again and does nothing under any other
        // host.
        if (NetworkUtils.isConnected()) {
            mEmptyView.showNoData();
        } else {
            mEmptyView.showNoNet(view -> {
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).startSearch();
                }
            });
        }
    }

    /**
     * 专辑行：封面、名称、简介、播放次数和收费角标
     */
    private static class AlbumResultsAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

        AlbumResultsAdapter(List<Album> data) {
            super(R.layout.adapter_album, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Album item) {
            ImageView cover = helper.getView(R.id.adapter_album_cover);
            GlideImageLoader.loadRoundCircleImage(mContext, item.getCover(), cover, 10,
                    R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
            helper.setText(R.id.adapter_album_title, item.getName());
            helper.setText(R.id.adapter_album_introduce, item.getIntro());
            // Counts above zero are formatted by CommonUtils.getFormatNum. A zero or negative
            // count shows as 0 with the same suffix.
            helper.setText(R.id.adapter_album_play_count, item.getPlayCount() > 0
                    ? CommonUtils.getFormatNum(item.getPlayCount()) + "浏览" : "0浏览");
            TextView tvMark = helper.getView(R.id.adapter_album_tv_mark);
            // The badge is hidden first on every bind because rows are recycled, so a fee badge
            // from a previous album does not carry over.
            tvMark.setVisibility(View.GONE);
            if (Fee.showFee(item.getFee())) {
                tvMark.setVisibility(View.VISIBLE);
                tvMark.setText(Fee.getFeeString(item.getFee()));
            }
        }
    }
}
