// Stand-in for the MPAndroidChart library: a vertical axis, on the left or the right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    /** Whether a line is drawn at the value 0. */
    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /**
     * The range from the data's, with 10% room above and below it where no bound is set.
     */
    @Override
    public float[] range(float dataMin, float dataMax) {
        float space = Math.max(dataMax - dataMin, Math.abs(dataMax)) * 0.1f;
        if (space == 0f) {
            space = 1f;
        }
        float[] range = super.range(dataMin - space, dataMax + space);
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1f;
        }
        return range;
    }
}
