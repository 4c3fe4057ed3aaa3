/*
 * Reports a return to the search box through one optional listener, called from two places: when
 * the field gains focus, and when a tap ends on a field that already had focus. Losing focus
 * reports nothing.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search box that tells its screen when the user goes back to it (it gains focus or is tapped),
 * so the screen can show the tag layout again.
 */
public class SearchEditText extends AppCompatEditText {

    public interface OnFocusListener {
        void onFocus();
    }

    private OnFocusListener onFocusListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && onFocusListener != null) {
            onFocusListener.onFocus();
        }
    }

    /**
     * The check comes before super because super's handling of the tap is what gives focus to an
     * unfocused field; a first tap is therefore reported once, by onFocusChanged, rather than
     * twice.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 已有焦点时再次点击也算回到搜索框
        if (event.getAction() == MotionEvent.ACTION_UP && hasFocus() && onFocusListener != null) {
            onFocusListener.onFocus();
        }
        return super.onTouchEvent(event);
    }
}
