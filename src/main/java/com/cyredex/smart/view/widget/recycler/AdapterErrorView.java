/*
 * Text view for the failed state of a load-more row whose tap handling is set by one setter: a
 * listener installs a click handler that calls onClickRetry, and null removes the handler.
 */
package com.cyredex.smart.view.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Failed, tap to retry" text of a list's load-more row. With a listener set, a tap goes to the
 * listener; without one the tap is left to the row.
 */
public class AdapterErrorView extends AppCompatTextView {

    public interface OnErrorClickListener {
        void onClickRetry();
    }

    public AdapterErrorView(Context context) {
        super(context);
    }

    public AdapterErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        if (listener == null) {
            // setOnClickListener makes the view clickable, and passing null does not undo that, so
            // clickable is cleared as well.
            setOnClickListener(null);
            setClickable(false);
        } else {
            setOnClickListener(v -> listener.onClickRetry());
        }
    }
}
