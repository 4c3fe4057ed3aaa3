/*
 * Shows a list of ListenBooksBean items for one section, whose id and title arrive as intent
 * extras. init reads the extras, sets the title, shows the loading state and starts the request
 * through SmartApiHelper. A non-empty response fills the RecyclerView through a new adapter.
 * Anything else goes to loadError, which shows a no-data state or a retry prompt, depending on
 * connectivity. The request's disposable is held in mCompositeDisposable and cleared in onDestroy.
 */
package com.cyredex.smart.module.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.adapter.MainAdultMoreAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MainAdultMoreActivity extends XFragmentActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LoadingView emptyView;

    private MainAdultMoreAdapter mAdapter;
    /**
     * Extra keys read in init: the section id is read as a long, and the title as a String.
     */
    public static final String SECTION_ID = "sectionId";
    public static final String NAME = "name";
    /**
     * Kept in a field so the retry click in loadError can repeat the same request.
     */
    private long sectionId;

    /**
     * Collects the request subscription; cleared when the activity is destroyed.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_adult_more;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy disposes a pending request, so its callbacks no longer
        // run after the activity is destroyed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // If the extra is missing, 131010L is used as the section id.
        sectionId = getIntent().getLongExtra(SECTION_ID, 131010L);
        String name = getIntent().getStringExtra(NAME);

        // A null or empty title falls back to the app name.
        if (EmptyUtils.isNotEmpty(name)) {
            setActionBarTitle(name);
        } else {
            setActionBarTitle(R.string.app_name);
        }

        emptyView.showLoading();

        initData(sectionId);
    }

    private void initData(long sectionId) {
        mCompositeDisposable.add(SmartApiHelper.getMainListenBooksMore(sectionId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> resp) throws Exception {
                        // The loading state ends on every response; if the response has no usable
                        // data, loadError then replaces it.
                        emptyView.showSuccess();
                        if (resp.isSuccess() && resp.getData() != null) {
                            beans = resp.getData();
                            // An empty list is handled like a failed response; for example, a
                            // successful resp whose data is [] ends in loadError.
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
                        // A failed request takes the same path as an unsuccessful response.
                        loadError();
                    }
                }));
    }

    private List<ListenBooksBean> beans;

    private void setAdapter(List<ListenBooksBean> data) {
        // A new adapter is built on each successful load, replacing any earlier one.
        mAdapter = new MainAdultMoreAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void loadError() {
        // When connected, it shows no-data with no retry. When offline, the retry resets to
        // loading and calls initData again with the same sectionId.
        if (NetworkUtils.isConnected()) emptyView.showNoData();
        else
            emptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    initData(sectionId);
                }
            });
    }
}
