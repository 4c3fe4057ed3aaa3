/* Stand-in for the com.lwj.widget ViewPagerIndicator (the library is not served by any registry): one dot per page of a ViewPager, the current one filled and sliding with the pager. */
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        // The attribute set goes only to View, so dot size, spacing and colours stay fixed here,
        // while the library lets layout attributes set them.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 12 * density;
        mNormalPaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(Color.DKGRAY);
    }

    /** Call after the pager has its adapter: the dots are its pages. */
    public void setViewPager(ViewPager viewPager) {
        mCount = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount == 0) {
            return;
        }
        float step = 2 * mRadius + mSpacing;
        float start = (getWidth() - (mCount * 2 * mRadius + (mCount - 1) * mSpacing)) / 2f + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(start + i * step, cy, mRadius, mNormalPaint);
        }
        canvas.drawCircle(start + (mPosition + mOffset) * step, cy, mRadius, mSelectedPaint);
    }
}
