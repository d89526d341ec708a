// Stand-in for the android_extend library's ImageConverter: converts an ARGB Bitmap into NV21 bytes
// (format code 2050) with the BT.601 RGB to YUV formulas.
package com.guo.android_extend.image;

import android.graphics.Bitmap;

public class ImageConverter {

    /** NV21: a full Y plane followed by interleaved V/U samples for each 2x2 block. */
    public static final int CP_PAF_NV21 = 2050;

    private int width;
    private int height;
    private int format;

    public void initial(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /** Fills data (width * height * 3 / 2 bytes) from the bitmap; false for another format, size or a short buffer. */
    public boolean convert(Bitmap bitmap, byte[] data) {
        if (format != CP_PAF_NV21 || bitmap.getWidth() != width || bitmap.getHeight() != height
                || width % 2 != 0 || height % 2 != 0 || data.length < width * height * 3 / 2) {
            return false;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels[y * width + x];
                int r = (argb >> 16) & 0xff;
                int g = (argb >> 8) & 0xff;
                int b = argb & 0xff;
                data[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    data[uvIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    data[uvIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return true;
    }

    public void destroy() {
        width = 0;
        height = 0;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
