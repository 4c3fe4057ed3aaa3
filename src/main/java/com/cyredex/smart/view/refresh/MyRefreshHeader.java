/*
 * Header for SmartRefreshLayout, built in code from a small spinner and a status text. The layout
 * drives it through the RefreshHeader callbacks, taking it from the pull texts during the drag to
 * the spinner when the refresh starts and the done text when it finishes.
 */
package com.cyredex.smart.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyredex.smart.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh header: "pull to refresh", then "release to refresh" once pulled far enough,
 * a spinner with "refreshing" while it runs and "done" for a moment at the end.
 */
public class MyRefreshHeader extends LinearLayout implements RefreshHeader {
    private static final int FINISH_DELAY = 500;

    private final ProgressBar progressBar;
    private final TextView tvState;

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        tvState = new TextView(context);
        tvState.setTextColor(0xFF999999);
        tvState.setTextSize(14);
        // Left padding of half the vertical padding, 8 dp, separates the text from the spinner
        // beside it.
        tvState.setPadding(padding / 2, 0, 0, 0);
        tvState.setText(R.string.refresh_header_pull);
        addView(progressBar);
        addView(tvState);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only while the finger drags: percent reaches 1 at the refresh threshold, and the text
        // switches to release. The bounce-back after release leaves the text as it is.
        if (isDragging) {
            progressBar.setVisibility(GONE);
            tvState.setText(percent >= 1f ? R.string.refresh_header_release : R.string.refresh_header_pull);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressBar.setVisibility(VISIBLE);
        tvState.setText(R.string.refresh_header_refreshing);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        tvState.setText(R.string.refresh_header_finish);
        // The returned 500 ms is how long the layout keeps the header showing the done text before
        // it closes it.
        return FINISH_DELAY;
    }
}
