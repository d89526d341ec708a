// Stand-in for the ArcSoft face engine's FaceInfo: a detected face's rectangle in the frame.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private final Rect rect;

    FaceInfo(Rect rect) {
        this.rect = new Rect(rect);
    }

    public Rect getRect() {
        return rect;
    }

    @Override
    public FaceInfo clone() {
        return new FaceInfo(rect);
    }
}
