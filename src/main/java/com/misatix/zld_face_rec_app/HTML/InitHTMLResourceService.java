package com.misatix.zld_face_rec_app.HTML;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.misatix.zld_face_rec_app.common.Api;
import com.misatix.zld_face_rec_app.common.Environment;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 初始化本地HTML资源
 * <p>
 * Fetches the full H5 bundle and unpacks it into HTMLConfig.getHTMLResourceDir(). The bundle is
 * unpacked into a side folder first and then moved in place, so the resource folder only exists
 * once it is complete and a failed run is simply tried again on the next page open.
 */
public class InitHTMLResourceService extends IntentService {

    private static final String TAG = "InitHTMLResourceService";

    public InitHTMLResourceService() {
        super("InitHTMLResourceService");
    }

    public static void startInitHTMLResourceService(Context context) {
        try {
            Intent intent = new Intent(context, InitHTMLResourceService.class);
            context.startService(intent);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File resourceDir = new File(HTMLConfig.getHTMLResourceDir());
        // Requests queued while an earlier one did the work find the folder already there.
        if (resourceDir.exists()) {
            return;
        }
        File parent = new File(HTMLConfig.getHTMLResourceParent());
        File zipFile = new File(parent, "HTMLResourceInit.zip");
        File tempDir = new File(parent, "resource_init");
        try {
            if (!parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent.getPath());
            }
            download(Environment.getInstance().getHtmlUpdateUrl() + Api.HTML_SOURCE_DOWNLOAD_ALL, zipFile);
            if (tempDir.exists()) {
                FileUtil.deleteDir(tempDir);
            }
            Compress.unCompressFile(zipFile, tempDir);
            if (!tempDir.renameTo(resourceDir)) {
                throw new IOException("cannot move " + tempDir.getPath());
            }
            ZldLog.i(TAG, "HTML 资源包初始化完成");
        } catch (IOException e) {
            ZldLog.e(TAG, "onHandleIntent()", e);
            if (tempDir.exists()) {
                FileUtil.deleteDir(tempDir);
            }
        } finally {
            FileUtil.deleteFile(zipFile);
        }
    }

    private void download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: code=" + responseCode);
            }
            try (InputStream is = conn.getInputStream();
                 OutputStream os = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
