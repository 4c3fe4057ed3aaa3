/*
 * Draws the box itself on a Canvas from two pieces of state: checked, which picks the ring colour,
 * and progress, which scales the filled disc and fades the tick. setChecked moves progress to 0 or
 * 1, either at once or through a ValueAnimator that redraws on every frame.
 */
package com.cyredex.smart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box: an empty grey ring when unchecked, an orange disc with a white tick when
 * checked. Checking can grow the disc in with a short animation.
 */
public class SmoothCheckBox extends View {
    private static final int COLOR_CHECKED = 0xFFF2792C;
    private static final int COLOR_UNCHECKED = 0xFFCCCCCC;
    private static final long DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /** 0 = unchecked look, 1 = fully checked look */
    private float progress;
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // A running animation is cancelled first so an old animator cannot keep writing progress.
        // The new one starts from the current progress, so unchecking halfway through a check
        // shrinks smoothly from where it is.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate && progress != target) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(DURATION);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Sizes follow the smaller side: a 48 px box gets a 4 px stroke and a ring of radius 20,
        // inset so that the stroke stays inside the view.
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        // The ring stays orange while progress is above 0, so it keeps the checked colour until an
        // uncheck animation has finished.
        paint.setColor(checked || progress > 0 ? COLOR_CHECKED : COLOR_UNCHECKED);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * progress, paint);
            tick.reset();
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            // The tick fades in with the disc, e.g. progress 0.5 gives alpha 127; the next draw
            // calls setColor again, which also resets the alpha.
            paint.setAlpha((int) (255 * progress));
            canvas.drawPath(tick, paint);
        }
    }
}
