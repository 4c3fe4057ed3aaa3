/*
 * Sends non-web links out of the web view to other apps and leaves http and https loading to the
 * view.
 */
package com.cyredex.smart.view.widget.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web pages: http(s) links open in the same view, any other scheme
 * (tel:, mailto:, app links) is handed to the app that handles it.
 */
public class SmartWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; a null URL is treated the same
        // way.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // 没有能处理该链接的应用
        }
        // Returns true even after a failed launch, so the view never tries to load a non-web
        // scheme itself.
        return true;
    }
}
