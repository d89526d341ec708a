/*
 * Helpers that work with the ArcSoft face engine and Android image types. They convert a Bitmap to
 * NV21, detect a face and extract its feature, turn NV21 frames back into rotated Bitmaps, trim
 * Bitmap sizes, clamp rects, and find faces with the platform FaceDetector. findAndPairFace chains
 * alignment, NV21 conversion, detection and extraction; the other methods stand alone.
 */
package com.misatix.zld_face_rec_app.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.imageutil.ArcSoftImageUtil;
import com.guo.android_extend.image.ImageConverter;
import com.guo.android_extend.java.ExtByteArrayOutputStream;
import com.misatix.zld_face_rec_app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别工具类
 */
public class FaceRecogUtil {
    private static final String TAG = "FaceRecogUtil";

    /**
     * bitmap 转换为图像字节数据
     *
     * @param bitmap bitmap
     * @param nv21   字节数组
     * @return bool
     */
    public static boolean convertBitmap(Bitmap bitmap, byte[] nv21) {
        ImageConverter convert = new ImageConverter();
        // The same format is passed to detectFaces and extractFaceFeature below; they must match.
        convert.initial(bitmap.getWidth(), bitmap.getHeight(), ImageConverter.CP_PAF_NV21);
        boolean success = convert.convert(bitmap, nv21);
        // The converter is destroyed before the result is returned, so nothing is held between
        // calls.
        convert.destroy();
        return success;
    }

    /**
     * 从图片获取一个人脸特征
     *
     * @param faceEngine  人脸引擎
     * @param bitmap      图片
     * @param faceFeature 接收人脸特征
     * @return bool
     */
    public static boolean findAndPairFace(FaceEngine faceEngine, Bitmap bitmap, FaceFeature faceFeature) {
        // All later sizes come from the aligned bitmap, not from the input.
        Bitmap bitmap_32 = ArcSoftImageUtil.getAlignedBitmap(bitmap, true);
        // NV21 takes 12 bits per pixel, so a 640x480 image needs 460800 bytes.
        byte[] nv21Data = new byte[bitmap_32.getWidth() * bitmap_32.getHeight() * 3 / 2];
        convertBitmap(bitmap_32, nv21Data);

        List<FaceInfo> faceInfoList = new ArrayList<>();

        //hardcode 5 cycle to find face!
        for (int i = 0; i < 5; i++) {
            faceInfoList.clear();
            faceEngine.detectFaces(nv21Data, bitmap_32.getWidth(), bitmap_32.getHeight(), FaceEngine.CP_PAF_NV21, faceInfoList);
            if (!faceInfoList.isEmpty()) {
                break;
            }
        }
        if (!faceInfoList.isEmpty()) {
            // Only the first detected face is used. A clone is passed to extraction so the list
            // entry itself is untouched.
            FaceInfo faceInfo = faceInfoList.get(0);
            FaceInfo tmpFaceInfo = faceInfo.clone();
            int result = faceEngine.extractFaceFeature(nv21Data, bitmap_32.getWidth(), bitmap_32.getHeight(), FaceEngine.CP_PAF_NV21, tmpFaceInfo, faceFeature);
            faceInfoList.clear();
            // A result of 0 means extraction succeeded and faceFeature now holds the feature.
            if (result == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图片数据转Bitmap
     *
     * @param data 图片数据
     * @param w    宽度
     * @param h    高度
     * @return Bitmap
     */
    public static Bitmap processBitmap(byte[] data, int w, int h) {
        Bitmap bitmap;
        // 转码
        YuvImage image = new YuvImage(data, ImageFormat.NV21,
                w, h, null);
        ExtByteArrayOutputStream stream = new ExtByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, w, h), 80, stream);

        byte[] dataNew = stream.getByteArray();

        bitmap = ImageLoader.decodeByteArray(dataNew, 0, dataNew.length);
        bitmap = BitmapUtil.rotateBitmap(bitmap, 90f);
        return bitmap;
    }


    /**
     * 宽不是4的倍数时裁剪为4的倍数，高为奇数时减一；都满足时原样返回。
     */
    public static Bitmap checkBitmapWidthAndHeight(final Bitmap bitmap) {

        // The width must be a multiple of 4 and the height even; 641x481 becomes 640x480.
        boolean widthOK = bitmap.getWidth() % 4 == 0;
        boolean heightOK = bitmap.getHeight() % 2 == 0;
        if (widthOK && heightOK) {
            return bitmap;
        }
        Bitmap newBitmap = ImageLoader.createBitmap(bitmap, 0, 0, widthOK ? bitmap.getWidth() : getBest4Multiple(bitmap.getWidth()), heightOK ? bitmap.getHeight() : bitmap.getHeight() - 1);
        // Once a cropped copy exists, the input is handed to BitmapUtil.recycleBitmap, so callers
        // should use only the returned bitmap.
        BitmapUtil.recycleBitmap(bitmap);
        return newBitmap;
    }

    private static int getBest4Multiple(final int width) {
        // Counts down from width to the nearest multiple of 4: 7 gives 4 and 8 gives 8. Widths
        // below 4 give 0.
        for (int i = 0, len = width; i < len; i++) {
            int temp = len - i;
            if (temp % 4 == 0) {
                return temp;
            }
        }
        return 0;
    }


    /**
     * 将Rect矫正到 0 ~ maxWidth、0 ~ maxHeight 的范围之内。
     */
    public static void convertArcRect(final Rect src, final int maxWidth, final int maxHeight) {
        // Clamps in place. Only left or top below 0 and right or bottom beyond the limits change;
        // a rect lying wholly outside is not moved in.
        if (src.left < 0) {
            src.left = 0;
        }
        if (src.top < 0) {
            src.top = 0;
        }
        if (src.right > maxWidth) {
            src.right = maxWidth;
        }
        if (src.bottom > maxHeight) {
            src.bottom = maxHeight;
        }
    }

    /**
     * 从Bitmap中检测人脸，并按照人脸的宽高范围,返回Rect的List
     */
    public static List<Rect> checkFaceForNative(final Bitmap origBitmap) {
        // The platform FaceDetector needs an RGB_565 bitmap, so a mutable copy is made. This
        // detector finds at most one face.
        Bitmap bitmapSrc = origBitmap.copy(Bitmap.Config.RGB_565, true);
        FaceDetector mFaceDet = new FaceDetector(bitmapSrc.getWidth(), bitmapSrc.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int num = mFaceDet.findFaces(bitmapSrc, faces);
        List<Rect> rects = new ArrayList<>();
        if (faces == null || faces.length < 1) {
            return rects;
        }
        for (int i = 0; i < num; i++) {
            FaceDetector.Face face = faces[i];
            PointF pointF = new PointF();
            face.getMidPoint(pointF);

            float[] faceRect = new float[4]; // left top right bottom
            float mEyesDistance = face.eyesDistance();

            // The box is built from the eye midpoint and the eye distance. With midpoint (100,120)
            // and distance 40 it spans 56..144 across and 64..200 down, reaching further below the
            // eyes than above.
            faceRect[0] = pointF.x - mEyesDistance * 1.1f; // left
            faceRect[2] = pointF.x + mEyesDistance * 1.1f; // right
            faceRect[1] = pointF.y - mEyesDistance * 1.4f; // top
            faceRect[3] = pointF.y + mEyesDistance * 2.0f; // bottom

            Rect rect = new Rect();
            // Coordinates are truncated to int, and the rect is not clamped to the bitmap here.
            rect.set((int) faceRect[0], (int) faceRect[1], (int) faceRect[2], (int) faceRect[3]);
            rects.add(rect);
        }

        return rects;
    }
}
