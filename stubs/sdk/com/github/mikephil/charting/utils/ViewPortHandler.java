// Stand-in for the MPAndroidChart library: the zoom and scroll of a chart's content.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds how far the content is zoomed in (1 = all of it fits) and scrolled (0 = at the start,
 * negative = moved left), within the maximum zoom.
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX;

    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = maxScaleX;
        scaleX = Math.min(scaleX, maxScaleX);
    }

    public void setMaximumScaleY(float maxScaleY) {
        this.maxScaleY = maxScaleY;
        scaleY = Math.min(scaleY, maxScaleY);
    }

    /** Takes the zoom and scroll of newMatrix, kept between 1 and the maximum zoom. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        matrixTouch.getValues(values);
        scaleX = Math.max(1f, Math.min(maxScaleX, values[Matrix.MSCALE_X]));
        scaleY = Math.max(1f, Math.min(maxScaleY, values[Matrix.MSCALE_Y]));
        transX = Math.min(0f, values[Matrix.MTRANS_X]);
        if (invalidate) {
            chart.invalidate();
        }
        return matrixTouch;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    /** Scrolls the content, kept within its zoomed width. */
    public void setTransX(float transX, float contentWidth) {
        this.transX = Math.max(-(scaleX - 1f) * contentWidth, Math.min(0f, transX));
    }
}
