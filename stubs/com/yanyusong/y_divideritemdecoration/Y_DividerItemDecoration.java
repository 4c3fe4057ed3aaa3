/* Stand-in for Y_DividerItemDecoration's Y_DividerItemDecoration (the library is not served by any registry): leaves room for and draws each item's divider as getDivider describes it. */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint mPaint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        // A thickness under 1px still draws one pixel.
        return dp > 0 ? Math.max(1, Dp2Px.convert(context, dp)) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // This stub leaves room only below the item, while the library also offsets the left, top
        // and right sides when those lines are set.
        outRect.set(0, 0, 0, divider != null && divider.bottomHave ? px(divider.bottomWidthDp) : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition());
            if (divider == null || !divider.bottomHave) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            int left = child.getLeft() - lp.leftMargin + Dp2Px.convert(context, divider.bottomStartPaddingDp);
            int right = child.getRight() + lp.rightMargin - Dp2Px.convert(context, divider.bottomEndPaddingDp);
            mPaint.setColor(divider.bottomColor);
            c.drawRect(left, top, right, top + px(divider.bottomWidthDp), mPaint);
        }
    }
}
