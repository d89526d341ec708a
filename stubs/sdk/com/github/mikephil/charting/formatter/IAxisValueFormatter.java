// Stand-in for the MPAndroidChart library: turns an axis position into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    /** value is the position of the label on the axis. */
    String getFormattedValue(float value, AxisBase axis);
}
