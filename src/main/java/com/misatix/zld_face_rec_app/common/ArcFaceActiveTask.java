package com.misatix.zld_face_rec_app.common;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.misatix.zld_face_rec_app.util.SPUtils;
import com.cytelio.ZldLog.ZldLog;

/**
 * Activates the face engine on this device against the vendor's licence service. Only a granted
 * activation is remembered; until then every check reports that activation is still needed and
 * the engine stays unusable, so the app uses server-side recognition.
 */
public class ArcFaceActiveTask implements Runnable {
    private static final String TAG = "ArcFaceActiveTask";
    private static final String KEY_FACE_ENGINE_ACTIVE = "key_face_engine_active";
    /**
     * The licence keys issued for this app. These sources hold none, so the licence service
     * refuses the activation.
     */
    private static final String APP_ID = "";
    private static final String SDK_KEY = "";

    /**
     * True while no activation has been granted on this device.
     */
    public static boolean checkFaceEngineNeedActive() {
        return !SPUtils.getSharedBooleanData(ZLDApplication.getInstance(), KEY_FACE_ENGINE_ACTIVE);
    }

    /**
     * Runs on a background thread, because the activation asks the licence service over the
     * network.
     */
    @Override
    public void run() {
        int code = FaceEngine.activeOnline(ZLDApplication.getInstance(), APP_ID, SDK_KEY);
        if (code == ErrorInfo.MOK) {
            SPUtils.setSharedBooleanData(ZLDApplication.getInstance(), KEY_FACE_ENGINE_ACTIVE, true);
            ZldLog.i(TAG, "人脸引擎激活成功");
        } else {
            ZldLog.e(TAG, "人脸引擎激活失败, code: " + code);
        }
    }
}
