/*
 * Checks whether this device may use the KG service, then lists the modules of a category. init
 * reads the category item from the intent and calls getPermission, which queries the active state
 * using KGSpUtils.getType() and the device serial. Status 2 or 4 continues to initData, any other
 * status forwards to the gift screen, and a type of 0 closes the screen before any request.
 * initData either opens the login screen or sends the stored token and loads the module list. Each
 * request goes into mCompositeDisposable, and a failure shows a retry view that repeats the step
 * that failed.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.kougou.adapter.KGMainAdapter;
import com.cyredex.smart.module.kougou.token.TokenUtils;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.loading.LoadingView;

import java.util.List;

/**
 * 酷狗主页
 */
public class KGMainActivity extends XFragmentActivity {

    private String TAG = KGMainActivity.class.getSimpleName();

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    private ListenBooksBean.ItemsBean itemsBean;

    /**
     * Passes the item as a Serializable extra under "data" and init casts it back, so callers must
     * pass a non-null ItemsBean because loadData reads its category id.
     */
    public static void start(Context context, ListenBooksBean.ItemsBean itemsBean){
        Intent intent = new Intent(context, KGMainActivity.class);
        intent.putExtra("data",itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kugou_main;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.kugou_main_title;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read before any request, because loadData and the forwarded gift and login screens all
        // take itemsBean.
        itemsBean = (ListenBooksBean.ItemsBean) getIntent().getSerializableExtra("data");
        TokenUtils.registerWithAppID(this);
        getPermission();
    }

    private void getPermission(){
        loadingView.showLoading();
        // A type of 0 means no request is made: the screen closes and a toast explains why.
        if (KGSpUtils.getType() == 0){
            finish();
            showShortToast("机器人无权限使用酷狗");
            return;
        }
        mCompositeDisposable.add(
                SmartApiHelper.getKGActive(KGSpUtils.getType(), SyncDataManager.getSn())
                        .subscribe(kgActiveResp -> {
                            // A non-success reply or an empty list offers the same retry as a
                            // thrown error.
                            if (kgActiveResp.isSuccess() && kgActiveResp.getData() != null && kgActiveResp.getData().size() > 0){
                                KGActive kgActive = kgActiveResp.getData().get(0);
                                // Only statuses 2 and 4 continue here. Any other value, including
                                // an unknown one, passes the active record and item to the gift
                                // screen and closes this one with no transition animation.
                                if (kgActive.getStatus() == 2 || kgActive.getStatus() == 4){
                                    initData();
                                }else {
                                    KGGiftActivity.start(KGMainActivity.this, kgActive ,itemsBean);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            } else {
                                loadPermissionError();
                            }
                        }, e -> {
                            loadPermissionError();
                        })
        );
    }

    private void initData(){
        // When isNeedLogin returns false, the login screen replaces this one. Otherwise the app id
        // is registered again, the token is sent and the list loads, and sendToken's outcome does
        // not gate loadData.
        if (!TokenUtils.isNeedLogin()){
            KGLoginActivity.start(this, itemsBean);
            overridePendingTransition(0, 0);
            finish();
        } else {
            TokenUtils.registerWithAppID(this);
            sendToken();
            loadData();
        }
    }

    private void loadData(){
        mCompositeDisposable.add(
                SmartApiHelper.getModuleM2(itemsBean.getCategoryId(), 1)
                        .subscribe(listenBooksBeanResp -> {
                            // Only a successful reply with at least one module builds the list; an
                            // empty or failed reply shows the retry view.
                            if (listenBooksBeanResp.isSuccess() && listenBooksBeanResp.getData() != null && listenBooksBeanResp.getData().size() > 0) {
                                loadingView.showSuccess();
                                setAdapter(listenBooksBeanResp.getData());
                            } else {
                                loadError();
                            }
                        }, e -> loadError()));
    }

    private void sendToken(){
        mCompositeDisposable.add(
                SmartApiHelper.sendToken(KGSpUtils.getUserId(), KGSpUtils.getUserToken(), KGSpUtils.getType())
                        .subscribe(respResp -> {
                            // A rejected token only shows a toast and a transport error is only
                            // logged, so neither one stops the list that loadData fetches.
                            if (!respResp.isSuccess()){
                                showShortToast("后台激活酷狗服务失败");
                            }
                        },e -> {
                            LogUtils.v(TAG, e.getMessage());
                        })
        );
    }

    private void setAdapter(List<ListenBooksBean> data){
        // A new adapter and layout manager are set on each successful load.
        KGMainAdapter adapter = new KGMainAdapter(data);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Child-view clicks open the more-courses screen for that module; a null item from
            // getItem is ignored.
            ListenBooksBean bean = (ListenBooksBean) baseQuickAdapter.getItem(i);
            if (bean != null){
                KGMusicMoreActivity.start(this, bean);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    private void loadError(){
        // Retry here repeats only the list request, not the permission check.
        loadingView.showDefaultError(v -> {
            loadingView.showLoading();
            loadData();
        });
    }
    private void loadPermissionError(){
        // Retry reruns the whole permission check, which may again forward to the login or gift
        // screen.
        loadingView.showDefaultError(v -> {
            loadingView.showLoading();
            getPermission();
        });
    }
}
