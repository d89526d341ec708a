package com.misatix.zld_face_rec_app.HTML;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * H5页面的本地资源与共用的WebView
 * <p>
 * The H5 bundle is unpacked into getHTMLResourceDir(), which holds www/index.html, checklist.json
 * (its "version") and, after a patch, the list of files the patch removes.
 */
public class HTMLConfig {

    private static final String TAG = "HTMLConfig";

    /**
     * The WebView shared by the web page screens, so a page keeps its state between them. Cleared
     * on logout and when MainActivity is destroyed.
     */
    public static WeakReference<WebView> mWebViewWeakReference;

    /**
     * The JS bridge of the shared WebView, handed from one web page screen to the next.
     */
    public static WeakReference<JavaScriptInterfaceImpl> mJavaScriptInterface;

    /**
     * 资源包的上级目录, where downloaded bundles are kept until they are unpacked.
     */
    public static String getHTMLResourceParent() {
        return ZLDApplication.getInstance().getFilesDir().getPath() + "/html";
    }

    /**
     * 资源包目录. It exists only once a bundle has been unpacked into it.
     */
    public static String getHTMLResourceDir() {
        return getHTMLResourceParent() + "/resource";
    }

    /**
     * 差异包中需要删除的文件列表, a JSON array of paths relative to getHTMLResourceDir().
     */
    public static File getDeleteListFile() {
        return new File(getHTMLResourceDir(), "deletelist.json");
    }

    /**
     * 本地资源包版本, read from checklist.json. "-1" means there is no usable local bundle: the file
     * is missing, unreadable or has no version.
     */
    public static String getLocalHTMLResourceVersion() {
        File file = new File(getHTMLResourceDir(), "checklist.json");
        if (!file.exists()) {
            return "-1";
        }
        try {
            JSONObject data = JSON.parseObject(FileUtil.readFile(file));
            String version = data == null ? null : data.getString("version");
            return TextUtils.isEmpty(version) ? "-1" : version;
        } catch (Exception e) {
            ZldLog.e(TAG, "getLocalHTMLResourceVersion()", e);
            return "-1";
        }
    }
}
