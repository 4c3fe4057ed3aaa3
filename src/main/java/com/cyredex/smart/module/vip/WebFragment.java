/*
 * Loads the URL handed in through build() into a SmartWebView and shows each page title reported
 * by the Chrome client as the fragment's title.
 */
package com.cyredex.smart.module.vip;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.fragment.SingleBackFragment;
import com.cyredex.smart.view.widget.webview.SmartWebView;

/**
 * 网页：显示 build(url) 传入的地址，标题取网页标题。
 */
public class WebFragment extends SingleBackFragment {
    private static final String KEY_URL = "url";

    @BindView(R.id.web_view)
    SmartWebView mWebView;

    /**
     * The returned Bundle is meant as this fragment's arguments; initView reads KEY_URL from it
     * and needs it to be present.
     */
    public static Bundle build(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        return bundle;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        mWebView.loadUrl(getArguments().getString(KEY_URL));
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the fragment's view, so it stops loading and frees its resources.
        mWebView.destroy();
        super.onDestroyView();
    }
}
