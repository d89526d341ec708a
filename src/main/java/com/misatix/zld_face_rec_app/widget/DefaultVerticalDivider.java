/*
 * Item decoration for a vertical list that reserves a bottom gap one dip high under every item
 * except the adapter's last, and paints a gray line into that gap starting at the default left
 * margin.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

public class DefaultVerticalDivider extends RecyclerView.ItemDecoration {

    private static final String TAG = "DefaultVerticalDivider";
    private int leftMargin;
    private int dividerHeight;
    private Paint mPaint;
    private Rect mBounds = new Rect();

    public DefaultVerticalDivider(Context context) {
        this.dividerHeight = UiUtil.dip2px(context, 1);
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.default_margin_left);
        mPaint = new Paint();
        mPaint.setColor(context.getResources()
                               .getColor(R.color.gray_diver));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        final int childCount = parent.getChildCount();
        // Stops before the last visible child, so the bottom child on screen gets no line even
        // when more items follow below it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // 获取decoration的边界，并在canvas里绘制
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            mBounds.left = leftMargin;
            // The line fills the bottom dividerHeight pixels of the decorated bounds, which is
            // exactly the gap reserved by getItemOffsets.
            mBounds.top = mBounds.bottom - dividerHeight;
            c.drawRect(mBounds, mPaint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
            outRect.bottom = 0;
        else
            outRect.bottom = dividerHeight;
    }
}
