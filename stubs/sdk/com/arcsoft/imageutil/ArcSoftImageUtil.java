// Stand-in for the ArcSoft image util: crops a bitmap to a width that is a multiple of 4 and an even
// height, as the engine's NV21 input needs.
package com.arcsoft.imageutil;

import android.graphics.Bitmap;

public class ArcSoftImageUtil {

    /** The same bitmap when already aligned; otherwise an aligned crop (the source is recycled when asked). */
    public static Bitmap getAlignedBitmap(Bitmap bitmap, boolean recycleSource) {
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap aligned = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        if (recycleSource && aligned != bitmap) {
            bitmap.recycle();
        }
        return aligned;
    }
}
