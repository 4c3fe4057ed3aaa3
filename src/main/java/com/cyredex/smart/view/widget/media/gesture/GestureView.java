/*
 * View that feeds all its touches to a GestureDetector and turns the detector's callbacks into
 * listener calls. The drag kind is fixed on the first scroll event and kept in dragType until the
 * finger lifts or the gesture is cancelled. At that point onTouchEvent resets it and reports the
 * end. Taps go through the detector's tap callbacks, whose results also decide whether the touch
 * counts as handled.
 */
package com.cyredex.smart.view.widget.media.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer over the video that turns touches into player gestures: a tap, a double
 * tap, a horizontal drag (seek), a vertical drag on the left half (brightness) or on the right
 * half (volume), and the end of a drag. Drags report where they started and where they are now.
 */
public class GestureView extends View {

    public interface OnGestureViewListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        boolean onSingleTap();

        boolean onDoubleTap();
    }

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int LEFT = 2;
    private static final int RIGHT = 3;

    private OnGestureViewListener listener;
    /**
     * This is NONE between gestures. onScroll sets it once per drag, and both onDown and the end
     * of the touch clear it.
     */
    private int dragType = NONE;
    private final GestureDetector detector;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim ACTION_DOWN, so the view gets the rest
                // of the touch. Clearing dragType here also covers an earlier touch that ended
                // without UP or CANCEL.
                dragType = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The detector confirms a single tap only once a double tap is ruled out, so a
                // double tap never also reports a single tap.
                return listener != null && listener.onSingleTap();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap();
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                if (down == null || listener == null) {
                    return false;
                }
                // 方向由第一次移动决定，整个手势中不变
                if (dragType == NONE) {
                    // For example, a first step of 12 px sideways and 5 px up is horizontal. A tie
                    // counts as vertical, and the side comes from where the finger went down, not
                    // where it is now.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        dragType = HORIZONTAL;
                    } else {
                        dragType = down.getX() < getWidth() / 2f ? LEFT : RIGHT;
                    }
                }
                if (dragType == HORIZONTAL) {
                    // Start and current positions are passed rather than step distances, so the
                    // listener can work out the total drag from the start.
                    listener.onHorizontalDistance(down.getX(), now.getX());
                } else if (dragType == LEFT) {
                    listener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    listener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }
        });
    }

    public void setOnGestureViewListener(OnGestureViewListener listener) {
        this.listener = listener;
    }

    /**
     * Stops taking gestures (the view is hidden); hideType is the player's reason for hiding.
     */
    public void hide(int hideType) {
        setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // This is checked after the detector has seen the event. A plain tap leaves dragType at
        // NONE and reports no gesture end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragType != NONE) {
            dragType = NONE;
            if (listener != null) {
                listener.onGestureEnd();
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
