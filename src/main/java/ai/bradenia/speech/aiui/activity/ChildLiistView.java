/*
 * A ListView that neither intercepts nor consumes touch events, so gestures go to its child views
 * or fall back to its parent.
 */
package ai.bradenia.speech.aiui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChildLiistView extends ListView {
    public ChildLiistView(Context context) {
        super(context);
    }

    public ChildLiistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildLiistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildLiistView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false without calling super lets every gesture reach the children, and the list
     * never claims a drag for itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The event is left unconsumed for the parent, so touches on the list itself trigger neither
     * scrolling nor item clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
