// Stand-in for the ArcSoft face engine. Activation needs the vendor's licence server, which is not
// there, so activeOnline refuses and init answers MERR_ASF_NOT_ACTIVATED: the app then takes its
// server-side recognition path. The engine calls themselves work from the NV21 pixels: a face is the
// bounding box of the largest skin-tone region, a feature is the face's grey image scaled to 16x16
// and normalised, similarity is the cosine of two features, liveness is judged from the face's
// fine-detail contrast. Without a successful init they answer MERR_BAD_STATE.
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.List;

public class FaceEngine {

    public static final int CP_PAF_NV21 = 2050;

    private static final int MASK_RECOGNITION = 4;
    private static final int MASK_LIVENESS = 128;
    private static final int CELL = 8;
    private static final int FEATURE_SIDE = 16;
    /** Mean squared Laplacian of the face's grey image above which it counts as a live face. */
    private static final double LIVE_DETAIL = 40;

    /** Set only by a successful activation; there is none without the licence server. */
    private static boolean activated;

    private boolean initialised;
    private int maxFaceNum;
    private int combinedMask;
    private final List<LivenessInfo> livenessResults = new ArrayList<>();

    /** Always refused: no licence server can be reached, so no licence is granted. */
    public static int activeOnline(Context context, String appId, String sdkKey) {
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    /** The engine only starts on an activated device. */
    public int init(Context context, DetectMode detectMode, DetectFaceOrientPriority orientPriority,
                    int scale, int maxFaceNum, int combinedMask) {
        if (!activated) {
            return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
        }
        // detectMode, orientPriority and scale are ignored here, while the real engine uses them
        // to choose video or image mode, the face orientation to look for and the smallest face
        // size.
        this.maxFaceNum = maxFaceNum;
        this.combinedMask = combinedMask;
        initialised = true;
        return ErrorInfo.MOK;
    }

    public int unInit() {
        if (!initialised) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        initialised = false;
        livenessResults.clear();
        return ErrorInfo.MOK;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        int check = checkFrame(data, width, height, format);
        if (check != ErrorInfo.MOK) {
            return check;
        }
        Rect face = findSkinRegion(data, width, height);
        // At most one face is reported, however large maxFaceNum is, unlike the real engine, which
        // can return up to maxFaceNum faces from one frame.
        if (face != null && maxFaceNum > 0) {
            faceInfoList.add(new FaceInfo(face));
        }
        return ErrorInfo.MOK;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo, FaceFeature feature) {
        int check = checkFrame(data, width, height, format);
        if (check != ErrorInfo.MOK) {
            return check;
        }
        if ((combinedMask & MASK_RECOGNITION) == 0) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        Rect rect = faceInfo == null ? null : clip(faceInfo.getRect(), width, height);
        if (rect == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        float[] vector = new float[FEATURE_SIDE * FEATURE_SIDE];
        double mean = 0;
        for (int y = 0; y < FEATURE_SIDE; y++) {
            for (int x = 0; x < FEATURE_SIDE; x++) {
                int px = rect.left + x * rect.width() / FEATURE_SIDE;
                int py = rect.top + y * rect.height() / FEATURE_SIDE;
                vector[y * FEATURE_SIDE + x] = data[py * width + px] & 0xff;
                mean += vector[y * FEATURE_SIDE + x];
            }
        }
        mean /= vector.length;
        double norm = 0;
        for (int i = 0; i < vector.length; i++) {
            vector[i] -= mean;
            norm += vector[i] * vector[i];
        }
        norm = Math.sqrt(norm);
        ByteBuffer buffer = ByteBuffer.allocate(vector.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float value : vector) {
            buffer.putFloat(norm == 0 ? 0 : (float) (value / norm));
        }
        feature.featureData = buffer.array();
        return ErrorInfo.MOK;
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        faceSimilar.setScore(0);
        if (!initialised) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        byte[] a = feature1.featureData;
        byte[] b = feature2.featureData;
        if (a == null || b == null || a.length != b.length || a.length % 4 != 0) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        ByteBuffer first = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer second = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        double dot = 0;
        double normA = 0;
        double normB = 0;
        for (int i = 0; i < a.length / 4; i++) {
            float x = first.getFloat();
            float y = second.getFloat();
            dot += x * y;
            normA += x * x;
            normB += y * y;
        }
        if (normA == 0 || normB == 0) {
            return ErrorInfo.MOK;
        }
        faceSimilar.setScore((float) Math.max(0, dot / Math.sqrt(normA * normB)));
        return ErrorInfo.MOK;
    }

    /** Judges liveness for each given face when the mask asks for it; getLiveness reads the results. */
    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int mask) {
        int check = checkFrame(data, width, height, format);
        if (check != ErrorInfo.MOK) {
            return check;
        }
        livenessResults.clear();
        if ((mask & MASK_LIVENESS) == 0) {
            return ErrorInfo.MOK;
        }
        if ((combinedMask & MASK_LIVENESS) == 0) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        for (FaceInfo faceInfo : faceInfoList) {
            Rect rect = faceInfo == null ? null : clip(faceInfo.getRect(), width, height);
            if (rect == null || rect.width() < 3 || rect.height() < 3) {
                livenessResults.add(new LivenessInfo(-1));
                continue;
            }
            double sum = 0;
            int count = 0;
            for (int y = rect.top + 1; y < rect.bottom - 1; y++) {
                for (int x = rect.left + 1; x < rect.right - 1; x++) {
                    int center = data[y * width + x] & 0xff;
                    int laplacian = (data[(y - 1) * width + x] & 0xff) + (data[(y + 1) * width + x] & 0xff)
                            + (data[y * width + x - 1] & 0xff) + (data[y * width + x + 1] & 0xff) - 4 * center;
                    sum += laplacian * laplacian;
                    count++;
                }
            }
            livenessResults.add(new LivenessInfo(sum / count > LIVE_DETAIL ? 1 : 0));
        }
        return ErrorInfo.MOK;
    }

    public int getLiveness(List<LivenessInfo> livenessInfoList) {
        if (!initialised) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        livenessInfoList.clear();
        livenessInfoList.addAll(livenessResults);
        return ErrorInfo.MOK;
    }

    private int checkFrame(byte[] data, int width, int height, int format) {
        if (!initialised) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        if (data == null || format != CP_PAF_NV21 || width <= 0 || height <= 0 || width % 4 != 0
                || height % 2 != 0 || data.length < width * height * 3 / 2) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        return ErrorInfo.MOK;
    }

    private static Rect clip(Rect rect, int width, int height) {
        Rect clipped = new Rect(rect);
        if (!clipped.intersect(0, 0, width, height) || clipped.isEmpty()) {
            return null;
        }
        return clipped;
    }

    /**
     * Marks the 8x8 cells whose mean colour is skin tone (YCbCr: Cb 77..127, Cr 133..173) and returns
     * the bounding box of the largest 4-connected group of them, or null when that group covers less
     * than 1% of the frame.
     */
    private static Rect findSkinRegion(byte[] data, int width, int height) {
        int columns = width / CELL;
        int rows = height / CELL;
        boolean[] skin = new boolean[columns * rows];
        int uvStart = width * height;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int cb = 0;
                int cr = 0;
                int samples = 0;
                for (int y = row * CELL; y < row * CELL + CELL; y += 2) {
                    for (int x = column * CELL; x < column * CELL + CELL; x += 2) {
                        int uv = uvStart + (y / 2) * width + (x & ~1);
                        cr += data[uv] & 0xff;
                        cb += data[uv + 1] & 0xff;
                        samples++;
                    }
                }
                cb /= samples;
                cr /= samples;
                skin[row * columns + column] = cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        boolean[] seen = new boolean[skin.length];
        Rect best = null;
        int bestSize = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int size = 0;
            int left = columns;
            int top = rows;
            int right = -1;
            int bottom = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int cell = queue.poll();
                int column = cell % columns;
                int row = cell / columns;
                size++;
                left = Math.min(left, column);
                right = Math.max(right, column);
                top = Math.min(top, row);
                bottom = Math.max(bottom, row);
                int[] neighbours = {
                        column > 0 ? cell - 1 : -1,
                        column < columns - 1 ? cell + 1 : -1,
                        row > 0 ? cell - columns : -1,
                        row < rows - 1 ? cell + columns : -1};
                for (int next : neighbours) {
                    if (next >= 0 && skin[next] && !seen[next]) {
                        seen[next] = true;
                        queue.add(next);
                    }
                }
            }
            if (size > bestSize) {
                bestSize = size;
                best = new Rect(left * CELL, top * CELL, (right + 1) * CELL, (bottom + 1) * CELL);
            }
        }
        if (best == null || bestSize * 100 < columns * rows) {
            return null;
        }
        return best;
    }
}
