package com.cytelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the face frame over a CameraView preview of the same size. The frame comes in the
 * coordinates of the camera image, which CameraView shows turned by 90 degrees.
 */
public class RectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The frame in this view's coordinates, or null when nothing is drawn.
     */
    private Rect rect;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * May be called from the camera's thread.
     *
     * @param faceRect    the face in the camera image
     * @param imageWidth  width of the camera image, before it is turned for display
     * @param imageHeight height of the camera image, before it is turned for display
     */
    public void drawRect(Rect faceRect, int imageWidth, int imageHeight) {
        // Turned clockwise, the image is imageHeight wide and imageWidth high; its point (x, y)
        // shows at (imageHeight - y, x).
        float scaleX = (float) getWidth() / imageHeight;
        float scaleY = (float) getHeight() / imageWidth;
        rect = new Rect(
                Math.round((imageHeight - faceRect.bottom) * scaleX),
                Math.round(faceRect.left * scaleY),
                Math.round((imageHeight - faceRect.top) * scaleX),
                Math.round(faceRect.right * scaleY));
        postInvalidate();
    }

    public void clearRect() {
        rect = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect current = rect;
        if (current != null) {
            canvas.drawRect(current, paint);
        }
    }
}
