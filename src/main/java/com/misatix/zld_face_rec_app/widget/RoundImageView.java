/*
 * An image view that clips its content to a rectangle with rounded corners of 12 pixels. onLayout
 * caches the view's size, and onDraw builds a clip path from that size before letting the
 * superclass draw the image.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {
    /**
     * Zero until the first layout, so onDraw skips clipping before then.
     */
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    private Path mPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        // Views of 12 pixels or less in either dimension are drawn unclipped. For a 100 by 50 view
        // the straight edges run from 12 to 88 across and from 12 to 38 down. Each corner is a
        // quadratic curve whose control point is the true corner.
        if (width > 12 && height > 12) {
            // 每次绘制前清空路径,避免重复累加
            mPath.reset();
            mPath.moveTo(12, 0);//移动起始点到(12, 0)
            mPath.lineTo(width - 12, 0);
            mPath.quadTo(width, 0, width, 12);
            mPath.lineTo(width, height - 12);
            mPath.quadTo(width, height, width - 12, height);
            mPath.lineTo(12, height);
            mPath.quadTo(0, height, 0, height - 12);
            mPath.lineTo(0, 12);
            mPath.quadTo(0, 0, 12, 0);
            canvas.clipPath(mPath);

        }
        super.onDraw(canvas);
    }
}
