// Stand-in for the MPAndroidChart library: what every chart view shares: its data, legend,
// description, no-data text, animations and taps.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Without data (or with no entries) the no-data text is shown; with data, the subclass draws the
 * chart and the legend goes over or below it. The phases (0 to 1) run during an animation.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    /** Space kept around the chart, in dp. */
    protected static final float MIN_OFFSET = 15f;

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mExtraRightOffset;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final GestureDetector mGestureDetector;
    private String mNoDataText = "No chart data available.";
    private boolean mHighlightPerTapEnabled = true;

    /** One line of the legend. */
    protected static class LegendEntry {
        final String label;
        final int color;
        final float formSize;
        final float formLineWidth;

        LegendEntry(String label, int color, float formSize, float formLineWidth) {
            this.label = label;
            this.color = color;
            this.formSize = formSize;
            this.formLineWidth = formLineWidth;
        }
    }

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                onTouchStart();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHighlightPerTapEnabled && mData != null && mData.isHighlightEnabled()) {
                    Highlight touched = getHighlightByTouchPoint(e.getX(), e.getY());
                    boolean same = touched != null && mHighlight != null && touched.getX() == mHighlight.getX()
                            && touched.getDataSetIndex() == mHighlight.getDataSetIndex();
                    mHighlight = same ? null : touched;
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onDrag(distanceX);
            }
        });
    }

    public void setData(T data) {
        this.mData = data;
        this.mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        this.mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setNoDataText(String text) {
        this.mNoDataText = text;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Shown at the value a tap chooses. */
    public void setMarker(MarkerView marker) {
        this.mMarker = marker;
    }

    /** Whether a tap chooses the value under it. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.mHighlightPerTapEnabled = enabled;
    }

    /** Extra space on the right of the chart, in dp. */
    public void setExtraRightOffset(float offset) {
        this.mExtraRightOffset = offset;
    }

    /** Draws the data in from left to right over the duration. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        // The easing argument is ignored in this stub, so the animation always runs at constant
        // speed, unlike MPAndroidChart, which applies the easing it is given.
        animatePhase(durationMillis, true);
    }

    /** Grows the data up from the bottom over the duration. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // As with animateX, the easing is ignored here and the growth is always linear, unlike
        // MPAndroidChart, which applies the given easing.
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean horizontal) {
        if (horizontal) {
            mPhaseX = 0f;
        } else {
            mPhaseY = 0f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (horizontal) {
                    mPhaseX = (float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** A finger went down on the chart. */
    protected void onTouchStart() {
    }

    /** The value under a tap, or null. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    /** A finger moved sideways by distanceX; true when the chart scrolled. */
    protected boolean onDrag(float distanceX) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // The description is stored but never drawn in this stub, unlike MPAndroidChart, which
        // draws an enabled description's text in a corner of the chart.
        drawChart(canvas);
        drawLegend(canvas);
    }

    /** Draws the data, axes and marker. */
    protected abstract void drawChart(Canvas canvas);

    /** The legend lines: labelled data sets or entries with their colours. */
    protected abstract List<LegendEntry> legendEntries();

    /** Height in pixels the legend needs, or 0 when it shows nothing. */
    protected float legendHeight() {
        List<LegendEntry> entries = mLegend.isEnabled() ? legendEntries() : new ArrayList<LegendEntry>();
        if (entries.isEmpty()) {
            return 0f;
        }
        float line = legendLineHeight();
        int lines = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? entries.size() : 1;
        return lines * line + Utils.convertDpToPixel(mLegend.getYOffset());
    }

    private float legendLineHeight() {
        mTextPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return Math.max(metrics.descent - metrics.ascent, Utils.convertDpToPixel(mLegend.getFormSize()));
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<LegendEntry> entries = legendEntries();
        if (entries.isEmpty()) {
            return;
        }
        float line = legendLineHeight();
        float space = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float[] widths = new float[entries.size()];
        float blockWidth = 0f;
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry entry = entries.get(i);
            widths[i] = formSize(entry) + space + mTextPaint.measureText(entry.label);
            blockWidth = vertical ? Math.max(blockWidth, widths[i]) : blockWidth + widths[i] + (i > 0 ? entrySpace : 0f);
        }
        float blockHeight = vertical ? entries.size() * line : line;
        // Any alignment other than RIGHT is treated as left here, unlike MPAndroidChart, which
        // also centres the legend for CENTER.
        float left = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - Utils.convertDpToPixel(mLegend.getXOffset()) - blockWidth
                : Utils.convertDpToPixel(mLegend.getXOffset());
        // The legend always sits at the bottom in this stub because its vertical alignment is
        // never read, unlike MPAndroidChart, which also places it at the top or centre.
        float top = getHeight() - Utils.convertDpToPixel(mLegend.getYOffset()) - blockHeight;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        float x = left;
        float y = top;
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry entry = entries.get(i);
            float size = formSize(entry);
            float centerY = y + line / 2f;
            mPaint.setColor(entry.color);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Utils.convertDpToPixel(Float.isNaN(entry.formLineWidth) ? 3f : entry.formLineWidth));
                if (mPaint.getStrokeWidth() > 0f) {
                    canvas.drawLine(x, centerY, x + size, centerY, mPaint);
                }
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mPaint);
            }
            canvas.drawText(entry.label, x + size + space, centerY - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + entrySpace;
            }
        }
    }

    private float formSize(LegendEntry entry) {
        return Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? mLegend.getFormSize() : entry.formSize);
    }
}
