// Stand-in for the MPAndroidChart library: an axis, its range, labels, grid and lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,###,##0.##");

    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float[] gridDash;
    private IAxisValueFormatter valueFormatter;

    /**
     * With force, exactly count labels spread evenly from the lowest to the highest value of the
     * axis; without, about count labels at a round step.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    /** Draws the grid lines dashed, lengths in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** {line, space, phase} in dp, or null for solid grid lines. */
    public float[] getGridDash() {
        return gridDash;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Limit lines are not offered, so there is nothing to draw behind or in front of the data. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    /** The range of the axis: the set minimum and maximum, else from the data's range. */
    public float[] range(float dataMin, float dataMax) {
        return new float[]{customMinimum ? axisMinimum : dataMin, customMaximum ? axisMaximum : dataMax};
    }

    /** Where the labels go between min and max. */
    public float[] labelPositions(float min, float max) {
        if (labelCount <= 0) {
            return new float[0];
        }
        if (labelCount == 1 || max <= min) {
            return new float[]{min};
        }
        if (forceLabels) {
            float[] positions = new float[labelCount];
            float step = (max - min) / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                positions[i] = min + step * i;
            }
            return positions;
        }
        float step = roundStep((max - min) / labelCount);
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] positions = new float[Math.max(count, 0)];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = (float) (first + step * i);
        }
        return positions;
    }

    /** The smallest of 1, 2, 5 or 10 times a power of ten that is at least raw. */
    private static float roundStep(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        for (int factor : new int[]{1, 2, 5, 10}) {
            if (factor * magnitude >= raw) {
                return (float) (factor * magnitude);
            }
        }
        return (float) (10 * magnitude);
    }

    /** The label at a position, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return DEFAULT_FORMAT.format(value);
    }
}
