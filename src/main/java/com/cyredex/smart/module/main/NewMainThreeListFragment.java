/*
 * Shows one category's list of listen-book sections in a RecyclerView and handles taps on each
 * section's header buttons. newInstance stores the category id in the arguments, onCreate reads it
 * back, and initView starts the fetch. The parent NewMainFragment is then told whether to show
 * content or its error state. The fetched list is kept in beans and serves as the lookup table for
 * item clicks, indexed by adapter position. A change-batch tap fetches a replacement section and
 * swaps it into the adapter at the tapped row.
 */
package com.cyredex.smart.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.cyredex.smart.module.main.adapter.ListenBooksAdapter;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

public class NewMainThreeListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = NewMainThreeListFragment.class.getSimpleName();
    public static final String CATEGORY_ID = "categoryId";

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long categoryId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned only after a successful load; onItemChildClick reads it by position.
     */
    private List<ListenBooksBean> beans;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.new_main_fragment_recommend_children_program;
    }

    /**
     * Use this factory rather than the constructor so the id travels in the arguments Bundle and
     * survives fragment re-creation.
     */
    public static NewMainThreeListFragment newInstance(long categoryId) {
        NewMainThreeListFragment fragment = new NewMainThreeListFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getLong(CATEGORY_ID);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initData();
    }


    private void initData() {
        // A successful reply with an empty list is handled like a failure, so the parent shows its
        // error state instead of an empty list.
        mCompositeDisposable.add(SmartApiHelper.getMainListenBooks(categoryId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        if (resp.isSuccess() && resp.getData() != null) {
                            // showSuccess runs before the size check, so for an empty list the
                            // parent receives showSuccess and then loadError.
                            showSuccess();
                            beans = resp.getData();
                            if (beans.size() > 0) {
                                setAdapter(beans);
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

    /**
     * Both this method and loadError do nothing when the fragment is hosted by anything other than
     * a NewMainFragment.
     */
    private void showSuccess() {
        if (getParentFragment() instanceof NewMainFragment) {
            ((NewMainFragment) getParentFragment()).showSuccess();
        }
    }

    private void loadError() {
        if (getParentFragment() instanceof NewMainFragment) {
            ((NewMainFragment) getParentFragment()).loadError();
        }
    }


    private void setAdapter(List<ListenBooksBean> beans) {
        ListenBooksAdapter adapter = new ListenBooksAdapter(beans, getActivity());
        // Inflated with a null parent, so the footer layout's own root layout parameters are not
        // applied.
        View leftView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_listen_books_foot_view, null);
        adapter.addFooterView(leftView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The network and fast-click checks come first: an offline tap only shows the network
        // error, and a rapid second tap is dropped before any navigation or request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showNetError();
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        // position indexes beans, the list the adapter was built from; a bean that EmptyUtils
        // judges empty is ignored.
        ListenBooksBean bean = beans.get(position);
        if (EmptyUtils.isEmpty(bean)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_right_layout:
                // moreType 1, 9 and 10 lead to navigation, and the template id then picks the
                // screen. Example: templetId 151020 with moreType 10 opens the course center for
                // the bean's category id, while the same template with moreType 1 or 9 opens the
                // generic more page.
                if (1 == bean.getMoreType() || 9 == bean.getMoreType() || 10 == bean.getMoreType()) {
                    switch (bean.getTempletId()) {
                        case 151020:
                            if (bean.getMoreType() == 10) {
                                Navigator.goToCourseCenter(getActivity(), bean.getCategoryId());
                            } else {
                                Navigator.navigateMainAdultMore(getActivity(), bean.getId(), bean.getName());
                            }
                            break;
                        case 171020:
                            // requireNonNull throws if the fragment is no longer attached to an
                            // activity when the tap arrives.
                            ToastUtils.showToast(Objects.requireNonNull(getActivity()).getString(R.string.error_server));
                            break;
                        case 131010:
                            Navigator.navigateDailyListen(getActivity(), bean.getId(), bean.getName());//每日听三本内页
                            break;
                        case 141010:
                        case 141220:
                        case 141310:
                        case 141330:
                        case 143121:
                            Navigator.navigateMainAdultMore(getActivity(), bean.getId(), bean.getName());
                            break;
                        case 171120://自悦行
                            // For this template only moreType 9 opens the details screen; moreType
                            // 1 and 10 go to the generic more page.
                            if (bean.getMoreType() == 9) {
                                Navigator.navigateToZiYueXingDetails(getActivity());
                            } else {
                                Navigator.navigateMainAdultMore(getActivity(), bean.getId(), bean.getName());
                            }
                            break;
                        default:
                            Navigator.navigateMainAdultMore(getActivity(), bean.getId(), bean.getName());
                            break;
                    }
                }
                // 不 break：moreType 为 2 时同样换一批
            case R.id.rl_change_batches_layout://2：换一批，其余：更多
                // Example: a tap on rl_right_layout with moreType 2 skips the navigation block
                // above, falls through here and refreshes the section. With moreType 1 it
                // navigates and this check is false, so nothing more happens.
                if (2 == bean.getMoreType()) {
                    changeBatches(adapter, position, bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the replacement for the tapped section's id with the fixed arguments 0, 20 and 1,
     * and uses only the first returned item. An empty, null or failed reply leaves the row
     * unchanged and shows the server-error toast.
     */
    private void changeBatches(BaseQuickAdapter adapter, int position, ListenBooksBean b) {
        mCompositeDisposable.add(SmartApiHelper.getMainListenBooksChangeBatches(b.getId(), 0L, 20L, 1L)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        if (resp.isSuccess() && resp.getData() != null) {
                            List<ListenBooksBean> d = resp.getData();
                            if (d.size() > 0 && EmptyUtils.isNotEmpty(d.get(0))) {
                                // Replaces the row at the tapped position in the adapter with the
                                // fetched section.
                                adapter.setData(position, d.get(0));
                            } else {
                                ToastUtils.showToast(getString(R.string.error_server));
                            }
                        } else {
                            ToastUtils.showToast(getString(R.string.error_server));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getString(R.string.error_server));
                    }
                }));
    }
}
