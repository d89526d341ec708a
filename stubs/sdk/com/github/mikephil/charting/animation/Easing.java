// Stand-in for the MPAndroidChart library: the easing the chart animations run with.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /** Constant speed from start to end. */
        Linear
    }
}
