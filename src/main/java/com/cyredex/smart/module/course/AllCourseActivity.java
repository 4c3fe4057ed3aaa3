/*
 * Lists every course of one section, given as an int extra "data". Init builds the adapter and
 * shows the loading state. A request goes out only for a non-zero section id. A usable response
 * appends the items of the first returned bean to the shared list and closes load-more, so one
 * response is the whole list. An empty or failed response shows an error view whose retry reloads
 * from scratch. Tapping a row opens CourseDetailActivity for that item's album id.
 */
package com.cyredex.smart.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.CourseChildListAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends XFragmentActivity {


    @BindView(R.id.empty_view)
    LoadingView emptyView;

    private int sectionId;
    private List<ListenBooksBean.ItemsBean> list = new ArrayList<>();
    private CourseChildListAdapter adapter;
    private static int PAGE_SIZE = 20;
    private int current_position = 0;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * The section id goes under the "data" key, which init reads back as an int.
     */
    public static void start(Context context, int sectionId) {
        Intent extra = new Intent(context, AllCourseActivity.class);
        extra.putExtra("data", sectionId);
        context.startActivity(extra);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_course;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText(R.string.course_all_title);
        Intent e = getIntent();
        // The default is the field's current value, 0. A missing extra therefore leaves sectionId
        // at 0, and getData is not called.
        sectionId = e.getIntExtra("data", sectionId);
        // The adapter has to exist before getData, because the response callback calls
        // loadMoreComplete, loadMoreEnd and notifyDataSetChanged on it.
        initAdapter();
        if (sectionId != 0) {
            getData();
        }

    }

    private void initAdapter() {
        adapter = new CourseChildListAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row is opened only when the adapter returns a non-null item for the tapped
                // position.
                ListenBooksBean.ItemsBean item = (ListenBooksBean.ItemsBean) adapter.getItem(position);
                if (item != null) {
                    CourseDetailActivity.start(AllCourseActivity.this, item.getAlbumId());
                }
            }
        });

        // The loading state is shown before any request goes out; the response replaces it.
        emptyView.showLoading();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    private void getData() {
        // Clearing first makes a retry replace the rows instead of appending a second copy.
        list.clear();
        loadMore();
    }

    private void loadMore() {
        current_position = list.size();
        mCompositeDisposable.add(SmartApiHelper.getMoreCourse(sectionId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> response) throws Exception {
                        // Success needs the success flag plus non-null, non-empty data. Only index
                        // 0 is read, so with three beans only the first bean's items appear.
                        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                            emptyView.showSuccess();
                            list.addAll(response.getData().get(0).getItems());
                            current_position = list.size();
                            // Load-more is marked complete and then ended with true. The adapter
                            // stops asking for more pages, and the library's end footer is hidden.
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd(true);
                            // The adapter wraps this same list instance, which was changed
                            // directly, so it has to be told to redraw.
                            adapter.notifyDataSetChanged();

                        } else {
                            // An unsuccessful or empty response ends up in the same error view as
                            // a thrown error.
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError();
                    }
                }));
    }

    private void loadError() {
        // On retry, the loading state is shown again and getData runs. That clears the list and
        // sends a new request.
        emptyView.showDefaultError(adapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                getData();
            }
        });
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }
}
