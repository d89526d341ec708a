// Stand-in for the android_extend library's CameraFrameData: one preview frame handed to the
// render callbacks of CustomCameraSurfaceView, with what the listener's onPreview returned for it.
package com.guo.android_extend.widget;

public class CameraFrameData {

    private final int width;
    private final int height;
    private final int format;
    private final byte[] data;
    private final Object params;

    CameraFrameData(int width, int height, int format, byte[] data, Object params) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.data = data;
        this.params = params;
    }
}
