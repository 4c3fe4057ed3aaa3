/*
 * Lists recommended albums for one id taken from the fragment arguments, loading them page by page
 * into a RecyclerView. The first page loads when the view is set up. Each later page is requested
 * by the adapter's load-more callback, using the number of albums already held as the offset. A
 * short or empty page ends paging, a failed request shows an error with a retry from the current
 * offset, and tapping an album opens its play list.
 */
package com.cyredex.smart.module.recomm;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;

public class PlayRecommendAlbumFragment extends BaseFragment {

    /**
     * Page size sent with every request, also used to decide when the last page has arrived.
     */
    private static final int PAGE_SIZE = 20;
    private static final String ID = "id";
    private static final String TAG = "PlayRecommendAlbumFragm";

    private long playlsitId;
    @BindView(R.id.play_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    private RecommendRVAdapter mAdapter;

    /**
     * The id is kept in the arguments bundle so it is restored with the fragment instead of being
     * held only in a field.
     */
    public static PlayRecommendAlbumFragment newInstance(long ablum_id) {
        PlayRecommendAlbumFragment fragment = new PlayRecommendAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ID, ablum_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments playlsitId stays 0, and that value is what the requests use.
            playlsitId = bundle.getLong(ID);
        }
        initAdapter();
    }


    private void initAdapter() {
        mAdapter = new RecommendRVAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Offset paging: after two full pages the adapter holds 40 albums, so the next
                // request starts at 40.
                loadMore(mAdapter.getData().size());
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Album item = (Album) adapter.getItem(position);
                if (item != null) {
                    // Album.getId is passed as the play-list id to open.
                    Navigator.navigateToPlayList(getActivity(), item.getId());
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        loadingView.showLoading();
        loadMore(0);
    }

    private void loadMore(int start) {
        mCompositeDisposable.add(SmartApiHelper.recommendAlbumWithChannel(playlsitId, start, PAGE_SIZE)
                .subscribe(albumResp -> {
                    if (!albumResp.isSuccess()) {
                        loadError();
                        return;
                    }
                    loadingView.showSuccess();
                    if (albumResp.getData() != null && albumResp.getData().getItem().size() > 0) {
                        mAdapter.loadMoreComplete();
                        mAdapter.addData(albumResp.getData().getItem());
                        // A page shorter than PAGE_SIZE is taken as the last page. For example, 20
                        // then 7 albums ends paging after the second request.
                        if (albumResp.getData().getItem().size() < PAGE_SIZE) {
                            loadNoMoreData();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        loadNoMoreData();
                    }
                }, throwable -> {
                    Log.d(TAG, "load more fail。。。");
                    loadError();
                }));
    }

    private void loadNoMoreData() {
        // The flag is true while the total is at most one page, so a single short page such as 12
        // albums ends with the footer hidden. At 27 albums the flag is false and the footer stays.
        mAdapter.loadMoreEnd(mAdapter.getData().size() <= PAGE_SIZE);
    }

    private void loadError() {
        loadingView.showDefaultError(mAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // The retry resumes from the current album count, so albums already loaded are
                // kept and not fetched again.
                loadMore(mAdapter.getData().size());
            }
        }, false);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_play_recommend_album;
    }

}
