/*
 * Derives a file name from an image link and chooses a folder for saving images. getImageDiskDir
 * first takes the primary external storage path. If that is empty, it takes the first extSdCard
 * mount point, found by running the mount command and parsing its output. Failing that, it uses
 * the disk cache path from FileUtil, and then adds a zld folder.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppImageDiskUtil {

    private static final String TAG = "AppImageDiskUtil";

    //根据图片链接获取图片名称
    public static String getFileNameFromUrl(String urlString) {
        // The timestamp name is the fallback, kept when the string has no slash or backslash.
        String fileName = System.currentTimeMillis() + ".jpg";
        if (urlString.contains("\\")) {
            String[] parts = urlString.split("\\\\");
            if (parts.length > 0) {
                fileName = parts[parts.length - 1];
            }
            if (fileName.contains("\\")) {
                fileName = fileName.replace("\\", "");
            }
        }
        // The slash split runs second and overrides the backslash result, so "C:\dir\x/y.jpg"
        // gives "y.jpg".
        if (urlString.contains("/")) {
            String[] parts = urlString.split("/");
            if (parts.length > 0) {
                fileName = parts[parts.length - 1];
            }
            if (fileName.contains("/")) {
                fileName = fileName.replace("/", "");
            }
        }
        return fileName;
    }

    public static File getImageDiskDir(Context context) {
        String sdCardDirPath = getInnerSDCardPath();
        if (TextUtils.isEmpty(sdCardDirPath)) {
            //获取外置sd卡
            List<String> extSDCardPaths = getExtSDCardPath();
            if (extSDCardPaths != null && !extSDCardPaths.isEmpty()) {
                sdCardDirPath = extSDCardPaths.get(0);
            }
        }
        // Falls back to the app disk cache path when neither storage lookup gave a path.
        if (TextUtils.isEmpty(sdCardDirPath)) {
            sdCardDirPath = FileUtil.getDiskCacheDirPath(context);
        }

        //图片保存路径
        File imageDiskDir = new File(String.format("%s/zld/", sdCardDirPath));
        if (!imageDiskDir.exists()) {
            boolean mkdirs = imageDiskDir.mkdirs();
            // If the zld folder cannot be created, the cache directory from FileUtil is returned
            // instead, without a zld subfolder.
            if (!mkdirs) {
                return FileUtil.getDiskCacheDirFile(context);
            }
        }
        return imageDiskDir;
    }

    //获取内置SD卡路径
    private static String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    //获取扩展SD卡存储目录(可能有多个)
    private static List<String> getExtSDCardPath() {
        List<String> list = new ArrayList<>();
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("mount");
            try (InputStream is = process.getInputStream();
                 InputStreamReader isr = new InputStreamReader(is);
                 BufferedReader bufferedReader = new BufferedReader(isr)) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains("extSdCard")) {
                        String[] arr = line.split(" ");
                        // The mount line is split on spaces and its second field taken as the
                        // mount point; it is kept only if it is an existing directory.
                        String path = arr[1];
                        File file = new File(path);
                        if (file.isDirectory()) {
                            list.add(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return list;
    }

}
