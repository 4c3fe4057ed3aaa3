/*
 * Shows an intro page by loading a URL from the fragment arguments into a nested-scroll WebView
 * with a transparent background. getInstance builds the fragment with that Bundle, and initView
 * reads it back and loads it when it is non-empty. onDestroy destroys the WebView and drops the
 * reference.
 */
package com.cyredex.smart.module.playList;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.view.widget.webview.NestedScrollWebView;

public class PlayListIntroFragment extends BaseFragment {

    private static final String URL = "url";

    @BindView(R.id.web_view)
    NestedScrollWebView mWebView;

    String mUrl = null;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Reads the key set by getInstance; getArguments is null for a fragment built without it,
        // and this line would then throw.
        mUrl = getArguments().getString(URL);

        mWebView.setBackgroundColor(0);

        // A null or empty URL leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

    }

    @Override
    public int getFragmentLayoutId() {

        return R.layout.fragment_album_intro;

    }

    public void refresh(String url) {
        mWebView.loadUrl(mUrl);
    }

    public static PlayListIntroFragment getInstance(String url) {

        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        PlayListIntroFragment fragment = new PlayListIntroFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the field having been cleared already, since the view binding's
        // unbind also sets it to null.
        if (mWebView != null) {
            mWebView.destroy();
        }

        mWebView = null;

    }
}
