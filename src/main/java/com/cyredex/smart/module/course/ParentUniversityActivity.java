/*
 * Lists the course sections of one category. init shows the loading view and requests the sections
 * for the category id taken from the intent. A non-empty list becomes the recycler adapter. A
 * failed request, a thrown error or an empty list shows an error view, and a click on it shows
 * loading and requests again. Each section's "more" button opens one of two list screens, chosen
 * by the section's template id or more type.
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
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.ParentUniversityAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 家长大学，即类目
 */
public class ParentUniversityActivity extends XFragmentActivity {

    /**
     * Extra key shared by start and initView; the value stored under it is a long.
     */
    public static final String CATEGORY_ID = "category_Id";

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    private String TAG = ParentUniversityActivity.class.getSimpleName();
    private long categoryId;


    /**
     * 启动页面
     */
    public static void start(Context context, long categoryId) {
        Intent intent = new Intent(context, ParentUniversityActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        emptyView.showLoading();    // 设置加载视图
        initData();
    }

    private void initView() {
        setActionBarTitle(R.string.parent_university_title);

        // Falls back to a fixed category id when the extra is missing.
        categoryId = getIntent().getLongExtra(CATEGORY_ID, 100300000000L);
    }

    private void initData() {     // 请求数据
        mCompositeDisposable.add(SmartApiHelper.getCourseCenter(categoryId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> listResp) throws Exception {
                        // A success with no items first switches to success and then to the error
                        // view, so an empty category shows the same retry screen as a failed load.
                        if (listResp.isSuccess()) {
                            emptyView.showSuccess();
                            if (listResp.getData() != null && listResp.getData().size() > 0) {
                                setAdapter(listResp.getData());
                            }else {
                                loadError();
                            }

                        } else {
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, throwable.getMessage());
                        // Failures only log the message; loadError provides the retry path.
                        loadError();
                    }
                })
        );
    }

    // 设置适配器
    private void setAdapter(final List<ListenBooksBean> listenBooksBeans) {
        // Every successful load sets a new adapter and layout manager, replacing any previous
        // list.
        ParentUniversityAdapter adapter = new ParentUniversityAdapter(listenBooksBeans , this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The network check runs before the fast-click guard, so a tap while offline shows
                // the network toast first.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {  return; }
                switch (view.getId()) {
                    case R.id.view_more:
                        // position indexes the list captured when this adapter was built.
                        ListenBooksBean fatherCurriculumEntrance = listenBooksBeans.get(position);
                        if (fatherCurriculumEntrance != null) {
                            // The conditions are tried in order. An item matching both, for
                            // example moreType 1 with the second branch's template id, opens the
                            // all-course list. An item matching neither shows the server error
                            // toast.
                            if (fatherCurriculumEntrance.getTempletId() == 150221 || fatherCurriculumEntrance.getMoreType() == 1) {
                                Navigator.navigateToAllCourse(ParentUniversityActivity.this , fatherCurriculumEntrance.getId());
                            } else if (fatherCurriculumEntrance.getTempletId() == 141310 || fatherCurriculumEntrance.getMoreType() == 4){
                                Navigator.navigateToAboutBabyHeathList(ParentUniversityActivity.this,fatherCurriculumEntrance.getCategoryId(),fatherCurriculumEntrance.getName());
                            }else {
                                ToastUtils.showToast(getString(R.string.error_server));
                            }
                        }else {
                            ToastUtils.showToast(getString(R.string.error_server));
                        }
                        break;
                }
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    /**
     * Each retry calls initData again, which adds another subscription to mCompositeDisposable.
     */
    private void loadError() {
        emptyView.showDefaultError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.showLoading();
                initData();
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_university;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

}
