/*
 * Shows a paged list of courses for one college menu passed in as a serializable argument.
 * initView reads the menu, attaches the adapter to a shared list and loads the first page through
 * getData. Later pages come through the adapter's load-more callback, and each request uses the
 * number of loaded items as its offset. A failure shows a retry view that reloads from the first
 * page, and tapping a course opens its details when the item has a positive id.
 */
package com.cyredex.smart.module.college;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.CollegeMenu;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.college.adapter.CourseListAdapter;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自悦型 分类
 */
public class CollegeFragment extends BaseFragment {
    public static final String TAG = "CollegeFragment";
    /**
     * Argument key under which newInstance stores the menu and initView reads it back.
     */
    private static final String DATA = "data";

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.empty_view)
    LoadingView emptyView;
    private CollegeMenu menu;

    /**
     * The adapter is built on this same list, so adding to it and then notifying the adapter shows
     * new rows without passing data again.
     */
    private List<Course> list = new ArrayList<>();
    private CourseListAdapter adapter;
    /**
     * Offset for the next request, kept equal to the number of loaded courses. After two full
     * pages it is 40.
     */
    private int current_position = 0;
    private static int PAGE_SIZE = 20;

    public static CollegeFragment newInstance(CollegeMenu menu) {
        CollegeFragment collegeFragment = new CollegeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DATA, menu);
        collegeFragment.setArguments(arguments);
        return collegeFragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_college;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // When the menu is null, no request is made and the list stays empty.
        menu = (CollegeMenu) getArguments().getSerializable(DATA);
        initAdapter();
        if (menu != null){
            getData();
        }
    }

    private void initAdapter(){
        adapter = new CourseListAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Course item = (Course) adapter.getItem(position);
                // An empty item or an id of zero or less gets an error toast instead of opening
                // the details screen.
                if (EmptyUtils.isNotEmpty(item) && item.getId() > 0){
                    Navigator.navigateToCourseDetails(getContext(), item.getId());
                }else{
                    ToastUtils.showToast(Objects.requireNonNull(getActivity()).getString(R.string.error_server));
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(adapter);
    }

    /**
     * Resets the list and the offset before loading, so both the first load and a retry start
     * again at offset 0.
     */
    private void getData(){
        list.clear();
        current_position = 0;
        loadMore();
    }

    private void loadMore() {
        mCompositeDisposable.add(SmartApiHelper.getZiYueXingDetailsCourseList(menu.getId(), current_position, PAGE_SIZE)
                .subscribe(resp -> {
                    if (resp.isSuccess()){
                        // An empty page after loaded items ends load-more; an empty first page is
                        // shown as an error.
                        if (resp.getData() != null && resp.getData().getAlbums().size() > 0) {
                            list.addAll(resp.getData().getAlbums());
                            // Advancing by the real list size keeps the next offset correct even
                            // when a page returns fewer than 20 items.
                            current_position = list.size();
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }else if (!list.isEmpty()) {
                            adapter.loadMoreEnd();
                        }else {
                            loadError();
                        }
                    }else {
                        loadError();
                    }
                },throwable -> {
                    LogUtils.e(TAG, throwable.getMessage());
                    loadError();
                }));
    }

    private void loadError(){
        // Retry reloads from the first page through getData.
        emptyView.showDefaultError(adapter, view -> {
            getData();
        });
    }
}
