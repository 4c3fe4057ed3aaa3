/*
 * Signs the user in with a phone number and a four-digit SMS code; a new number registers.
 * fetchCode checks network and number, requests a code and locks the fetch button for 60 seconds.
 * login runs the same checks plus the code length and saves the returned ids, tokens and number.
 * getRongToken then fetches the chat token. Only when that succeeds does it connect chat, sync
 * device, group-chat and member data, and open the home screen. A failure in either request goes
 * through loginFailed, which ends the busy state that spans both requests.
 */
package com.cyredex.smart.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.JSONUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.NumberUtil;
import com.cyredex.smart.utils.umeng.UmengAgent;
import com.cyredex.smart.view.ZpPhoneEditText;
import com.cyredex.smart.view.widget.PhoneCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 手机号 + 短信验证码登录（新号码即注册）。登录成功后保存用户 id 和 token，取融云 token 并连接，
 * 同步设备和群聊列表及会员信息，然后进入首页。
 */
public class LoginActivity extends XFragmentActivity {

    /**
     * Views looked up in init.
     */
    private ZpPhoneEditText ettPhone;
    private TextView btnFetchCode;
    private PhoneCode phoneCode;
    private Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.login_title;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ettPhone = findViewById(R.id.login_ett_phone);
        btnFetchCode = findViewById(R.id.login_btn_fetch_code);
        phoneCode = findViewById(R.id.login_phone_code);
        btnLogin = findViewById(R.id.login_btn_login);
        btnFetchCode.setOnClickListener(v -> fetchCode());
        btnLogin.setOnClickListener(v -> login());
        // 四位验证码输满即登录
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSucess(String code) {
                login();
            }
        });
        UmengAgent.reportUserRegisterShow(this);
    }

    /**
     * 手机号不对时提示并返回 null
     */
    private String checkedPhone() {
        // Both login and fetchCode use this number, so they reject the same inputs with the same
        // toasts.
        String phone = ettPhone.getPhoneText();
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.login_phone_empty);
            return null;
        }
        if (!NumberUtil.isNumberValid(phone)) {
            showShortToast(R.string.login_phone_error);
            return null;
        }
        return phone;
    }

    private void fetchCode() {
        if (!NetworkUtils.isConnected()) {
            showShortToast(R.string.error_no_net);
            return;
        }
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // The code request is not awaited; the code box and the countdown start at once. A failure
        // with an empty message stays silent, and a thrown error shows the generic network toast.
        mCompositeDisposable.add(ApiHelper.captcha(new SmsTemplet(phone)).subscribe(resp -> {
            if (!resp.isSuccess() && !TextUtils.isEmpty(resp.getMsg())) {
                showShortToast(resp.getMsg());
            }
        }, throwable -> showShortToast(R.string.network_error)));
        phoneCode.showSoftInput();
        // The button stays disabled for the whole countdown, whatever the code request returns.
        btnFetchCode.setEnabled(false);
        // 60 秒后才能重新获取
        mCompositeDisposable.add(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> btnFetchCode.setText("  " + (60 - l) + "s  "))
                .doOnComplete(() -> {
                    btnFetchCode.setEnabled(true);
                    btnFetchCode.setText("重新获取");
                })
                .subscribe());
    }

    private void login() {
        if (!NetworkUtils.isConnected()) {
            showShortToast(R.string.error_no_net);
            return;
        }
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = phoneCode.getPhoneCode();
        // Exactly four characters are required, so a three- or five-character code is rejected
        // without a network call.
        if (code.length() != 4) {
            showShortToast(R.string.code_error);
            return;
        }
        btnLogin.setEnabled(false);
        startProgressDialog();
        // Success needs both a success flag and data. A success response with null data takes the
        // failure branch.
        mCompositeDisposable.add(ApiHelper.login(new CaptchaRequest(phone, code)).subscribe(resp -> {
            if (resp.isSuccess() && resp.getData() != null) {
                LoginResult result = resp.getData();
                // These values must be saved before getRongToken, which reads the user id back
                // from SpExUtils for its request.
                SpExUtils.saveUserId(result.getUserId());
                SpExUtils.saveToken(result.getToken());
                SpExUtils.saveRefreshToken(result.getRefreshToken());
                SpExUtils.setUserNumber(phone);
                // loginFailed only resets the button and dialog, so these saved values remain even
                // if the chat-token step fails.
                SpExUtils.login(true);
                UmengAgent.reportUserRegisterSuccess(this);
                getRongToken();
            } else {
                // Code "400" shows the wrong-code message. Other failures show the server message,
                // and an empty one shows nothing.
                loginFailed("400".equals(resp.getCode()) ? getString(R.string.code_error) : resp.getMsg());
            }
        }, throwable -> loginFailed(getString(R.string.network_error))));
    }

    /**
     * 融云 token 拿到后才进首页（首页没有它会回到登录）
     */
    private void getRongToken() {
        // Request body with the user id saved just before and a fixed "code" of 1, converted by
        // JSONUtils.getBodyParams.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", SpExUtils.getUserId());
        hashMap.put("code", 1);
        mCompositeDisposable.add(IMApiHelper.getRongToken(JSONUtils.getBodyParams(hashMap)).subscribe(r -> {
            // An empty token counts as failure even when the response reports success.
            if (r.isSuccess() && !TextUtils.isEmpty(r.getData())) {
                SpExUtils.setRongToken(r.getData());
                IMManager.getInstance().connectIM(r.getData(), true);
                SyncDataManager.syncDeviceAndGroupChatList();
                SyncDataManager.syncVipInfo();
                // On success the dialog is closed only here, once the whole sign-in chain has
                // finished.
                stopProgressDialog();
                Navigator.navigateToMain(this);
                finish();
            } else {
                loginFailed(r.getMsg());
            }
        }, throwable -> loginFailed(getString(R.string.network_error))));
    }

    private void loginFailed(String msg) {
        stopProgressDialog();
        btnLogin.setEnabled(true);
        // Empty messages are skipped, so such a failure only re-enables the button and closes the
        // dialog.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }
}
