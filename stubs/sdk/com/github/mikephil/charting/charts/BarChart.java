// Stand-in for the MPAndroidChart library: the bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Each entry is a bar barWidth wide centred on its x, from 0 up to its y, with its value above.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether a grey shadow fills the plot's height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** Bars here hold one value each, so a chosen bar is always the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected float[] xRange(float xMin, float xMax) {
        float half = mData.getBarWidth() / 2f;
        return new float[]{xMin - half, xMax + half};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = py(Math.max(mYMin, Math.min(0f, mYMax)));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSets().get(i);
            // The x animation brings the bars in from the first to the last.
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int j = 0; j < shown; j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = px(entry.getX() - half);
                float right = px(entry.getX() + half);
                float top = py(entry.getY() * mPhaseY);
                mPaint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    String text = set.formatValue(entry.getY(), entry, i, getViewPortHandler());
                    canvas.drawText(text, (left + right) / 2f, Math.min(top, base) - Utils.convertDpToPixel(4f), mTextPaint);
                }
            }
        }
    }

    /** Darkens the chosen bar. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, float x, float y) {
        float half = mData.getBarWidth() / 2f;
        float base = py(Math.max(mYMin, Math.min(0f, mYMax)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawRect(px(highlight.getX() - half), Math.min(y, base), px(highlight.getX() + half), Math.max(y, base), mPaint);
    }
}
