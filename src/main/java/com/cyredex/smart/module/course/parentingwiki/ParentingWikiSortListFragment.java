/*
 * Lists the articles of one subcategory and loads them page by page. newInstance stores the
 * category id in the arguments; initView reads it, sets up the adapter and requests the first page
 * through SmartApiHelper. Each page is appended to list, which the adapter shares.
 * current_position, set to the list's size after each non-empty page, is sent as the offset for
 * the next request. getData resets the list and the offset, which is how the error view's retry
 * restarts from the first page.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ArticleListBean;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.course.adapter.ParentingWikiSortListAdapter;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ParentingWikiSortListFragment extends BaseFragment {

    public static final String TAG = "ParentingWikiSortListFragment";
    private static final String TYPE_ID = "typeId";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LoadingView emptyView;
    /**
     * Number of items requested per page.
     */
    private static int PAGE_SIZE = 20;

    /**
     * Handed to the adapter, so items added here appear once notifyDataSetChanged runs.
     */
    private List<ArticleListBean.ItemsBean> list = new ArrayList<>();
    private ParentingWikiSortListAdapter adapter;
    private long categoryId;
    /**
     * Offset for the next request. After two pages of 20 items it is 40.
     */
    private int current_position = 0;

    /**
     * The id goes in the arguments Bundle, which the fragment keeps when it is recreated, unlike a
     * constructor value.
     */
    public static ParentingWikiSortListFragment newInstance(long categoryId) {
        ParentingWikiSortListFragment fragment = new ParentingWikiSortListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TYPE_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_parenting_wiki_sort_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stays 0 if the fragment was created without arguments.
            categoryId = args.getLong(TYPE_ID);
        }
        initAdapter();
        getData();
    }

    private void initAdapter() {
        adapter = new ParentingWikiSortListAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item shows the server-error toast instead of opening a detail screen.
                Course course = (Course) adapter.getItem(position);
                if (course != null) {
                    CourseDetailActivity.start(getActivity(), course.getId());
                } else {
                    ToastUtils.showToast(Objects.requireNonNull(getActivity()).getString(R.string.error_server));
                }
            }
        });
        // The adapter calls this when the user nears the end of the list, and it requests the page
        // at current_position.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    private void getData() {
        // Both are reset together, so the first request asks for offset 0 into an empty list.
        list.clear();
        current_position = 0;
        loadMore();
    }

    private void loadMore() {
        mCompositeDisposable.add(SmartApiHelper.getParentingWikiSortM6(categoryId, current_position, PAGE_SIZE)
                .subscribe(new Consumer<Resp<ArticleListBean>>() {
                    @Override
                    public void accept(Resp<ArticleListBean> resp) {
                        if (resp.isSuccess()) {
                            if (resp.getData() != null && resp.getData().getItems().size() > 0) {
                                list.addAll(resp.getData().getItems());
                                // Uses the list size rather than adding PAGE_SIZE, so a short page
                                // of 7 after 20 items sets the offset to 27.
                                current_position = list.size();
                                adapter.notifyDataSetChanged();
                                // loadMoreComplete lets the adapter request another page the next
                                // time the end is reached.
                                adapter.loadMoreComplete();
                            } else if (!list.isEmpty()) {
                                // An empty page after loaded items marks the end of the data, so
                                // load-more is ended; an empty first page is shown as an error.
                                adapter.loadMoreEnd();
                            } else {
                                loadError();
                            }
                        } else {
                            // A response that is not successful and a thrown error (below) both
                            // end in loadError.
                            loadError();
                        }
                    }
                }, e -> {
                    LogUtils.e(TAG, e.getMessage());
                    loadError();
                }));
    }

    private void loadError(){
        // The retry calls getData, so it drops the loaded items and starts again from the first
        // page.
        emptyView.showDefaultError(adapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }
}
