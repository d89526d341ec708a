package com.misatix.zld_face_rec_app.common;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeUtils;

/**
 * Every server address of the app, derived from the host that EnvironmentChangeUtils stores, for
 * example "127.0.0.1:8080" gives "http://127.0.0.1:8080" and "ws://127.0.0.1:8080/ws/". The host
 * is read on every call, so a changed setting is seen by the next call.
 */
public class Environment {

    /**
     * One type per host of the environment switch dialog; any other host is RELEASE.
     */
    public enum EnvironmentType {
        TEST, PRE, PERF_TEST, RELEASE, UE
    }

    private static volatile Environment mInstance;

    public static Environment getInstance() {
        if (mInstance == null) {
            synchronized (Environment.class) {
                if (mInstance == null) {
                    mInstance = new Environment();
                }
            }
        }
        return mInstance;
    }

    private Environment() {
    }

    public EnvironmentType getCurrentEnvType() {
        String host = getDomain();
        if (TextUtils.equals(host, "test.host.example")) {
            return EnvironmentType.TEST;
        } else if (TextUtils.equals(host, "pre.host.example")) {
            return EnvironmentType.PRE;
        } else if (TextUtils.equals(host, "perf.host.example")) {
            return EnvironmentType.PERF_TEST;
        } else if (TextUtils.equals(host, "ue.host.example")) {
            return EnvironmentType.UE;
        }
        return EnvironmentType.RELEASE;
    }

    /**
     * The stored host, with its port when it has one.
     */
    public String getDomain() {
        return EnvironmentChangeUtils.getInstance().getEnvironmentValue();
    }

    /**
     * No trailing slash: callers append paths that start with "/".
     */
    public String getHttpUrl() {
        return "http://" + getDomain();
    }

    public String getWebSocketUrl() {
        return "ws://" + getDomain() + "/ws/";
    }

    /**
     * Ends with "/": callers append page paths such as "agreement/privacy".
     */
    public String getVueHtmlUrl() {
        return getHttpUrl() + "/h5/";
    }

    /**
     * Where the web page bundles and their version file are fetched.
     */
    public String getHtmlUpdateUrl() {
        return getHttpUrl();
    }

    /**
     * Base URL of the file service used through AppClient.getUpdataApiStores.
     */
    public String getUpdataUrl() {
        return getHttpUrl() + "/";
    }

    public String getUploadLogUrl() {
        return getHttpUrl() + "/upload_log/";
    }

    /**
     * Base URL of the OCR service used through AppClient.getBaiduApiStores.
     */
    public String getOcrUrl() {
        return getHttpUrl() + "/ocr/";
    }
}
