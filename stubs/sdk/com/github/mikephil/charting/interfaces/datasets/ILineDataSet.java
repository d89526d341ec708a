// Stand-in for the MPAndroidChart library: the kind of data set a LineData holds.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Implemented by LineDataSet, the one line data set there is.
 */
public interface ILineDataSet {
}
