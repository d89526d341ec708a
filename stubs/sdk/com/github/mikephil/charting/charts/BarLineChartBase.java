// Stand-in for the MPAndroidChart library: the charts with x and y axes (line and bar): axes,
// grid, labels, scrolling a zoomed chart, and the value a tap chooses with its marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The data is plotted against the left axis's range; the right axis labels its own range of the
 * same data. The x range spans the entries (widened by the subclass where needed).
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected final RectF mContent = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    private float[] rightRange;
    private float[] xLabels;
    private List<String> xTexts;
    private float[] leftLabels;
    private float[] rightLabels;
    private boolean bottomLabels;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether the plot area gets a light grey background. */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Whether a border is drawn around the plot area. */
    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    /** Pinch zoom is not offered; the app turns it off on every chart. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Zooming by touch is not offered; the app turns it off on every chart. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Zooming by touch is not offered; the app turns it off on every chart. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** Zooming by touch is not offered; the app turns it off on every chart. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** The x range to show for the entries' smallest and largest x. */
    protected float[] xRange(float xMin, float xMax) {
        return new float[]{xMin, xMax};
    }

    /** Draws the data sets; the canvas is clipped to the plot area's width. */
    protected abstract void drawData(Canvas canvas);

    /** Marks the chosen value at pixel (x, y). */
    protected abstract void drawHighlight(Canvas canvas, Highlight highlight, float x, float y);

    protected float px(float x) {
        ViewPortHandler viewPort = getViewPortHandler();
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width() * viewPort.getScaleX() + viewPort.getTransX();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height() * getViewPortHandler().getScaleY();
    }

    @Override
    protected void onTouchStart() {
        if (getViewPortHandler().getScaleX() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected boolean onDrag(float distanceX) {
        ViewPortHandler viewPort = getViewPortHandler();
        if (viewPort.getScaleX() <= 1f) {
            return false;
        }
        viewPort.setTransX(viewPort.getTransX() - distanceX, mContent.width());
        invalidate();
        return true;
    }

    /** The entry nearest to the tap along x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!prepare()) {
            return null;
        }
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                // Only the x distance counts here, and a tap at any distance still chooses an
                // entry, unlike MPAndroidChart, which also weighs the y distance and ignores taps
                // beyond its maximum highlight distance.
                float distance = Math.abs(px(entry.getX()) - x);
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return nearest;
    }

    /**
     * Works out the ranges, the labels and the plot area for the current data and size; false
     * when there is no room to plot.
     */
    private boolean prepare() {
        float[] bounds = mData.getBounds();
        float[] x = xRange(bounds[0], bounds[1]);
        if (x[1] <= x[0]) {
            x = new float[]{x[0] - 0.5f, x[0] + 0.5f};
        }
        mXMin = x[0];
        mXMax = x[1];
        float[] left = mAxisLeft.range(bounds[2], bounds[3]);
        mYMin = left[0];
        mYMax = left[1];
        rightRange = mAxisRight.range(bounds[2], bounds[3]);
        leftLabels = mAxisLeft.labelPositions(mYMin, mYMax);
        rightLabels = mAxisRight.labelPositions(rightRange[0], rightRange[1]);

        float minOffset = Utils.convertDpToPixel(MIN_OFFSET);
        float offsetLeft = minOffset + (shows(mAxisLeft) ? widest(mAxisLeft, texts(mAxisLeft, leftLabels)) + Utils.convertDpToPixel(mAxisLeft.getXOffset()) : 0f);
        float offsetRight = minOffset + Utils.convertDpToPixel(mExtraRightOffset)
                + (shows(mAxisRight) ? widest(mAxisRight, texts(mAxisRight, rightLabels)) + Utils.convertDpToPixel(mAxisRight.getXOffset()) : 0f);
        float contentWidth = getWidth() - offsetLeft - offsetRight;
        if (contentWidth <= 0f) {
            return false;
        }
        // The labels follow the part of the x range in view when the chart is zoomed in.
        ViewPortHandler viewPort = getViewPortHandler();
        viewPort.setTransX(viewPort.getTransX(), contentWidth);
        float visibleMin = mXMin - viewPort.getTransX() / (contentWidth * viewPort.getScaleX()) * (mXMax - mXMin);
        float visibleMax = visibleMin + (mXMax - mXMin) / viewPort.getScaleX();
        xLabels = shows(mXAxis) ? mXAxis.labelPositions(visibleMin, visibleMax) : new float[0];
        xTexts = texts(mXAxis, xLabels);

        float xLabelHeight = 0f;
        if (shows(mXAxis) && !xTexts.isEmpty()) {
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            float width = widest(mXAxis, xTexts);
            float height = textHeight(mXAxis);
            xLabelHeight = (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)))
                    + Utils.convertDpToPixel(mXAxis.getYOffset());
        }
        bottomLabels = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legend = mLegend.isDrawInsideEnabled() ? 0f : legendHeight();
        mContent.set(offsetLeft, minOffset + (bottomLabels ? 0f : xLabelHeight),
                getWidth() - offsetRight, getHeight() - minOffset - legend - (bottomLabels ? xLabelHeight : 0f));
        return mContent.width() > 0f && mContent.height() > 0f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (!prepare()) {
            return;
        }
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas, xLabels, leftLabels);

        int saved = canvas.save();
        canvas.clipRect(mContent.left, 0f, mContent.right, getHeight());
        drawData(canvas);
        canvas.restoreToCount(saved);

        drawAxisLines(canvas, bottomLabels);
        drawXLabels(canvas, xLabels, xTexts, bottomLabels);
        drawYLabels(canvas, mAxisLeft, leftLabels, mYMin, mYMax, true);
        drawYLabels(canvas, mAxisRight, rightLabels, rightRange[0], rightRange[1], false);
        if (drawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setColor(borderColor);
            canvas.drawRect(mContent, mPaint);
        }
        if (mHighlight != null) {
            float hx = px(mHighlight.getX());
            float hy = py(mHighlight.getY() * mPhaseY);
            if (hx >= mContent.left && hx <= mContent.right) {
                drawHighlight(canvas, mHighlight, hx, hy);
                if (mMarker != null) {
                    Entry entry = entryOf(mHighlight);
                    if (entry != null) {
                        mMarker.refreshContent(entry, mHighlight);
                        mMarker.draw(canvas, hx, hy);
                    }
                }
            }
        }
    }

    private Entry entryOf(Highlight highlight) {
        DataSet<?> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.getEntryForIndex(j).getX() == highlight.getX()) {
                return set.getEntryForIndex(j);
            }
        }
        return null;
    }

    private static boolean shows(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private static List<String> texts(AxisBase axis, float[] positions) {
        List<String> texts = new ArrayList<>();
        if (shows(axis)) {
            for (float position : positions) {
                texts.add(axis.getFormattedLabel(position));
            }
        }
        return texts;
    }

    private void useTextOf(AxisBase axis) {
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    private float widest(AxisBase axis, List<String> texts) {
        useTextOf(axis);
        float widest = 0f;
        for (String text : texts) {
            widest = Math.max(widest, mTextPaint.measureText(text));
        }
        return widest;
    }

    private float textHeight(AxisBase axis) {
        useTextOf(axis);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private void useLineOf(AxisBase axis, int color, boolean dashed) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(color);
        float[] dash = axis.getGridDash();
        mPaint.setPathEffect(dashed && dash != null ? new DashPathEffect(new float[]{
                Utils.convertDpToPixel(dash[0]), Utils.convertDpToPixel(dash[1])}, Utils.convertDpToPixel(dash[2])) : null);
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] leftLabels) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            useLineOf(mXAxis, mXAxis.getGridColor(), true);
            for (float position : xLabels) {
                float x = px(position);
                if (x >= mContent.left && x <= mContent.right) {
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            useLineOf(mAxisLeft, mAxisLeft.getGridColor(), true);
            for (float position : leftLabels) {
                float y = py(position);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
                useLineOf(axis, axis.getGridColor(), false);
                canvas.drawLine(mContent.left, py(0f), mContent.right, py(0f), mPaint);
            }
        }
        mPaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas, boolean bottomLabels) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            useLineOf(mXAxis, mXAxis.getAxisLineColor(), false);
            float y = bottomLabels ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            useLineOf(mAxisLeft, mAxisLeft.getAxisLineColor(), false);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            useLineOf(mAxisRight, mAxisRight.getAxisLineColor(), false);
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] positions, List<String> texts, boolean bottomLabels) {
        if (texts.isEmpty()) {
            return;
        }
        useTextOf(mXAxis);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float angle = mXAxis.getLabelRotationAngle();
        float gap = Utils.convertDpToPixel(mXAxis.getYOffset());
        for (int i = 0; i < positions.length; i++) {
            float x = px(positions[i]);
            if (x < mContent.left - 1f || x > mContent.right + 1f) {
                continue;
            }
            if (angle == 0f) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = bottomLabels ? mContent.bottom + gap - metrics.ascent : mContent.top - gap - metrics.descent;
                canvas.drawText(texts.get(i), x, y, mTextPaint);
            } else {
                int saved = canvas.save();
                canvas.translate(x, bottomLabels ? mContent.bottom + gap : mContent.top - gap);
                canvas.rotate(angle);
                mTextPaint.setTextAlign(angle < 0f == bottomLabels ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(texts.get(i), 0f, -(metrics.ascent + metrics.descent) / 2f, mTextPaint);
                canvas.restoreToCount(saved);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] positions, float min, float max, boolean leftSide) {
        if (!shows(axis)) {
            return;
        }
        useTextOf(axis);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(axis.getXOffset());
        float x = leftSide ? mContent.left - gap : mContent.right + gap;
        for (float position : positions) {
            float y = mContent.bottom - (position - min) / (max - min) * mContent.height();
            canvas.drawText(axis.getFormattedLabel(position), x, y - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
        }
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new LegendEntry(set.getLabel(), set.getColor(0), set.getFormSize(), set.getFormLineWidth()));
            }
        }
        return entries;
    }
}
