/*
 * WebView whose constructors all lead to the three-argument one, which turns on the settings the
 * pages need and installs the link-routing client.
 */
package com.cyredex.smart.view.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on, pages fit the view's width, and
 * links handled by {@link SmartWebViewClient} unless the screen sets its own client.
 */
public class SmartWebView extends WebView {

    public SmartWebView(Context context) {
        this(context, null);
    }

    public SmartWebView(Context context, AttributeSet attrs) {
        // Uses the platform's default web view style attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SmartWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode make the page lay out at its viewport width and start
        // zoomed out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new SmartWebViewClient());
    }
}
