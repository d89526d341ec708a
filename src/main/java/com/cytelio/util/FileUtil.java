package com.cytelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cytelio.ZldLog.ZldLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类. Text files are read and written as UTF-8, whole, without adding line breaks.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * The app's cache folder: on external storage while it is mounted, else in internal storage.
     */
    public static String getDiskCacheDirPath(Context context) {
        File externalCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalCacheDir = context.getExternalCacheDir();
        }
        return externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
    }

    public static File getDiskCacheDirFile(Context context) {
        return new File(getDiskCacheDirPath(context));
    }

    /**
     * Where the ID card camera stores the picture of one side, in the cache folder: the same path
     * for each side every time, so the result can be read back after the camera returns.
     */
    public static String getOcrSaveFile(Context context, boolean isFront) {
        return new File(getDiskCacheDirFile(context), isFront ? "ocr_id_card_front.jpg" : "ocr_id_card_back.jpg").getAbsolutePath();
    }

    /**
     * @return true only when the file existed and is now gone
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     *
     * @return true when the folder is gone afterwards
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else if (!child.delete()) {
                    ZldLog.e(TAG, "deleteDir: 删除失败 " + child.getPath());
                }
            }
        }
        return !dir.exists() || dir.delete();
    }

    /**
     * Size in bytes as text with the largest fitting unit: 512 gives "512B", 1536 gives "1.50KB",
     * 3145728 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        } else {
            return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
        }
    }

    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Replaces the file's content with text, creating missing folders.
     */
    public static void writeFile(File file, String text) throws IOException {
        makeParentDirs(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Writes header and then the content of each file, in list order, into target, replacing what
     * target held.
     */
    public static void mergeFiles(String header, File target, List<File> files) throws IOException {
        makeParentDirs(target);
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(header.getBytes(StandardCharsets.UTF_8));
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG file; a failure is logged.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmapToDisk(File file, Bitmap bitmap) {
        makeParentDirs(file);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ZldLog.e(TAG, "saveBitmapToDisk", e);
            return false;
        }
    }

    private static void makeParentDirs(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            ZldLog.e(TAG, "文件夹创建失败：" + parent.getPath());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
