/*
 * Wraps the WebView's touch handling in nested-scroll dispatch. On each move, the parent gets the
 * vertical delta first, the page scrolls with what remains, and the part it could not scroll goes
 * back to the parent. A shifted copy of each event keeps the page's view of the finger consistent
 * while the view itself moves.
 */
package com.cyredex.smart.view.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * {@link SmartWebView} that takes part in nested scrolling, so inside a coordinator layout the
 * collapsing header moves first and the page scrolls after it (View's own nested scrolling
 * calls, fed from the touch events).
 */
public class NestedScrollWebView extends SmartWebView {
    /**
     * Out-arrays reused by the dispatch calls, so no allocation happens per move event.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    /**
     * Total vertical shift added to events since the last ACTION_DOWN: the view's own movement
     * plus what the parent consumed.
     */
    private int offsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the copy is shifted and passed on, so the caller's event is left untouched; the
        // copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            offsetY = 0;
        }
        event.offsetLocation(0, offsetY);
        int y = (int) ev.getY();
        boolean result;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, lastY 500 and y 470 give dy 30;
                // if the parent consumes 20, the event is shifted down by 20, so the page scrolls
                // only the remaining 10.
                int dy = lastY - y;
                // 先让父布局消费
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    event.offsetLocation(0, consumed[1]);
                    offsetY += offset[1] + consumed[1];
                }
                lastY = y - offset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                int scrolled = getScrollY() - oldScrollY;
                // The pixels the page actually scrolled are reported as consumed and the rest of
                // dy as unconsumed, so the parent can take over at the page's edge.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    offsetY += offset[1];
                    lastY -= offset[1];
                }
                break;
            default:
                result = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return result;
    }
}
