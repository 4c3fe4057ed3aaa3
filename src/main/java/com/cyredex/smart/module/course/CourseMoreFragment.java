/*
 * Shows a paged list of courses for one category, which is handed in as a serialized item through
 * newInstance. When the view is created, it builds the adapter first and then, if an item was
 * passed, fetches the first page. Further pages are requested whenever the adapter asks to load
 * more. The offset for each request is the number of courses already held, and an empty page after
 * earlier results ends paging.
 */
package com.cyredex.smart.module.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.CourseList;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.CourseListAdapter;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多课程
 */

public class CourseMoreFragment extends BaseFragment {
    private ListenBooksBean.ItemsBean bean;
    /**
     * Backing list shared with the adapter; requests append to it and getData empties it.
     */
    private List<Course> list = new ArrayList<>();
    private CourseListAdapter adapter;
    /**
     * Offset of the next request, set to list.size() after each page. For example, it is 0 at
     * first, 20 after a full first page, then 40.
     */
    private int current_position = 0;
    private static int PAGE_SIZE = 20;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    public static final String TYPE = "type";

    /**
     * The item travels as a Serializable under "data" and is read back in initView.
     */
    public static CourseMoreFragment newInstance(ListenBooksBean.ItemsBean bean){
        CourseMoreFragment fragment = new CourseMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bean = (ListenBooksBean.ItemsBean) getArguments().getSerializable("data");
        initAdapter();
        // Without an item no request is made, and the list stays empty.
        if(bean != null){
            getData();
        }
    }

    private void initAdapter(){
        adapter = new CourseListAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Course object = (Course) adapter.getItem(position);
                if(object != null){
                    // Opens the detail screen for the clicked course, using its id.
                    CourseDetailActivity.start(getActivity(),object.getId());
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
     * Restarts from offset 0; this is used for the first load and by the retry button.
     */
    private void getData(){
        list.clear();
        current_position = 0;
        loadMore();

    }

    private void loadMore(){
        Disposable disposable = SmartApiHelper.getCourseList(bean.getCategoryId(),current_position,PAGE_SIZE).
                subscribe(new Consumer<Resp<CourseList>>() {
                    @Override
                    public void accept(Resp<CourseList> resp) throws Exception {
                        if(resp.isSuccess()){
                            // There are three outcomes. A non-empty page is appended and paging
                            // continues. An empty page after earlier results ends paging. An empty
                            // first page counts as an error, as does an unsuccessful reply.
                            if(resp.getData() != null && resp.getData().getAlbums().size() >0){
                                list.addAll(resp.getData().getAlbums());
                                current_position =  list.size();

                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }else if(!list.isEmpty()){
                                adapter.loadMoreEnd();
                            }else{
                                loadError();
                            }
                        }else{
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void loadError() {
        loadingView.showDefaultError(adapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from the first page.
                getData();
            }
        });
    }
}
