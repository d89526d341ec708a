// Stand-in for the MPAndroidChart library: the chart's description, which the app only turns off.
package com.github.mikephil.charting.components;

/**
 * Has no text of its own, so nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
