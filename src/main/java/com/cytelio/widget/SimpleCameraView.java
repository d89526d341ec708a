/*
 * Camera surface view that adds only a setter typed to its own listener class.
 * OnCustomCameraListener implements the library's OnCameraListener with empty or default bodies,
 * so callers can subclass it and override just the callbacks they need. The view itself adds no
 * preview or render logic; all camera handling stays in CustomCameraSurfaceView.
 */
package com.cytelio.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CustomCameraSurfaceView;

public class SimpleCameraView extends CustomCameraSurfaceView {
    private final String TAG = getClass().toString();

    public SimpleCameraView(Context context) {
        super(context);
    }

    public SimpleCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Narrows the accepted listener to the adapter type and hands it to the parent's
     * setOnCameraListener.
     */
    public void setOnCustomCameraListener(OnCustomCameraListener onCustomCameraListener){
        setOnCameraListener(onCustomCameraListener);
    }
    /**
     * Adapter with default bodies; the methods returning values give false or null unless a
     * subclass overrides them.
     */
    public static class OnCustomCameraListener implements CustomCameraSurfaceView.OnCameraListener{

        @Override
        public boolean startPreviewLater() {
            return false;
        }

        @Override
        public Camera setupCamera() {
            // Returns null; a subclass that needs a camera must override this.
            return null;
        }

        @Override
        public void setupChanged(int format, int width, int height) {

        }

        @Override
        public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
            return null;
        }

        @Override
        public void onBeforeRender(CameraFrameData data) {

        }

        @Override
        public void onAfterRender(CameraFrameData data) {

        }

    }
}
