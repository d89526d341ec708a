/*
 * Keeps a local copy of HTML resources in step with the server's copy. It runs as an
 * IntentService, so the work happens on a worker thread once startUpdate sends it an intent.
 * onHandleIntent runs the steps in a fixed order. checkResourceVersion compares versions and sets
 * localVersion, serverVersion and localResourceIsBad. downloadHTMLResource fetches an incremental
 * or full zip into one temp file and may set needDownloadAllResource. readyDownloadAllResource
 * clears the resource folder, and unCompressFile extracts the zip and then lets deleteOvertimeFile
 * remove the files listed for deletion. The two boolean flags are shared state that decides which
 * zip is requested.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.common.Environment;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class UpdateHTMLSourceService extends IntentService {

    private static final String TAG = "UpdateHTMLSourceService";
    /**
     * Set by checkResourceVersion before any download. downloadHTMLResource uses both version
     * fields to build the incremental zip name, so the check must run first.
     */
    private String localVersion;
    private String serverVersion;
    private boolean localResourceIsBad = false; //本地资源包是否损坏，该标识会在检测资源包时被赋值
    private boolean needDownloadAllResource = false; //是否需要下载全量包，如果要下载增量包，该值默认为false

    public UpdateHTMLSourceService() {
        super("UpdateHTMLSourceService");
    }

    /**
     * 开始检测资源包
     */
    public static void startUpdate(Context context) {
        // Any exception from startService is logged and swallowed, so a caller never fails just
        // because the update could not start.
        try {
            Intent intent = new Intent(context, UpdateHTMLSourceService.class);
            context.startService(intent);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    /**
     * 流程：
     * 1、检测HTML资源包版本（检测是否需要更新）；
     * 2、如果有更新，则下载HTML资源包，（可能是增量包，也可能是全量包）；
     * 3、解压HTML资源包；
     * 过程中：
     * 如果服务器上的增量包已删除，会下载全量包；
     * 如果全量包下载失败，则放弃更新；
     * <p>
     * 注意事项：
     * 1、如果离线包下载失败，则不解压离线包；
     * 2、如果本地资源包损坏后，一定会下载全量包；
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A false result means an update is needed, including when the local version is -1. A
        // failed check leaves the result true, so network or parse errors skip the update
        // entirely.
        if (!checkResourceVersion()) {
            ZldLog.i(TAG, "HTML\u8d44\u6e90\u5305\u6709\u66f4\u65b0");
            // The folder is cleared only after a successful download, so a failed download leaves
            // the current files untouched.
            if (downloadHTMLResource()) {
                if (localResourceIsBad) { //如果本地资源包损坏，需要下载全量包，先清空文件夹
                    readyDownloadAllResource();
                }
                unCompressFile();
            } else {
                if (needDownloadAllResource) { //如果需要下载全量包，重新下载
                    ZldLog.i(TAG, "\u6b63\u5728\u51c6\u5907\u4e0b\u8f7d\u5168\u91cf\u5305");
                    // This second call sees needDownloadAllResource, which the 404 branch of the
                    // first call set, so it requests the full zip. Any other failure leaves the
                    // flag false and ends the run with no retry.
                    if (downloadHTMLResource()) {
                        // A full zip replaces everything, so the folder is emptied before
                        // extraction even when the local copy was intact.
                        readyDownloadAllResource();
                        unCompressFile();
                    } else {
                        ZldLog.i(TAG, "\u5168\u91cf\u5305\u4e0b\u8f7d\u5931\u8d25");
                        ZldLog.e(TAG, "\u5168\u91cf\u5305\u4e0b\u8f7d\u5931\u8d25");
                    }
                }
            }
        } else {
            ZldLog.i(TAG, "HTML\u8d44\u6e90\u5305\u5df2\u7ecf\u662f\u6700\u65b0");
        }
    }

    /**
     * 检测HTML资源包版本
     *
     * @return 本地资源包是否已经是最新版本
     */
    private boolean checkResourceVersion() {
        ZldLog.i(TAG, "\u5f00\u59cb\u68c0\u6d4b HTML \u8d44\u6e90\u5305\u7248\u672c...");
        // Defaults to true, so a bad URL, a non-200 response or a parse error counts as up to date
        // and no download starts.
        boolean isNewestVersion = true;
        localVersion = HTMLConfig.getLocalHTMLResourceVersion();
        ZldLog.i(TAG, "\u672c\u5730 HTML \u8d44\u6e90\u5305\u7248\u672c\uff1a" + localVersion);
        // -1 marks a missing or damaged local copy. The server is then not asked at all, and the
        // full zip is forced through localResourceIsBad.
        if (!TextUtils.equals(localVersion, "-1")) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Environment.getInstance().getHtmlUpdateUrl() + "/app/wv/version.json");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //BufferedReader用于读取文本，一行一行去读
                    //InputStreamReader用于读取字节，转成字符串
                    try (InputStream inputStream = conn.getInputStream();
                         InputStreamReader isr = new InputStreamReader(inputStream);
                         BufferedReader br = new BufferedReader(isr)) {
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // Lines are joined without separators, which does not affect the JSON
                        // parse.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        ZldLog.i(TAG, sb.toString());
                        JSONObject data = JSON.parseObject(sb.toString());
                        // A missing version key gives a null serverVersion, which never equals a
                        // non-null local version and so triggers a download.
                        serverVersion = data.getString("version");
                        ZldLog.i(TAG, "\u670d\u52a1\u5668 HTML \u8d44\u6e90\u5305\u7248\u672c\uff1a" + serverVersion);

                        isNewestVersion = isNewestVersion(localVersion, serverVersion);
                    }
                }
            } catch (Exception e) {
                ZldLog.e(TAG, "checkResourceVersion()", e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } else {
            isNewestVersion = false;
            localResourceIsBad = true;
        }
        return isNewestVersion;
    }

    /**
     * 判断是否是最新版本
     *
     * @param localVersion  本地版本
     * @param serverVersion 服务器最新版本
     */
    private boolean isNewestVersion(String localVersion, String serverVersion) {
        // Any difference counts as an update, so a server version older than the local one also
        // starts a download. Two nulls compare equal.
        return TextUtils.equals(localVersion, serverVersion);
    }

    /**
     * 准备下载全量包，先清空本地的HTML文件夹
     */
    private void readyDownloadAllResource() {
        ZldLog.i(TAG, "\u6b63\u5728\u6e05\u7a7a\u6587\u4ef6\u5939");
        File dir = new File(HTMLConfig.getHTMLResourceDir());
        // The folder itself may be gone after deleteDir, so it is recreated below before
        // extraction writes into it.
        FileUtil.deleteDir(dir);
        ZldLog.i(TAG, String.format("%s\u6587\u4ef6\u5939\u5df2\u6e05\u7a7a", HTMLConfig.getHTMLResourceDir()));
        if (!dir.exists()) {
            ZldLog.i(TAG, String.format("\u91cd\u65b0\u521b\u5efa%s\u6587\u4ef6\u5939", HTMLConfig.getHTMLResourceDir()));
            dir.mkdirs();
        }
    }

    /**
     * 下载资源包
     *
     * @return 是否下载成功
     */
    private boolean downloadHTMLResource() {
        ZldLog.i(TAG, "\u5f00\u59cb\u4e0b\u8f7d HTML \u8d44\u6e90\u5305");
        File tempFile = getDownloadResource();
        // A leftover zip from an earlier run is deleted first; otherwise only the missing parent
        // folders are created. Both failures are only logged, and the download still goes ahead.
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                ZldLog.e(TAG, String.format("\u6587\u4ef6%s\u5220\u9664\u5931\u8d25", tempFile.getPath()));
            }
        } else {
            File parent = new File(tempFile.getParent());
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    ZldLog.e(TAG, String.format("\u6587\u4ef6\u5939%s\u521b\u5efa\u5931\u8d25", parent.getPath()));
                }
            }
        }
        boolean isSuccess = true;
        HttpURLConnection conn = null;
        try {
            URL serverUrl;
            // The full zip is chosen when the local copy is bad or when an earlier call got a 404
            // for the incremental zip.
            if (localResourceIsBad || needDownloadAllResource) { //损坏的资源包或制定下载全量包 则下载全量包
                serverUrl = new URL(Environment.getInstance().getHtmlUpdateUrl() + "/app/down/" + "all_qiyeapp.zip");
                ZldLog.i(TAG, "\u4e0b\u8f7d\u5730\u5740\uff1a" + serverUrl.getPath());
            } else {
                // Example: with local version 3 and server version 5, this requests
                // /app/down/3_5_qiyeapp.zip under the update base URL.
                serverUrl = new URL(String.format(Environment.getInstance().getHtmlUpdateUrl() + "/app/down/" + "%s_%s_qiyeapp.zip", localVersion, serverVersion));
                ZldLog.i(TAG, "\u4e0b\u8f7d\u5730\u5740\uff1a" + serverUrl.getPath());
            }
            conn = (HttpURLConnection) serverUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream is = conn.getInputStream();
                     OutputStream os = new FileOutputStream(tempFile)) {
                    int len;
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    // try-with-resources closes both streams even when an error occurs.
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                ZldLog.i(TAG, "\u670d\u52a1\u5668\u589e\u91cf\u5305\u5df2\u5220\u9664\uff0c\u9700\u8981\u4e0b\u8f7d\u5168\u91cf\u5305");
                needDownloadAllResource = true;
                isSuccess = false;
            } else {
                isSuccess = false;
                ZldLog.i(TAG, "downloadHTMLResource()->\u4e0b\u8f7d\u5931\u8d25\uff1acode=" + responseCode);
                ZldLog.e(TAG, "downloadHTMLResource()->\u4e0b\u8f7d\u5931\u8d25\uff1acode=" + responseCode);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "downloadHTMLResource()", e);
            isSuccess = false;
            ZldLog.i(TAG, "downloadHTMLResource()->\u4e0b\u8f7d\u5931\u8d25", e);
            Toast toast = Toast.makeText(this, "HTML \u8d44\u6e90\u5305\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isSuccess;
    }

    /**
     * 解压资源包，失败时最多重试10次
     */
    private void unCompressFile() {
        ZldLog.i(TAG, "HTML \u8d44\u6e90\u5305\u4e0b\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u89e3\u538b");
        // i is declared outside the loop so that afterwards, i below 10 means an attempt succeeded
        // and i equal to 10 means all ten attempts failed.
        int i = 0;
        for (; i < 10; ++i) {
            try {
                // The logged attempt number starts at 0.
                ZldLog.i(TAG, String.format("\u7b2c%s\u89e3\u538b", i));
                Compress.unCompressFile(getDownloadResource(), new File(HTMLConfig.getHTMLResourceDir()));
                break;
            } catch (IOException e) {
                ZldLog.i(TAG, "HTML \u8d44\u6e90\u5305\u89e3\u538b\u5931\u8d25\uff0c\u539f\u56e0\uff1a" + e.toString());
                ZldLog.e(TAG, "UpdateHTMLSourceService->onHandleIntent()", e);
            }
        }
        if (i < 10) {
            ZldLog.i(TAG, "HTML \u8d44\u6e90\u5305\u89e3\u538b\u6210\u529f");
            // Stale files are removed only after a successful extraction. After ten failures
            // nothing is deleted and the temp zip stays on disk.
            deleteOvertimeFile();
        }
    }

    /**
     * 删除差异文件
     */
    private void deleteOvertimeFile() {
        try {
            // The delete list is a JSON array of paths relative to the resource folder. Any
            // exception while reading or parsing it is logged by the outer catch, and nothing is
            // deleted.
            List<String> data = JSON.parseObject(FileUtil.readFile(HTMLConfig.getDeleteListFile()), new TypeReference<List<String>>() {
            });
            String htmlResourceDir = HTMLConfig.getHTMLResourceDir();
            for (String path : data) {
                // Each entry has its own try, so one bad path does not stop the rest of the list.
                try {
                    // Example: the entry js/app.js becomes the resource folder path followed by
                    // /js/app.js.
                    File file = new File(String.format("%s/%s", htmlResourceDir, path));
                    if (!FileUtil.deleteFile(file)) {
                        ZldLog.e(TAG, String.format("\u6587\u4ef6%s\u5220\u9664\u5931\u8d25", file.getPath()));
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, "deleteOvertimeFile()", e);
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "deleteOvertimeFile()", e);
        }
    }

    /**
     * 获取下载文件
     */
    private File getDownloadResource() {
        // Every call builds the same path, so the download, the extraction and the retries all
        // refer to one zip file.
        File tempFile = new File(String.format("%s/HTMLResourceTmp.zip", HTMLConfig.getHTMLResourceParent()));
        return tempFile;
    }
}
