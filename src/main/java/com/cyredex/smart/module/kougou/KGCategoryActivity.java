/*
 * Lists the albums of one category passed in as a serializable ItemsBean. loadPage serves both the
 * first load and load-more: offset 0 replaces the adapter data and drives the full-screen
 * LoadingView, while a larger offset appends and drives the adapter's load-more footer. Tapping an
 * album opens its detail page.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.recomm.RecommendRVAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;

import java.util.List;

/**
 * 音乐专区的分类：分页列出该分类下的专辑（按条目偏移取下一页），专辑只在设备上播放（music_type 1）。
 */
public class KGCategoryActivity extends XFragmentActivity {

    private static final int PAGE_SIZE = 20;

    private LoadingView loadingView;
    private RecommendRVAdapter adapter;
    private ListenBooksBean.ItemsBean itemsBean;

    public static void start(Context context, ListenBooksBean.ItemsBean itemsBean) {
        Intent intent = new Intent(context, KGCategoryActivity.class);
        intent.putExtra("data", itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kg_activity_category;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The item must arrive under "data", as start puts it; the next line reads its name.
        itemsBean = (ListenBooksBean.ItemsBean) getIntent().getSerializableExtra("data");
        setActionBarTitle(itemsBean.getName());
        loadingView = findViewById(R.id.loading_view);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        adapter = new RecommendRVAdapter();
        adapter.setOnItemClickListener((a, view, i) -> {
            Album album = adapter.getItem(i);
            if (album != null) {
                Navigator.navigateToAlbumDetail(this, album.getId(), album.getName(), 1);
            }
        });
        // The next offset is the number of albums already loaded: after two pages of 20, the third
        // request starts at 40.
        adapter.setOnLoadMoreListener(() -> loadPage(adapter.getData().size()), rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        loadingView.showLoading();
        loadPage(0);
    }

    private void loadPage(int start) {
        mCompositeDisposable.add(SmartApiHelper.getPagedAlbums(itemsBean.getCategoryId(), start, PAGE_SIZE)
                .subscribe(resp -> {
                    // A failed or null response is treated like a network error, so the same
                    // first-page or load-more recovery applies.
                    if (!resp.isSuccess() || resp.getData() == null) {
                        loadError(start);
                        return;
                    }
                    List<Album> albums = resp.getData().getAlbums();
                    loadingView.showSuccess();
                    // Offset 0 means a first load or a retry, so the list is replaced rather than
                    // appended.
                    if (start == 0) {
                        adapter.setNewData(albums);
                    } else {
                        adapter.addData(albums);
                    }
                    // A short page is taken as the last: 13 albums stop loading, while exactly 20
                    // allow another request, which ends loading if it comes back short.
                    if (albums.size() < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }, e -> loadError(start)));
    }

    private void loadError(int start) {
        // A load-more failure only marks the footer as failed so that page can be retried; albums
        // already shown stay.
        if (start > 0) {
            adapter.loadMoreFail();
            return;
        }
        // A first-page failure shows the error state, whose retry restarts from offset 0.
        loadingView.showDefaultError(adapter, v -> {
            loadingView.showLoading();
            loadPage(0);
        });
    }
}
