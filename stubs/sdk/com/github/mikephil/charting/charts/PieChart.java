// Stand-in for the MPAndroidChart library: the pie chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each entry is a slice sized by its share of the total, going clockwise from the rotation
 * angle, with an optional hole; labels and values go inside the slices or outside on lines.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are drawn as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** Whether the entries' labels are drawn at their slices. */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** The app sets no centre text, so there is none to draw either way. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** The app sets no centre text, so there is none to size. */
    public void setCenterTextSize(float size) {
    }

    /** The app sets no centre text, so there is none to colour. */
    public void setCenterTextColor(int color) {
    }

    /** The see-through ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    /** 0 (invisible) to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            total += Math.max(0f, set.getEntryForIndex(j).getValue());
        }
        if (total <= 0f) {
            return;
        }
        float offset = Utils.convertDpToPixel(MIN_OFFSET);
        RectF area = new RectF(offset, offset, getWidth() - offset - Utils.convertDpToPixel(mExtraRightOffset), getHeight() - offset);
        boolean outside = (drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)
                || (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE);
        float radius = Math.min(area.width(), area.height()) / 2f * (outside ? 0.6f : 1f);
        if (radius <= 0f) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float phase = mPhaseX * mPhaseY;
        float gap = (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            float sweep = Math.max(0f, set.getEntryForIndex(j).getValue()) / total * 360f;
            float drawn = set.getEntryCount() > 1 ? sweep - gap : sweep;
            if (drawn > 0f) {
                mPaint.setColor(set.getColor(j));
                canvas.drawArc(box, rotationAngle + (angle - rotationAngle + gap / 2f) * phase, drawn * phase, true, mPaint);
            }
            angle += sweep;
        }

        float hole = radius * holeRadius / 100f;
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                mPaint.setColor(transparentCircleColor);
                mPaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }

        angle = rotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry entry = set.getEntryForIndex(j);
            float sweep = Math.max(0f, entry.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            List<String> lines = new ArrayList<>();
            boolean label = drawEntryLabels && entry.getLabel() != null;
            if (label) {
                lines.add(entry.getLabel());
            }
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                lines.add(set.formatValue(value, entry, 0, getViewPortHandler()));
            }
            if (lines.isEmpty()) {
                continue;
            }
            PieDataSet.ValuePosition position = label ? set.getXValuePosition() : set.getYValuePosition();
            mTextPaint.setTextSize(Utils.convertDpToPixel(label ? entryLabelTextSize : set.getValueTextSize()));
            mTextPaint.setColor(label ? entryLabelColor : set.getValueTextColor());
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float textX;
            float textY;
            if (position == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float from = drawHole ? hole + (radius - hole) * set.getValueLinePart1OffsetPercentage() / 100f
                        : radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1f + set.getValueLinePart1Length());
                float side = radius * set.getValueLinePart2Length() * (cos >= 0f ? 1f : -1f);
                mPaint.setStyle(Paint.Style.STROKE);
                // The value lines are always 1 dp wide in this stub, whereas the library reads
                // their width from the data set, where it can be set and is 1 by default.
                mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                mPaint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + from * cos, cy + from * sin, cx + bend * cos, cy + bend * sin, mPaint);
                canvas.drawLine(cx + bend * cos, cy + bend * sin, cx + bend * cos + side, cy + bend * sin, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                textX = cx + bend * cos + side + Utils.convertDpToPixel(3f) * (cos >= 0f ? 1f : -1f);
                textY = cy + bend * sin;
                mTextPaint.setTextAlign(cos >= 0f ? Paint.Align.LEFT : Paint.Align.RIGHT);
            } else {
                float at = drawHole ? (radius + hole) / 2f : radius * 0.6f;
                textX = cx + at * cos;
                textY = cy + at * sin;
                mTextPaint.setTextAlign(Paint.Align.CENTER);
            }
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            float y = textY - lineHeight * (lines.size() - 1) / 2f - (metrics.ascent + metrics.descent) / 2f;
            for (String text : lines) {
                canvas.drawText(text, textX, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int j = 0; j < set.getEntryCount(); j++) {
            String label = set.getEntryForIndex(j).getLabel();
            if (label != null) {
                entries.add(new LegendEntry(label, set.getColor(j), set.getFormSize(), set.getFormLineWidth()));
            }
        }
        return entries;
    }
}
