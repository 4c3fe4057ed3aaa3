/*
 * Hosts a web page in a JSBridge WebView and answers three bridge calls from its script: one
 * returns an access token, refresh token, device details and user details fetched from the server;
 * one trades a refresh token for a new access token; and one closes the screen. Intent extras
 * supply the page address, device name and device ID before settings are applied and handlers
 * registered, and the page loads only after all three handlers are registered. Both token handlers
 * first check that the page shown is on the requested host. The first handler stops answering
 * after one success through a shared flag. Server calls go into the base class's composite
 * disposable and reply through the bridge callback.
 */
package com.cyredex.smart.module.third;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elnovex.shop.net.Resp;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.H5AuthenticationBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.JSONUtils;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * description  H5页面通过JSBridge获取登陆Token、设备信息和用户信息
 */
public class XiaoZhiWebActivity extends XFragmentActivity {
    public final static String H5_DEVICE_NAME = "H5_DEVICE_NAME";
    public final static String H5_URL = "H5_URL";
    public final static String H5_DEVICE_ID = "H5_DEVICE_ID";


    public final static String JS_CALL_NATIVE_METHOD_GET_AUTH = "callDsNativeForAuth";
    public final static String JS_CALL_NATIVE_METHOD_GET_NEW_AUTH = "callDsNativeForRefreshAuth";
    public final static String JS_CALL_NATIVE_METHOD_CLOSE_PAGE = "callDsNativeFinish";

    public final static String XIAO_ZHI = "XiaoZhi";
    public final static String TAG = "XiaoZhiWebActivity";

    /**
     * Cleared after the first successful auth reply, after which the auth handler ignores every
     * call; the refresh handler has no such limit.
     */
    boolean getAuthFlag = true;
    /**
     * Read from the H5_DEVICE_ID extra, 0 when that extra is absent; it is sent to the server and
     * echoed back to the page.
     */
    long deviceId;

    @BindView(R.id.wv_bridge)
    BridgeWebView mWebView;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;

    String mDeviceName;
    /**
     * Requested page address from the H5_URL extra; it is also the reference for the origin check.
     */
    private String url;
    public final static String AUTH_TOKEN = "authToken";
    public final static String AUTH_REFRESH_TOKEN = "authRefreshToken";
    public final static String DEVICE = "device";
    public final static String DEVICE_ID = "deviceId";
    public final static String DEVICE_NAME = "deviceName";
    public final static String USER = "user";
    public final static String USER_ID = "userId";
    public final static String NICK_NAME = "nickName";


    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jsbridge;
    }

    @Override
    public boolean getGrayBar() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be set up before handlers are registered, because initData relies on mWebView
        // and on the address that initViews reads.
        super.init(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        mDeviceName = getIntent().getStringExtra(H5_DEVICE_NAME);
        url = getIntent().getStringExtra(H5_URL);
        deviceId = getIntent().getLongExtra(H5_DEVICE_ID, 0);
        // With no name passed in, the app name is used as the device name sent to the page.
        if (EmptyUtils.isEmpty(mDeviceName)) {
            mDeviceName = getString(R.string.app_name);
        }
        initWebViewSettings();
    }

    private void initData() {
        // Initial auth request: the payload must be JSON whose type equals XiaoZhi ignoring case;
        // otherwise a toast is shown and the page gets no reply.
        mWebView.registerHandler(JS_CALL_NATIVE_METHOD_GET_AUTH, (data, function) -> {
            // When the flag is cleared or the origin check fails, the call is dropped silently and
            // the callback is never invoked.
            if (getAuthFlag && isPageFromRequestedOrigin()) {
                try {
                    if (EmptyUtils.isEmpty(data)) {
                        ToastUtils.showToast(getString(R.string.error_data));
                        return;
                    }
                    JSbridgeData jsbridgeData = JSONUtils.fromJson(data, JSbridgeData.class);
                    if (EmptyUtils.isEmpty(jsbridgeData.getType())) {
                        ToastUtils.showToast(getString(R.string.error_type));
                        return;
                    }
                    if (jsbridgeData.getType().equalsIgnoreCase(XIAO_ZHI)) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("deviceId", deviceId);
                        // The request body holds only the device ID. The reply arrives
                        // asynchronously, and the disposable is tracked so the base class can
                        // dispose it.
                        mCompositeDisposable.add(SmartApiHelper.getH5Authentication(JSONUtils.getBodyParams(param)).subscribe(new Consumer<Resp<H5AuthenticationBean>>() {
                            @Override
                            public void accept(Resp<H5AuthenticationBean> response) throws Exception {
                                if (response.isSuccess() && response.getData() != null) {
                                    H5AuthenticationBean mAuthenticationBean = response.getData();
                                    // Builds a nested reply such as
                                    // {"authToken":"a","authRefreshToken":"r","device":{"deviceId":5,"deviceName":"n"},"user":{"userId":...,"nickName":...}}.
                                    JSONObject mAuthJson = new JSONObject();
                                    mAuthJson.put(AUTH_TOKEN, mAuthenticationBean.getAccess_token());
                                    mAuthJson.put(AUTH_REFRESH_TOKEN, mAuthenticationBean.getRefresh_token());
                                    JSONObject mDeviceJson = new JSONObject();
                                    mDeviceJson.put(DEVICE_ID, deviceId);
                                    mDeviceJson.put(DEVICE_NAME, mDeviceName);
                                    mAuthJson.put(DEVICE, mDeviceJson);
                                    JSONObject mUserJson = new JSONObject();
                                    mUserJson.put(USER_ID, SpExUtils.getUserId());
                                    mUserJson.put(NICK_NAME, SpExUtils.getUserName(getString(R.string.app_name)));
                                    mAuthJson.put(USER, mUserJson);
                                    String json = mAuthJson.toString();
                                    // The flag is cleared only on success, so a failed or erroring
                                    // request lets the page ask again.
                                    getAuthFlag = false;
                                    function.onCallBack(json);
                                } else {
                                    if (EmptyUtils.isNotEmpty(response.getMsg())) {
                                        ToastUtils.showToast(response.getMsg());
                                    } else {
                                        ToastUtils.showToast(getString(R.string.native_error_server));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e(TAG, "callDsNativeForAuth error:", throwable);
                                ToastUtils.showToast(getString(R.string.native_error_server));
                            }
                        }));

                    } else {
                        ToastUtils.showToast(getString(R.string.error_type));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
        // Refresh request: unlike the auth handler it can be used any number of times, and it
        // requires a non-empty authRefreshToken before the type is compared.
        mWebView.registerHandler(JS_CALL_NATIVE_METHOD_GET_NEW_AUTH, (data, function) -> {
            try {
                if (!isPageFromRequestedOrigin()) {
                    return;
                }
                if (EmptyUtils.isEmpty(data)) {
                    ToastUtils.showToast(getString(R.string.error_data));
                    return;
                }
                JSbridgeData jsbridgeData = JSONUtils.fromJson(data, JSbridgeData.class);
                if (EmptyUtils.isEmpty(jsbridgeData.getAuthRefreshToken())) {
                    ToastUtils.showToast(getString(R.string.error_refresh_token));
                    return;
                }
                if (jsbridgeData.getType().equalsIgnoreCase(XIAO_ZHI)) {
                    mCompositeDisposable.add(SmartApiHelper.getH5NewAuthentication(jsbridgeData.getAuthRefreshToken()).subscribe(new Consumer<Resp<H5AuthenticationBean>>() {
                        @Override
                        public void accept(Resp<H5AuthenticationBean> response) throws Exception {
                            if (response.isSuccess() && response.getData() != null) {
                                H5AuthenticationBean mAuthenticationBean = response.getData();
                                // The reply holds only the new access token, for example
                                // {"authToken":"a"}, with no refresh token.
                                Map params = new HashMap();
                                params.put(AUTH_TOKEN, mAuthenticationBean.getAccess_token());
                                String json = JSONUtils.toJson(params);
                                function.onCallBack(json);
                            } else {
                                if (EmptyUtils.isNotEmpty(response.getMsg())) {
                                    ToastUtils.showToast(response.getMsg());
                                } else {
                                    ToastUtils.showToast(getString(R.string.native_error_server));
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(TAG, "callDsNativeForRefreshAuth error:", throwable);
                            ToastUtils.showToast(getString(R.string.native_error_server));
                        }
                    }));
                } else {
                    ToastUtils.showToast(getString(R.string.error_type));
                }
            } catch (Exception e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        });

        // Close request needs no payload and no origin check; any failure while closing is logged
        // and shown as a toast.
        mWebView.registerHandler(JS_CALL_NATIVE_METHOD_CLOSE_PAGE, (data, function) -> {
            try {
                closePage();
            } catch (Exception e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
                ToastUtils.showToast(getString(R.string.native_error_server));
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Returns true only when the page currently shown has the same host as the requested address,
     * ignoring case, and its scheme is https or matches the requested scheme. For example,
     * requested http on host h and current https on h gives true. Current http on another host
     * gives false, and no page loaded yet also gives false.
     */
    private boolean isPageFromRequestedOrigin() {
        String current = mWebView != null ? mWebView.getUrl() : null;
        if (current == null || url == null) {
            return false;
        }
        Uri currentUri = Uri.parse(current);
        Uri requestedUri = Uri.parse(url);
        String currentHost = currentUri.getHost();
        String currentScheme = currentUri.getScheme();
        if (currentHost == null || currentScheme == null
                || !currentHost.equalsIgnoreCase(requestedUri.getHost())) {
            return false;
        }
        return currentScheme.equalsIgnoreCase("https")
                || currentScheme.equalsIgnoreCase(requestedUri.getScheme());
    }

    /**
     * Removes the WebView from its parent before destroying it, then finishes the activity.
     */
    private void closePage() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        finish();
    }

    /**
     * 设置webView的参数
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {

        // Cache and history are cleared so each opening of the screen starts fresh.
        mWebView.clearCache(true); // 清理缓存
        mWebView.clearHistory();
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        // DSWebViewClient extends the library's BridgeWebViewClient and calls through to it in
        // each override.
        mWebView.setWebViewClient(new DSWebViewClient(mWebView));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);

        // 取消缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later this replaces the LOAD_DEFAULT mode set above, so cached content
            // is used before the network.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content on Lollipop and
            // later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        // File access is on, but pages loaded from file URLs may not read other files or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);
    }

    public class DSWebViewClient extends BridgeWebViewClient {

        private DSWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Shows the WebView as soon as any page starts loading.
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. With no history left it finishes the activity
        // and still passes the key on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
