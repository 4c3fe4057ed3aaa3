/*
 * Lists the sections of one child category. newInstance stores the category item in the arguments,
 * and initView reads it back before initData requests that category's sections by its categoryId.
 * A successful, non-empty response is kept in beans and shown through
 * ParentUniversityMenuListAdapter with a footer. Empty, failed or errored responses go to
 * loadError, which offers a retry when offline. The fragment itself handles child clicks; a tap on
 * a section's "more" area opens a screen chosen by the section's template id.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.ParentUniversityMenuListAdapter;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

/**
 * 育儿百科二级列表 fragment
 */

public class ParentUniversityMenuListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "ParentUniversityMenuListFragment";

    public static ParentUniversityMenuListFragment newInstance(ListenBooksBean.ItemsBean data) {
        ParentUniversityMenuListFragment fragment = new ParentUniversityMenuListFragment();
        Bundle bundle = new Bundle();
        // The item travels in the arguments bundle, so a recreated fragment reads the same item
        // back.
        bundle.putSerializable(SOURCE_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String SOURCE_DATA = "data";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    private ListenBooksBean.ItemsBean bean;
    /**
     * Holds the same list given to the adapter, so a click position indexes straight into it.
     */
    private List<ListenBooksBean> beans;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_parent_university_menu_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments are only set through newInstance, so the fragment must be created that way.
        bean = (ListenBooksBean.ItemsBean) getArguments().getSerializable(SOURCE_DATA);
        initData();
    }

    private void initData() {
        // The loading state is shown on every call, including retries from the no-network view.
        emptyView.showLoading();
        mCompositeDisposable.add(SmartApiHelper.getParentUniversityMenuListM4(bean.getCategoryId())
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        if (resp.isSuccess()) {
                            // Success is shown before the data is checked; an empty list then goes
                            // to loadError, which replaces it.
                            emptyView.showSuccess();
                            if (null != resp.getData() && resp.getData().size() > 0) {
                                beans = resp.getData();
                                setAdapter(resp.getData());
                            } else {
                                loadError();
                            }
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

    private void loadError() {
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    private void setAdapter(List<ListenBooksBean> data) {
        ParentUniversityMenuListAdapter mAdapter = new ParentUniversityMenuListAdapter(data, getActivity());
        // Inflated without a parent, so the footer is not attached until the adapter adds it.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_listen_books_foot_view, null);
        // Only a footer is added and no header, so a child-click position matches the index in
        // beans.
        mAdapter.addFooterView(footView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showNetError();
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        ListenBooksBean listenBooksBean = beans.get(position);
        // Null entries are ignored.
        if (EmptyUtils.isEmpty(listenBooksBean)) {
            return;
        }

        // Acts only when moreType is 1 and the tapped view is the right-hand layout; all other
        // child clicks are ignored.
        if (1 == listenBooksBean.getMoreType() && view.getId() == R.id.rl_right_layout) {
            // The template id picks the destination. 153121 opens the all-course list for the
            // section id, and 141310 and 143121 open navigateMainAdultMore with id and name. Any
            // other id shows a server error toast.
            switch (listenBooksBean.getTempletId()) {
                case 153121:
                    //育儿课程
                    Navigator.navigateToAllCourse(getActivity(), listenBooksBean.getId());
                    break;
                case 141310:
                case 143121:
                    Navigator.navigateMainAdultMore(getActivity(), listenBooksBean.getId(), listenBooksBean.getName());
                    break;
                default:
                    // requireNonNull throws if the fragment is no longer attached to an activity.
                    ToastUtils.showToast(Objects.requireNonNull(getActivity()).getString(R.string.error_server));
                    break;
            }
        }
    }
}
