/*
 * Draws a horizontal track, a filled part up to a rounded slider, and mm:ss text on the slider
 * showing the current and maximum values, and lets the user drag that slider. Progress and the
 * slider's center x are kept in step: setProgress maps a value to a position, while touch handling
 * clamps the touch x and maps it back through getProgressEx. A setProgress call made before the
 * view has a measured size waits for the next pre-draw pass. A registered listener hears when a
 * drag starts and when the touch is lifted.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import java.util.Locale;

public class SSeekBar extends View {
    /**
     * Sizes below are in dp; initView multiplies them by the display density once to get pixels.
     */
    private final static int HEIGHT_PROGRESS = 3;//bg progress height 3dp
    private final static int HEIGHT_SLIDER = 19;//slider height 19dp
    private final static int WIDTH_SLIDER = 66;//slider width 66 dp
    private final static int RADIUS = 2;
    private final static int RADIUS2 = 8;
    private final static int FONT_SIZE = 10;
    final int PROGRESS_MAX = 60;
    private final static int COLOR_START = Color.parseColor("#FD8459");
    private final static int COLOR_END = Color.parseColor("#F2792C");
    private final static int COLOR_BG = Color.parseColor("#19214386");
    /**
     * Minimum horizontal travel in px from the down point before a move counts as a drag.
     */
    private int touchSlop = 0;
    private Paint paintFont;
    private Paint paintProgress;
    private Paint paintBg;
    private Paint paintSlider;
    private int maxProgress = PROGRESS_MAX;//the progress max
    private float heightProgress = 0;
    private float heightSlider = 0;
    private float widthSlider = 0;
    /**
     * Corner radii in px: rx and ry for the track, rx2 and ry2 for the slider.
     */
    private float rx = 0, ry = 0, rx2 = 0, ry2 = 0;
    private RectF rect = new RectF();
    private float density = 1.0f;
    /**
     * Slider center in px; touch handling keeps it between widthSlider/2 and width -
     * widthSlider/2, and the filled track ends here.
     */
    private float sliderCenterX = 0;
    private int progress = 0;
    private OnChangeListener mListener;
    /**
     * Pending deferred setProgress, kept so a newer call can remove an older one and only the
     * latest value is applied.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * Down x used to measure movement against touchSlop; reset to 0 on up and cancel.
     */
    private float lastX = 0f;
    private float lastY = 0f;
    private boolean mIsDragging = false;

    public SSeekBar(Context context) {
        super(context);

        initView(context);
    }

    public SSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0 || getWidth() == 0) return;
        //bg
        int centerY = getHeight() / 2;
        // The track is inset by half a slider width on each side so the slider's center can travel
        // its whole length; with width 400 px and slider 132 px it spans 66 to 334.
        rect.set(widthSlider / 2, centerY - heightProgress / 2, getWidth() - widthSlider / 2, centerY + heightProgress / 2);
        canvas.drawRoundRect(rect, rx, rx, paintBg);
        //progress
        rect.set(widthSlider / 2, centerY - heightProgress / 2, sliderCenterX, centerY + heightProgress / 2);
        canvas.drawRoundRect(rect, rx, ry, paintProgress);
        //slider
        rect.set(sliderCenterX - widthSlider / 2, (getHeight() - heightSlider) / 2, sliderCenterX + widthSlider / 2, (getHeight() - heightSlider) / 2 + heightSlider);
        canvas.drawRoundRect(rect, rx2, ry2, paintSlider);
        //time text (progress in ms shown as mm:ss)
        Paint.FontMetricsInt fontMetricsInt = paintFont.getFontMetricsInt();
        // top is negative and bottom positive relative to the baseline, so subtracting their mean
        // centers the text vertically on the slider.
        float baseline = rect.centerY() - (fontMetricsInt.top + fontMetricsInt.bottom) / 2;
        int progressV = progress;
        // Values are treated as milliseconds: minutes are ms/60000 and seconds (ms/1000)%60, both
        // truncated, so 125500 shows as 02:05.
        String text = String.format(Locale.getDefault(), "%02d:%02d/%02d:%02d", (int) (progressV / 1000f / 60f), (int) (progressV / 1000f % 60f), (int) (maxProgress / 1000f / 60f), (int) (maxProgress / 1000f % 60f));
        canvas.drawText(text, rect.centerX(), baseline, paintFont);
    }

    /**
     * Only stores the value; the slider keeps its position until the next setProgress recomputes
     * it with this maximum.
     */
    public void setProgressMax(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Maps the slider center back to a value: (center - widthSlider/2) / (width - widthSlider) *
     * max, truncated; with width 400 px, slider 132 px, center 200 and max 60000 this gives 30000.
     * It returns 0 while the view has no width or the track has no length.
     */
    public int getProgressEx() {

        if (getWidth() == 0) return 0;
        if (getWidth() - widthSlider <= 0) return 0;
        return (int) ((sliderCenterX - widthSlider / 2) / (getWidth() - widthSlider) * maxProgress);
    }

    public void setProgress(final int progress) {
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            if (preDrawListener != null) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            // The listener removes itself before retrying, so it runs once; if the view is still
            // unmeasured the retry registers a fresh one.
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    setProgress(progress);
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        final int oldProgress = this.progress;
        this.progress = progress;
        // Inverse of getProgressEx: 30000 of 60000 with width 400 px and slider 132 px gives 0.5 *
        // 268 + 66 = 200. The value is not clamped, so one outside 0..max places the slider past
        // the track ends.
        sliderCenterX = (this.progress * 1.0f / maxProgress) * (getWidth() - widthSlider) + widthSlider / 2;
        invalidate();
    }

    private void refresh(int progress) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width follows the parent's spec size, while height is always the slider height, whatever
        // the mode.
        setMeasuredDimension(width, (int) heightSlider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void initView(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        heightProgress = density * HEIGHT_PROGRESS;
        widthSlider = density * WIDTH_SLIDER;
        heightSlider = density * HEIGHT_SLIDER;
        rx = density * RADIUS;
        ry = density * RADIUS;
        rx2 = density * RADIUS2;
        ry2 = density * RADIUS2;

        paintFont = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFont.setColor(Color.WHITE);
        paintFont.setTextSize(FONT_SIZE * density);
        paintFont.setTextAlign(Paint.Align.CENTER);
        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(COLOR_BG);

        paintSlider = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSlider.setStyle(Paint.Style.FILL);
        paintSlider.setColor(COLOR_END);

        paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintProgress.setColor(COLOR_END);
        paintProgress.setStyle(Paint.Style.FILL);
        // The slider starts at the left end, matching progress 0.
        sliderCenterX = widthSlider / 2;
    }

    /**
     * Moves the slider to the finger, clamped so it stays fully inside the view, then recomputes
     * progress from the new position.
     */
    private void trackTouchEvent(MotionEvent event) {
        sliderCenterX = event.getX();
        if (sliderCenterX < widthSlider / 2) sliderCenterX = widthSlider / 2;
        if (sliderCenterX + widthSlider / 2 > getWidth()) sliderCenterX = getWidth() - widthSlider / 2;
        progress = getProgressEx();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar falls back to the default View handling.
        if (!isEnabled())
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // Only a down within the view's height is taken; returning false passes the rest
                // of the gesture on. The down itself does not move the slider.
                if (canCapture(event)) {
                    lastX = event.getX();
                    startDrag(event);
                } else {
                    return false;
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Before dragging, a move must stay within the height and travel more than
                // touchSlop from the down x; with a slop of 16 px and a down at 100, a move to 110
                // is ignored and one to 120 starts the drag. That move only starts it; later moves
                // track.
                if (mIsDragging) {
                    trackTouchEvent(event);
                } else {
                    if (canCapture(event)
                            && checkTouchSlop(lastX - event.getX())) {
                        mIsDragging = true;
                        startDrag(event);
                    } else {
                        return false;
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_UP: {
                // The slider jumps to the lift point even when no drag began, so a tap sets
                // progress.
                onStopTrackingTouch(event);
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Cancel redraws and clears lastX but keeps the current progress and mIsDragging.
                invalidate();
                lastX = 0f;
                break;
            }
        }
        return true;
    }

    /**
     * Clamps and converts exactly as trackTouchEvent does, then clears drag state; progress is
     * already updated when onSeekBarStop runs.
     */
    private void onStopTrackingTouch(MotionEvent event) {
        sliderCenterX = event.getX();
        if (sliderCenterX < widthSlider / 2) sliderCenterX = widthSlider / 2;
        if (sliderCenterX + widthSlider / 2 > getWidth()) sliderCenterX = getWidth() - widthSlider / 2;
        progress = getProgressEx();
        invalidate();
        mIsDragging = false;
        lastX = 0f;
        if (null != mListener) {
            mListener.onSeekBarStop(this);
        }
    }

    /**
     * Strictly greater, so travel equal to the slop does not start a drag.
     */
    private boolean checkTouchSlop(float dealtX) {
        return Math.abs(dealtX) > touchSlop;
    }

    private void startDrag(MotionEvent ev) {
        onStartTrackingTouch();
    }

    private void onStartTrackingTouch() {
        if (mListener != null)
            mListener.onSeekBarStart(this);
    }

    /**
     * Only y is checked, so any x along the row is accepted.
     */
    private boolean canCapture(MotionEvent event) {
        return event.getY() >= 0 && event.getY() <= getHeight();
    }

    public void setListener(OnChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each callback receives the bar itself, so one listener can serve several bars and read
     * getProgress from it.
     */
    public interface OnChangeListener {
        public void onSeekBarStart(SSeekBar view);

        public void onSeekBarChanged(SSeekBar view, int progress);

        public void onSeekBarStop(SSeekBar view);
    }
}
