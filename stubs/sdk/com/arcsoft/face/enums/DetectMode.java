// Stand-in for the ArcSoft face engine's DetectMode: how frames are fed (the app uses video mode).
package com.arcsoft.face.enums;

public enum DetectMode {
    ASF_DETECT_MODE_VIDEO
}
