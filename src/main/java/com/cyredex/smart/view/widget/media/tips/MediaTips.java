/*
 * Frame layout that inflates its own layout and switches between two child tips, the
 * network-change notice and the loading tip. Each show method hides both first, which keeps at
 * most one visible. Only the continue and stop buttons are wired to the listener.
 */
package com.cyredex.smart.view.widget.media.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyredex.smart.R;

/**
 * Tips laid over the video: the mobile-data notice with "continue" and "stop", and the
 * buffering spinner with its percentage. At most one shows at a time.
 */
public class MediaTips extends FrameLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();
    }

    private final View netChangeTip;
    private final View loadingTip;
    private final TextView loadingPercent;
    private OnTipClickListener listener;

    public MediaTips(Context context) {
        this(context, null);
    }

    public MediaTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_media_tips, this, true);
        netChangeTip = findViewById(R.id.media_tips_net_change);
        loadingTip = findViewById(R.id.media_tips_loading);
        loadingPercent = findViewById(R.id.media_tips_loading_percent);
        // Continue only reports the click and leaves the tip up, while stop hides every tip before
        // reporting.
        findViewById(R.id.media_tips_continue).setOnClickListener(v -> {
            if (listener != null) {
                listener.onContinuePlay();
            }
        });
        findViewById(R.id.media_tips_stop).setOnClickListener(v -> {
            hideAll();
            if (listener != null) {
                listener.onStopPlay();
            }
        });
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void hideAll() {
        netChangeTip.setVisibility(GONE);
        loadingTip.setVisibility(GONE);
    }

    public void showNetChangeTipView() {
        hideAll();
        netChangeTip.setVisibility(VISIBLE);
    }

    public void showBufferLoadingTipView() {
        hideAll();
        // Resets the percentage to 0, so a new buffering round does not start from the last value
        // shown.
        updateLoadingPercent(0);
        loadingTip.setVisibility(VISIBLE);
    }

    public void updateLoadingPercent(int percent) {
        // The percent is the format argument of the string resource.
        loadingPercent.setText(getContext().getString(R.string.media_tips_loading, percent));
    }

    public void hideNetLoadingTipView() {
        // Hides only the loading tip and leaves the network notice as it is.
        loadingTip.setVisibility(GONE);
    }
}
