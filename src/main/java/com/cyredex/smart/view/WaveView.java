/*
 * Keeps a list of circle start times. A self-reposting Runnable adds a time stamp every duration/3
 * ms while running, and onDraw turns each stamp's age into a radius and an alpha, drops stamps
 * older than duration and redraws every 16 ms while any remain. stop ends the Runnable and clears
 * the circles at once.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles spreading out from the centre while the device is being networked. A new
 * circle starts every duration/3 ms at the initial radius and grows to the view's edge over
 * duration ms, fading out as it goes (the fade sets the alpha, so only the colour's RGB is used).
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    private float initialRadius;
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                // With the default duration of 2000 the interval is 666 ms after integer division,
                // so about three circles are on screen at once.
                postDelayed(this, duration / 3);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInitialRadius(int radius) {
        initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // Running the Runnable directly draws the first circle at once instead of after one
            // interval.
            creator.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(creator);
        circles.clear();
        invalidate();
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // A circle is only added if at least duration/3 has passed since the last one, so stopping
        // and quickly starting again does not add a second circle right away.
        if (now - lastCreate >= duration / 3) {
            circles.add(now);
            lastCreate = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // E.g. a circle 500 ms old with duration 2000 has fraction 0.25; with the linear
            // interpolator it is drawn a quarter of the way from the initial radius to the edge,
            // with alpha 191.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
