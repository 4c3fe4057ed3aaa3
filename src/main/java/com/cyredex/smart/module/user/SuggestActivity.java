/*
 * Feedback screen with a text box, a live character counter, three help links and a submit button.
 * The counter shows the current length against a maximum read from an integer resource, and it
 * updates on every text change. Each help link opens a web page inside a single-back container.
 * Submit sends the trimmed text with the user id and the app version name. A successful send
 * clears the box; a failed response or an error shows the failure toast.
 */
package com.cyredex.smart.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.vip.WebFragment;
import com.cyredex.smart.ui.SingleBackActivity;
import com.cyredex.smart.ui.SingleBackPage;
import com.cyredex.smart.ui.base.XFragmentActivity;

import java.util.Locale;

public class SuggestActivity extends XFragmentActivity {


    @BindView(R.id.fragment_suggest_edit)
    EditText  ett;
    @BindView(R.id.suggest_help_item1_img)
    ImageView item1_img;
    @BindView(R.id.suggest_help_item2_img)
    ImageView item2_img;
    @BindView(R.id.suggest_help_item3_img)
    ImageView item3_img;
    @BindView(R.id.fragment_suggest_tv_total)
    TextView  tvTotal;


    public static void start(Context context) {
        Intent starter = new Intent(context, SuggestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setActionBarTitle(R.string.title_suggest);

        // Fills the counter before any typing, for example "0/200" if the resource maximum is 200.
        refreshTotal(0);
        ett.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, spaces included, rather than the changed range given by
                // the parameters.
                int currentLen = ett.getText().toString().length();
                refreshTotal(currentLen);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    /**
     * The maximum is read from resources on each call. For 12 characters and a maximum of 200 the
     * text is "12/200".
     */
    private void refreshTotal(int current) {
        tvTotal.setText(String.format(Locale.getDefault(), "%d/%d", current, getResources().getInteger(R.integer.suggest_input_max)));
    }

    /**
     * One handler serves the three help links and the submit button, chosen by view id.
     */
    @OnClick({R.id.suggest_help_item1, R.id.suggest_help_item2, R.id.suggest_help_item3, R.id.fragment_suggest_submit})
    public void onClickActivity(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.suggest_help_item1:
                bundle = WebFragment.build("http://help.example/channel/guide_1004.html");
                SingleBackActivity.showSimpleBack(this, SingleBackPage.Web, bundle);
                break;
            case R.id.suggest_help_item2:
                bundle = WebFragment.build("http://help.example/channel/guide_2003.html");
                SingleBackActivity.showSimpleBack(this, SingleBackPage.Web, bundle);
                break;
            case R.id.suggest_help_item3:
                bundle = WebFragment.build("http://help.example/channel/guide_1002.html");
                SingleBackActivity.showSimpleBack(this, SingleBackPage.Web, bundle);
                break;
            case R.id.fragment_suggest_submit:
                // Trimmed text that is empty, for example only spaces, makes submit return without
                // a request or a message.
                String msg = ett.getText().toString().trim();
                long userid = SpExUtils.getUserId();
                // This is null if the package lookup fails, and it is then sent as it is.
                String userVersion = versionName(SuggestActivity.this);
                if (TextUtils.isEmpty(msg)) {return;}

                mCompositeDisposable.add(
                        SmartApiHelper.sendMessage(userid, msg, userVersion)
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        // Clearing the text fires onTextChanged, which resets the
                                        // counter to 0.
                                        ett.setText("");
                                        showLongToast(R.string.toast_suggest_success);
                                    } else {
                                        showLongToast(R.string.toast_suggest_fail);
                                    }
                                }, throwable -> {
                                    showLongToast(R.string.toast_suggest_fail);
                                }));
                break;
        }
    }

    /**
     * Returns the package versionCode, or 0 when the package info cannot be found.
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns the package versionName, or null when the package info cannot be found.
     */
    public static String versionName(Context context) {

        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
