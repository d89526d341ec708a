// Stand-in for the android_extend library's CustomCameraSurfaceView: a SurfaceView that shows the
// preview of the camera its listener sets up and hands every preview frame to the listener.
package com.guo.android_extend.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CustomCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CustomCameraSurfaceView";

    public interface OnCameraListener {
        /** true: the preview is not started when the surface appears. */
        boolean startPreviewLater();

        Camera setupCamera();

        void setupChanged(int format, int width, int height);

        Object onPreview(byte[] data, int width, int height, int format, long timestamp);

        void onBeforeRender(CameraFrameData data);

        void onAfterRender(CameraFrameData data);
    }

    private OnCameraListener listener;
    private Camera camera;

    public CustomCameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CustomCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public CustomCameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener == null) {
            return;
        }
        camera = listener.setupCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            if (!listener.startPreviewLater()) {
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.w(TAG, "preview display unavailable", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.setupChanged(format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (listener == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int format = parameters.getPreviewFormat();
        Object params = listener.onPreview(data, size.width, size.height, format, System.nanoTime());
        CameraFrameData frame = new CameraFrameData(size.width, size.height, format, data, params);
        listener.onBeforeRender(frame);
        listener.onAfterRender(frame);
    }
}
