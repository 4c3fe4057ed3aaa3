/*
 * Shows the course items of one module, fetched by the module's id. init reads the module from the
 * intent and names the action bar after it. It then builds the adapter around the shared list and
 * loads. getData empties that list, and loadMore appends the items of the first returned group to
 * it in place and notifies the adapter. Tapping an item opens album detail for its album id. A
 * failed or empty reply shows a retry view that reloads from an empty list.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.kougou.adapter.KGMainListAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑更多课程
 */
public class KGMusicMoreActivity extends XFragmentActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.empty_view)
    LoadingView loadingView;

    private ListenBooksBean itemsBean;

    /**
     * The adapter holds this same list object, so items are added and cleared here and then
     * notifyDataSetChanged is called, rather than handing the adapter a new list.
     */
    private List<ListenBooksBean.ItemsBean> list = new ArrayList<>();
    private KGMainListAdapter adapter;

    private static int PAGE_SIZE = 100;

    /**
     * Set to the list size before the request and again after items are added.
     */
    private int current_position = 0;


    public static void start(Context context, ListenBooksBean itemsBean){
        Intent intent = new Intent(context, KGMusicMoreActivity.class);
        intent.putExtra("data",itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kg_activity_music_more;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        itemsBean = (ListenBooksBean) getIntent().getSerializableExtra("data");
        // The intent extra must be present, because getName is called on it without a null check.
        setActionBarTitle(itemsBean.getName());
        initAdapter();
        getData();
    }


    private void initAdapter() {
        adapter = new KGMainListAdapter(list);
        adapter.setMusicType(1);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            ListenBooksBean.ItemsBean itemsBean = (ListenBooksBean.ItemsBean) adapter.getItem(i);
            if (itemsBean != null) {
                Navigator.navigateToAlbumDetail(this, itemsBean.getAlbumId(), 1);
            }
        });
        adapter.setOnLoadMoreListener(() -> {
        }, rvContent);
        loadingView.showLoading();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    private void getData() {
        list.clear();
        loadMore();
    }

    private void loadMore() {
        current_position = list.size();
        mCompositeDisposable.add(SmartApiHelper.getMoreCourse(itemsBean.getId())
                .subscribe(bl -> {
                    if (bl.isSuccess() && bl.getData() != null && bl.getData().size() > 0) {
                        loadingView.showSuccess();
                        // Only the items of the first returned group are added; any further groups
                        // in the reply are not shown.
                        list.addAll(bl.getData().get(0).getItems());
                        current_position = list.size();
                        // Ends the adapter's load-more state as soon as the first reply arrives.
                        adapter.loadMoreEnd(false);
                        adapter.notifyDataSetChanged();

                    } else {
                        loadError();
                    }
                }, e -> loadError()));
    }

    private void loadError() {
        // The error view is given the adapter, and retry goes through getData so the list is
        // cleared before reloading and items are not added twice.
        loadingView.showDefaultError(adapter, v -> {
            loadingView.showLoading();
            getData();
        });
    }
}
