package com.cytelio.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cytelio.ZldLog.ZldLog;

import java.io.IOException;
import java.util.List;

/**
 * Preview of the back camera, turned upright for a portrait screen. Every preview frame goes to
 * the OnCameraCallback as NV21 data of getImageWidth × getImageHeight, in the camera's own
 * (unturned) orientation. The camera is opened by startPreview and released when the surface goes
 * away.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraView";

    /**
     * Frames larger than this are not needed for faces and cards, and cost time per frame.
     */
    private static final int MAX_PREVIEW_WIDTH = 1280;

    private Camera camera;

    private boolean previewing = false;

    private boolean surfaceReady = false;

    private int imageWidth;
    private int imageHeight;

    private OnCameraCallback onCameraCallback;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public static boolean supportFlashLight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void setOnCameraCallback(OnCameraCallback onCameraCallback) {
        this.onCameraCallback = onCameraCallback;
    }

    /**
     * Null until startPreview has opened the camera, and again after the surface is gone.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Camera.takePicture stops the preview by itself; callers report that here so that the next
     * startPreview starts it again.
     */
    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Opens the camera if needed and starts the preview; before the surface exists the preview
     * starts as soon as it does.
     */
    public void startPreview() {
        if (camera == null) {
            openCamera();
        }
        if (camera == null || previewing || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            ZldLog.e(TAG, "startPreview", e);
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public void openFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            ZldLog.e(TAG, "setFlashMode", e);
        }
    }

    private void openCamera() {
        try {
            // Opens the first back-facing camera; null when the device has none.
            camera = Camera.open();
        } catch (RuntimeException e) {
            ZldLog.e(TAG, "openCamera", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            imageWidth = previewSize.width;
            imageHeight = previewSize.height;
        } catch (RuntimeException e) {
            ZldLog.e(TAG, "openCamera", e);
        }
    }

    /**
     * The size whose shape is closest to this view's, turned (the camera image is landscape), and
     * the largest of those not wider than MAX_PREVIEW_WIDTH.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float viewRatio = getWidth() > 0 && getHeight() > 0 ? (float) getHeight() / getWidth() : 4f / 3f;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > MAX_PREVIEW_WIDTH) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - viewRatio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    private void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is tied to the old surface, so it starts again on the new one.
        if (previewing) {
            stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (onCameraCallback != null) {
            onCameraCallback.onCameraData(data);
        }
    }

    public interface OnCameraCallback {
        /**
         * One preview frame in NV21.
         */
        void onCameraData(byte[] data);
    }
}
