// Stand-in for the QRCodeView library: a camera preview view (android.hardware.Camera on a
// SurfaceView) that decodes each preview frame's luminance plane with zxing and hands every QR code
// it reads to the listener on the main thread.
package com.zhangke.qrcodeview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeView";

    public interface OnQRCodeListener {
        void onQRCodeRecognition(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnQRCodeListener listener;
    private Camera camera;
    private boolean surfaceReady;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeListener(OnQRCodeListener listener) {
        this.listener = listener;
    }

    /** Opens the back camera (once) and starts the preview with frame decoding. */
    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    Log.w(TAG, "no back camera");
                    return;
                }
                camera.setDisplayOrientation(90);
            }
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera unavailable", e);
            releaseCamera();
        }
    }

    /** Stops the preview and releases the camera. */
    public void stopPreview() {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || listener == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null || size.width <= 0 || size.height <= 0 || data.length < size.width * size.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onQRCodeRecognition(result);
                }
            });
        } catch (NotFoundException e) {
            // no code in this frame
        } catch (ReaderException e) {
            Log.d(TAG, "unreadable code", e);
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                Log.w(TAG, "preview display unavailable", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
