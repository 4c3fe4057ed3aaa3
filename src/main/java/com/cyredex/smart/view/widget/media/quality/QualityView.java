/*
 * Vertical list rebuilt from scratch on each show() call, with one centred TextView per quality.
 * Each row's text comes from PlayInfo.showLabel, and the raw quality string is kept for the
 * callback.
 */
package com.cyredex.smart.view.widget.media.quality;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.smart.data.bean.PlayInfo;

import java.util.List;

/**
 * List of the video's qualities (by their labels), the current one in orange; a tap on another
 * one reports it to the player.
 */
public class QualityView extends LinearLayout {

    public interface OnQualitySelectListener {
        void onQualitySelect(String quality);
    }

    private OnQualitySelectListener listener;

    public QualityView(Context context) {
        this(context, null);
    }

    public QualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
    }

    public void setOnQualitySelectListener(OnQualitySelectListener listener) {
        this.listener = listener;
    }

    public void show(String currentQuality, List<String> qualities) {
        // Clearing first lets show() be called again with a new list without doubling rows. A null
        // list leaves the view empty but still shown.
        removeAllViews();
        // 12 dp in pixels, for example 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        if (qualities != null) {
            for (String quality : qualities) {
                TextView item = new TextView(getContext());
                item.setText(PlayInfo.showLabel(quality));
                item.setTextSize(15);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                // equals is called on each entry, so entries must not be null; a null
                // currentQuality just marks no row as current.
                boolean current = quality.equals(currentQuality);
                item.setTextColor(current ? 0xFFF2792C : 0xFFFFFFFF);
                item.setOnClickListener(v -> {
                    // Tapping the current quality only hides the list. Any other quality is passed
                    // to the listener, and this view does not hide itself.
                    if (current) {
                        setVisibility(GONE);
                    } else if (listener != null) {
                        listener.onQualitySelect(quality);
                    }
                });
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        setVisibility(VISIBLE);
    }
}
