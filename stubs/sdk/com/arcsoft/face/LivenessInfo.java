// Stand-in for the ArcSoft face engine's LivenessInfo: 1 live, 0 not live, -1 unknown.
package com.arcsoft.face;

public class LivenessInfo {

    private final int liveness;

    LivenessInfo(int liveness) {
        this.liveness = liveness;
    }

    public int getLiveness() {
        return liveness;
    }
}
