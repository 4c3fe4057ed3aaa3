/*
 * Shows a web page in a SmartWebView, taking the URL and the screen title from the intent extras
 * H5_URL and H5_TITLE_NAME. init runs initView before initData because the URL it reads is what
 * initData loads. The web client closes the screen when the page navigates to a URL carrying the
 * close marker. At page start and finish it copies the page title into the activity title. The web
 * view is destroyed with the activity.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.widget.webview.SmartWebView;
import com.cyredex.smart.view.widget.webview.SmartWebViewClient;

/**
 * 育儿百科详情页面 H5
 */

public class ArticleDetailsH5Activity extends XFragmentActivity {

    public static final String H5_URL = "H5_URL";
    public static final String H5_TITLE_NAME = "H5_TITLE_NAME";
    private String url;
    @BindView(R.id.web_view)
    SmartWebView mWebView;

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_details_h5;
    }

    @Override
    public boolean getGrayBar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        String titleName = getIntent().getStringExtra(H5_TITLE_NAME);
        // A missing or empty title extra falls back to the app name.
        setActionBarTitle(EmptyUtils.isEmpty(titleName) ? getString(R.string.app_name) : titleName);

        url = getIntent().getStringExtra(H5_URL);
    }

    private void initData() {

        // A missing URL shows a server error toast and asks the screen to close.
        if (EmptyUtils.isEmpty(url)) {
            ToastUtils.showToast(getString(R.string.error_server));
            finish();
        }
        mWebView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing the close marker is taken as the page asking to close;
                // returning true keeps the web view from loading it.
                if (!TextUtils.isEmpty(url) && url.contains("callfunction://closeWebView?")) {
                    onBackPressed();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Titles starting with "http", such as a bare URL, are not shown, so the title set
                // from the extra stays.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http")) {
                    setTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The same title check runs when a page starts loading, so a usable title can
                // appear before the page finishes.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http")) {
                    setTitle(view.getTitle());
                }
            }
        });

        mWebView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed after the activity's own teardown, then the field is cleared so
        // the destroyed view cannot be used again.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
    }
}
