/*
 * Lets the user replace their phone number through a form with a number field and a four-character
 * code field. Two text watchers, registered in init, decide which of the fetch-code and commit
 * buttons are enabled, and showOrigin keeps the fetch-code button's colours in step. Fetching a
 * code sends an SMS request and starts a 60-second countdown on the button. Committing sends the
 * number and code to the server. On success the activity stores the number locally and returns
 * RESULT_OK to its caller. Requests and the countdown are RxJava subscriptions collected in
 * mCompositeDisposable.
 */
package com.cyredex.smart.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.request.SmsTemplet;
import com.cyredex.smart.data.request.UpdatePhoneRequest;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.NumberUtil;
import com.cyredex.smart.view.ZpPhoneEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChangePhoneActivity extends XFragmentActivity {

    @BindView(R.id.fragment_change_phone_ett_phone)
    ZpPhoneEditText ettPhone;
    @BindView(R.id.fragment_change_phone_ett_code)
    EditText ettCode;
    @BindView(R.id.fragment_change_phone_btn_fetch_code)
    TextView btnFetchCode;
    @BindView(R.id.fragment_change_phone_btn_commit)
    Button btnCommit;

    /**
     * The caller receives RESULT_OK under this requestCode once the number has been changed; the
     * result intent carries no extras, so the caller must read the new number elsewhere, such as
     * from SpExUtils.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChangePhoneActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText(R.string.title_change_phone);
        // Both buttons start disabled, with the fetch-code button in gray, until the watchers
        // below see valid input.
        btnFetchCode.setEnabled(false);
        btnCommit.setEnabled(false);
        showOrigin(false);
        ettPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit of the phone field. Any invalid state also turns commit off.
            // Commit then stays off after the number becomes valid again, until the code field is
            // edited.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // formatted input contains spaces, e.g. "138 0000 0000"
                if (text.length() == 13 && NumberUtil.isNumberValid(text.replace(" ", ""))) {
                    // A valid number enables fetching and switches to the active colours, but it
                    // does not touch commit, which only the code watcher turns on.
                    btnFetchCode.setEnabled(true);
                    showOrigin(true);
                } else {
                    btnFetchCode.setEnabled(false);
                    btnCommit.setEnabled(false);
                    showOrigin(false);
                }
            }
        });
        ettCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Commit is enabled when the trimmed code has exactly four characters: "1234" enables
            // it, while "123" or "12345" disables it. The phone field is not checked here.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                boolean invalid = !TextUtils.isEmpty(text) && text.length() == 4;
                btnCommit.setEnabled(invalid);
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @OnClick(R.id.fragment_change_phone_btn_commit)
    public void fragmentChangePhoneCommit() {
        // Without a connection, only a toast is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            showShortToast(R.string.error_no_net);
            return;
        }
        // Final because the success callback stores this same value.
        final String phone = ettPhone.getPhoneText().trim();
        String code = ettCode.getText().toString().trim();
        mCompositeDisposable.add(SmartApiHelper.updateNumber(new UpdatePhoneRequest(phone, code))
                .subscribe(new Consumer<Resp>() {
                    @Override
                    public void accept(Resp resp) throws Exception {
                        // The new number is cached through SpExUtils before finishing, and
                        // RESULT_OK tells the activity that called startForResult that the change
                        // went through.
                        if (resp.isSuccess()) {
                            SpExUtils.setUserNumber(phone);
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            showShortToast("更换成功");
                            finish();
                        } else if ("400".equals(resp.getCode())) {
                            showShortToast(getString(R.string.code_error));
                        } else if ("680".equals(resp.getCode())) {
                            showShortToast("用户手机号已存在");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error reaching the subscriber gives a generic network toast and
                        // leaves the form as it was.
                        showShortToast(getString(R.string.chane_phone_net_error));
                    }
                }));
    }

    @OnClick(R.id.fragment_change_phone_btn_fetch_code)
    public void fragmentChangePhoneFetchCode() {
        if (!NetworkUtils.isConnected()) {
            showShortToast(R.string.error_no_net);
            return;
        }

        String phoneNumber = ettPhone.getPhoneText().trim();
        // The SMS request and the countdown below run independently, so the countdown starts at
        // once whatever the request's outcome.
        mCompositeDisposable.add(ApiHelper.captcha(new SmsTemplet(phoneNumber)).subscribe(new Consumer<Resp>() {
            @Override
            public void accept(Resp resp) throws Exception {
                if (resp != null) {
                    resp.isSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed SMS request turns commit off, but the countdown still runs to the end.
                btnCommit.setEnabled(false);
            }
        }));
        // Disabled straight away so that a second tap cannot start another request before the
        // first tick.
        btnFetchCode.setEnabled(false);
        // 60 second countdown before the code can be requested again
        mCompositeDisposable.add(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        // intervalRange(0, 60, 0, 1 s) emits 0 through 59, the first immediately,
                        // so the label reads "60s" down to "1s".
                        btnFetchCode.setText("  " + (60 - l) + "s  ");
                        showOrigin(true);
                        // Disabling again on every tick keeps the button off even if the phone
                        // watcher enabled it during the countdown.
                        btnFetchCode.setEnabled(false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // After the last tick, the button is enabled again with a retry label and
                        // the active colours.
                        btnFetchCode.setEnabled(true);
                        btnFetchCode.setText("重新获取");
                        showOrigin(true);
                    }
                })
                .subscribe());
    }

    /**
     * Changes only the text colour and background of the fetch-code button, between the active
     * pair and the gray pair. Callers set its enabled state separately.
     */
    private void showOrigin(boolean is) {
        if (is) {
            btnFetchCode.setTextColor(getResources().getColor(R.color.app_color_text_origin));
            btnFetchCode.setBackgroundResource(R.drawable.selector_btn_getcode);
        } else {
            btnFetchCode.setTextColor(getResources().getColor(R.color.app_color_gray));
            btnFetchCode.setBackgroundResource(R.drawable.selector_btn_getcode_gray);

        }
    }

}
