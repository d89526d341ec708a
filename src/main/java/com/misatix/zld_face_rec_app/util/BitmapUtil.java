package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytelio.ZldLog.ZldLog;
import com.misatix.zld_face_rec_app.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：图片的旋转、裁剪、压缩、转换及回收
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * Lowest JPEG quality tried before the picture itself is scaled down.
     */
    private static final int MIN_QUALITY = 10;

    /**
     * Returns a new bitmap turned clockwise by the given degrees; the source is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return ImageLoader.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Cuts the part inside rect out of the bitmap. The rect is first clipped to the bitmap, and
     * null is returned when nothing of it lies on the bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap == null || rect == null) {
            return null;
        }
        Rect cropRect = new Rect(rect);
        if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        if (cropRect.width() <= 0 || cropRect.height() <= 0) {
            return null;
        }
        return ImageLoader.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /**
     * Compresses to JPEG until the data is at most targetSize KB and returns the bitmap decoded
     * from that data. The quality goes down in steps of 10 to 10; if that is still too large, the
     * picture is scaled down. The result is always a new bitmap, so the caller may recycle the
     * source afterwards. Example: a 3000 KB photo with target 1000 ends at or below 1000 KB.
     */
    public static Bitmap compressBitmapToTargetSize(Bitmap bitmap, int targetSize) {
        if (bitmap == null) {
            return null;
        }
        int maxBytes = targetSize * 1024;
        int quality = 100;
        Bitmap source = bitmap;
        byte[] data = compress(source, quality);
        while (data.length > maxBytes) {
            if (quality > MIN_QUALITY) {
                quality -= 10;
            } else {
                // The lowest quality is still too large: shrink the picture by the ratio of the sizes.
                float scale = (float) Math.sqrt((double) maxBytes / data.length);
                int width = Math.max(1, (int) (source.getWidth() * scale));
                int height = Math.max(1, (int) (source.getHeight() * scale));
                if (width == source.getWidth() && height == source.getHeight()) {
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                if (source != bitmap) {
                    recycleBitmap(source);
                }
                source = scaled;
            }
            data = compress(source, quality);
        }
        if (source != bitmap) {
            recycleBitmap(source);
        }
        return ImageLoader.decodeByteArray(data, 0, data.length);
    }

    /**
     * JPEG bytes of the bitmap at full quality, as uploaded with the image/jpg type.
     */
    public static byte[] getByteArray(Bitmap bitmap) {
        return compress(bitmap, 100);
    }

    /**
     * The JPEG bytes of the bitmap as Base64 text without line breaks.
     */
    public static String convertToBase64(Bitmap bitmap) {
        return Base64.encodeToString(getByteArray(bitmap), Base64.NO_WRAP);
    }

    /**
     * Writes the bitmap to the file as JPEG at full quality, replacing an existing file.
     */
    public static void saveBitmapToFile(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            ZldLog.e(TAG, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ZldLog.e(TAG, e);
                }
            }
        }
    }

    /**
     * Plays a gif resource in the image view.
     */
    public static void loadGif(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Recycles the bitmap unless it is null or already recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
