/*
 * Shows the course sections of one category, given as a long extra "data". Init shows the loading
 * state and requests the sections. A non-empty successful response builds a CourseContentAdapter
 * from them. Otherwise an error view with retry appears. Each section's "more" link opens
 * AllCourseActivity or CourseChildActivity, depending on the section's moreType.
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
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.CourseContentAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CourseCenterActivity extends XFragmentActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.empty_view)
    LoadingView loadingView;

    private long categoryId;


    public static void start(Context context, long categoryId) {
        Intent extra = new Intent(context, CourseCenterActivity.class);
        // The id is put as a long. init reads it with getLongExtra, which would fall back to the
        // default if an int were stored under this key.
        extra.putExtra("data", categoryId);
        context.startActivity(extra);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_center;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent e = getIntent();
        // When no "data" extra is present, the fixed default category id is used.
        categoryId = e.getLongExtra("data", 100200000000L);


        initView();
        // The loading state is shown before the request, and the response replaces it.
        loadingView.showLoading();
        getData();

        SpExUtils.getToken();

    }

    private void initView() {
        setActionBarTitle(R.string.course_title);
    }


    private void getData() {
        mCompositeDisposable.add(SmartApiHelper.getCourseCenter(categoryId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> listResp) throws Exception {
                        // Success needs the success flag plus non-null, non-empty data. Anything
                        // else is handled the same as a thrown error.
                        if (listResp.isSuccess() && listResp.getData() != null && listResp.getData().size() > 0) {
                            loadingView.showSuccess();
                            setAdapter(listResp.getData());
                        } else {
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

    private void setAdapter(List<ListenBooksBean> listenBooksBeans) {
        // Each successful load builds a new adapter, so after a retry the list is replaced, not
        // merged.
        CourseContentAdapter adapter = new CourseContentAdapter(listenBooksBeans);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.view_more) {
                    // The section is looked up by position in the same list the adapter was built
                    // from.
                    ListenBooksBean bean = listenBooksBeans.get(position);
                    if (bean != null) {
                        // moreType 1 opens AllCourseActivity with the section id. moreType 4 opens
                        // CourseChildActivity with the category id and name. Any other value does
                        // nothing.
                        if (bean.getMoreType() == 1) {
                            AllCourseActivity.start(CourseCenterActivity.this, bean.getId());
                        } else if (bean.getMoreType() == 4) {
                            CourseChildActivity.start(CourseCenterActivity.this,
                                    bean.getCategoryId(), bean.getName());
                        }
                    }
                }
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }


    private void loadError() {
        loadingView.showDefaultError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On retry, the loading state is shown again and the whole category is requested
                // again.
                loadingView.showLoading();
                getData();
            }
        });
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }
}
