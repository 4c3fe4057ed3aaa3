/*
 * Logs into the music account with an SMS code through the music SDK. fetchCode checks the number,
 * starts a 60-second lock on the fetch button and asks the SDK to send a code. login checks the
 * number and the code, then disables the button and shows progress until the SDK answers. SDK
 * callbacks switch to the UI thread with runOnUiThread before touching views. On success it stores
 * userid and token with KGSpUtils, reopens the zone when an item was passed, and closes the
 * screen. Input and server errors appear in the inline error row, not as toasts.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;
import com.zaltatro.kgmusicsdk.KGMusicSDK;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.kougou.token.TokenUtils;
import com.cyredex.smart.ui.base.XFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * 音乐账号短信验证码登录；登录成功后保存 userid/token，回到音乐专区。
 */
public class KGLoginActivity extends XFragmentActivity {

    /**
     * These fields are filled by ButterKnife when the layout is bound, so they can't be used
     * before binding.
     */
    @BindView(R.id.kugou_login_et_phone)
    EditText etPhone;
    @BindView(R.id.kugou_login_btn_fetch_code)
    TextView btnFetchCode;
    @BindView(R.id.kugou_login_et_code)
    EditText etCode;
    @BindView(R.id.kugou_login_tv_user_argment)
    TextView tvUserArgment;
    @BindView(R.id.kugou_login_btn_login)
    Button btnLogin;
    @BindView(R.id.kugou_login_tv_error)
    TextView tvError;
    @BindView(R.id.kugou_login_view_error)
    LinearLayout viewError;

    /**
     * Zone item from the intent under "data". It may be null, and then a successful login only
     * closes this screen.
     */
    private ListenBooksBean.ItemsBean itemsBean;

    public static void start(Context context, ListenBooksBean.ItemsBean itemsBean) {
        Intent intent = new Intent(context, KGLoginActivity.class);
        intent.putExtra("data", itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kg_activity_login;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.kg_login_title;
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
        itemsBean = (ListenBooksBean.ItemsBean) getIntent().getSerializableExtra("data");
        // 界面被系统单独恢复时 SDK 可能还没注册
        TokenUtils.registerWithAppID(this);
    }

    /**
     * Dispatches clicks by view id. Ids other than the two buttons are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kugou_login_btn_fetch_code:
                fetchCode();
                break;
            case R.id.kugou_login_btn_login:
                login();
                break;
            default:
                break;
        }
    }

    private void fetchCode() {
        String phone = etPhone.getText().toString().trim();
        // Accepts only exactly eleven digits starting with 1. A 1 followed by ten digits passes; a
        // 10-digit number or one with a "+" prefix fails.
        if (!phone.matches("1\\d{10}")) {
            showError(getString(R.string.kg_login_phone_error));
            return;
        }
        viewError.setVisibility(View.GONE);
        // The countdown starts before the send request, so the button stays locked for the full
        // minute even if sending fails.
        btnFetchCode.setEnabled(false);
        // 60 秒后才能再次获取
        mCompositeDisposable.add(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> btnFetchCode.setText("  " + (60 - l) + "s  "))
                .doOnComplete(() -> {
                    btnFetchCode.setEnabled(true);
                    btnFetchCode.setText(R.string.kg_login_fetch_again);
                })
                .subscribe());
        KGMusicSDK.sharedInstance().sendMobileCode(phone, new IKGMusicHttpResp() {
            @Override
            public void onSuccess(JSONObject response) {
                // Status 1 means the code was sent and nothing is shown. Any other status shows
                // the server's "error" text in the error row.
                if (response.optInt("status") != 1) {
                    runOnUiThread(() -> showError(response.optString("error")));
                }
            }

            @Override
            public void onFail(String error) {
                runOnUiThread(() -> showError(getString(R.string.kg_login_net_error)));
            }
        });
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            showError(getString(R.string.kg_login_phone_error));
            return;
        }
        if (code.isEmpty()) {
            showError(getString(R.string.kg_login_code_error));
            return;
        }
        viewError.setVisibility(View.GONE);
        btnLogin.setEnabled(false);
        startProgressDialog();
        KGMusicSDK.sharedInstance().loginByVerifyCode(phone, code, new IKGMusicHttpResp() {
            @Override
            public void onSuccess(JSONObject response) {
                // The SDK response may arrive off the main thread, so handling is posted to the UI
                // thread before views are touched.
                runOnUiThread(() -> onLoginResult(response));
            }

            @Override
            public void onFail(String error) {
                runOnUiThread(() -> {
                    stopProgressDialog();
                    btnLogin.setEnabled(true);
                    showError(getString(R.string.kg_login_net_error));
                });
            }
        });
    }

    private void onLoginResult(JSONObject response) {
        stopProgressDialog();
        btnLogin.setEnabled(true);
        JSONObject data = response.optJSONObject("data");
        // Both status 1 and a "data" object are required. A success status without data is treated
        // as a failure and shows whatever "error" text came back.
        if (response.optInt("status") != 1 || data == null) {
            showError(response.optString("error"));
            return;
        }
        // optString yields an empty string for a missing key, so absent userid or token values are
        // stored as empty strings, not rejected.
        KGSpUtils.saveUserInfo(data.optString("userid"), data.optString("token"));
        // 从支付结果页来时没有专区条目（专区要用它取内容），登录后只关闭本页
        if (itemsBean != null) {
            KGMainActivity.start(this, itemsBean);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * The row stays visible until the next fetch or login attempt hides it again.
     */
    private void showError(String error) {
        viewError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }
}
