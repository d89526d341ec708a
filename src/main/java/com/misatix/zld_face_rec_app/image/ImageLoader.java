/*
 * Static helpers for creating and decoding bitmaps. Most methods pass straight through to Bitmap
 * and BitmapFactory. Only the blank-bitmap factory and offer use Glide's shared BitmapPool, so a
 * bitmap returned with offer can later be handed out again by createBitmap(width, height, config).
 */
package com.misatix.zld_face_rec_app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.misatix.zld_face_rec_app.common.ZLDApplication;

import java.io.InputStream;

/**
 * 类描述：有利于内存重复利用的ImageLoader
 */

public class ImageLoader {

    /**
     * Looks the pool up on every call from the Glide singleton tied to the application context, so
     * no pool reference is kept here.
     */
    private static BitmapPool getBitmapPool() {
        Glide glide = Glide.get(ZLDApplication.getInstance());
        BitmapPool bitmapPool = glide.getBitmapPool();
        return bitmapPool;
    }

    public static Bitmap createBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Crops the given region with no matrix and no filtering; the region must lie inside source,
     * or Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap createBitmap(@NonNull Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height, null, false);
    }

    public static Bitmap createBitmap(@NonNull Bitmap source, int x, int y, int width, int height,
            @Nullable Matrix m, boolean filter) {
        return Bitmap.createBitmap(source, x, y, width, height, m, filter);
    }

    /**
     * Asks the pool for a bitmap of exactly this size and config, reusing a pooled one when a
     * match is available instead of allocating.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        BitmapPool bitmapPool = getBitmapPool();
        return bitmapPool.get(width, height, config);
    }

    /**
     * Hands the bitmap to the pool for reuse; the caller must stop reading or drawing it
     * afterwards, since a later createBitmap call may return it.
     */
    public static void offer(Bitmap bitmap) {
        BitmapPool bitmapPool = getBitmapPool();
        bitmapPool.put(bitmap);
    }

    /**
     * Like the other decode methods, returns null when the data cannot be decoded as an image.
     */
    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    public static Bitmap decodeStream(@Nullable InputStream is, @Nullable Rect outPadding,
            @Nullable BitmapFactory.Options opts) {
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }

    public static Bitmap decodeStream(@Nullable InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length,
            BitmapFactory.Options opts) {
        return BitmapFactory.decodeByteArray(data, offset, length, opts);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        return BitmapFactory.decodeResource(res, id, opts);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
