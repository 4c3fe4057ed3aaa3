/*
 * Text view whose visibility is decided by setScreenMode: it shows only in Full mode and only
 * while a private preferences flag is unset. A click sets that flag and hides the view, so later
 * calls keep it hidden.
 */
package com.cyredex.smart.view.widget.media.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.media.VideoScreenMode;

/**
 * Gesture guide laid over the video the first time it is shown full screen (left side:
 * brightness, right side: volume, sideways: progress). A tap closes it for good; in the small
 * screen mode it is hidden.
 */
public class MediaGuideView extends AppCompatTextView {
    private static final String PREFS = "media_guide";
    private static final String KEY_SHOWN = "shown";

    public MediaGuideView(Context context) {
        this(context, null);
    }

    public MediaGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xB3000000);
        setText(R.string.media_guide_tips);
        // Starts hidden, so nothing shows until setScreenMode is called with the full mode.
        setVisibility(GONE);
        setOnClickListener(v -> {
            // apply() writes to disk in the background, but the flag is already visible to the
            // next prefs() read in this process.
            prefs().edit().putBoolean(KEY_SHOWN, true).apply();
            setVisibility(GONE);
        });
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setScreenMode(@VideoScreenMode int screenMode) {
        boolean show = screenMode == VideoScreenMode.Full && !prefs().getBoolean(KEY_SHOWN, false);
        setVisibility(show ? VISIBLE : GONE);
    }
}
