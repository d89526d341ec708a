// Stand-in for the MPAndroidChart library: the line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Each data set is a line through its entries (straight or smoothed), with the area under it
 * filled, circles on the points and their values as the set asks.
 */
public class LineChart extends BarLineChartBase<LineData> {

    /**
     * The smoothing strength is fixed at 0.2 in this stub, while the library reads it from each
     * data set, where it can be set and is 0.2 by default.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, (LineDataSet) mData.getDataSetByIndex(i), i);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index) {
        // The x animation reveals the points from the first to the last.
        int last = Math.round((set.getEntryCount() - 1) * mPhaseX);
        if (last < 0) {
            return;
        }
        float[] xs = new float[last + 1];
        float[] ys = new float[last + 1];
        for (int j = 0; j <= last; j++) {
            Entry entry = set.getEntryForIndex(j);
            xs[j] = px(entry.getX());
            ys[j] = py(entry.getY() * mPhaseY);
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int j = 1; j <= last; j++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int before = Math.max(j - 2, 0);
                int after = Math.min(j + 1, last);
                line.cubicTo(xs[j - 1] + (xs[j] - xs[before]) * CUBIC_INTENSITY,
                        ys[j - 1] + (ys[j] - ys[before]) * CUBIC_INTENSITY,
                        xs[j] - (xs[after] - xs[j - 1]) * CUBIC_INTENSITY,
                        ys[j] - (ys[after] - ys[j - 1]) * CUBIC_INTENSITY,
                        xs[j], ys[j]);
            } else {
                line.lineTo(xs[j], ys[j]);
            }
        }

        if (set.isDrawFilledEnabled() && last > 0) {
            Path fill = new Path(line);
            fill.lineTo(xs[last], mContent.bottom);
            fill.lineTo(xs[0], mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) xs[0], (int) mContent.top, (int) xs[last], (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 in this stub, whereas the library takes it from
                // the data set, where it can be set and is 85 by default.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mPaint.setColor(set.getColor(0));
        canvas.drawPath(line, mPaint);

        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j <= last; j++) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[j], ys[j], radius, mPaint);
                // Each circle's hole is always white and half the circle's radius in this stub,
                // while the library takes the hole's colour and radius from the data set.
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[j], ys[j], radius / 2f, mPaint);
            }
        }

        if (set.isDrawValuesEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            for (int j = 0; j <= last; j++) {
                Entry entry = set.getEntryForIndex(j);
                String text = set.formatValue(entry.getY(), entry, index, getViewPortHandler());
                canvas.drawText(text, xs[j], ys[j] - radius - Utils.convertDpToPixel(4f), mTextPaint);
            }
        }
    }

    /** Lines across the plot through the chosen point, in the set's highlight colour. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, float x, float y) {
        LineDataSet set = (LineDataSet) mData.getDataSetByIndex(highlight.getDataSetIndex());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }
}
