// Stand-in for the Hikvision video SDK's VMSNetSDK: there is no video platform to reach, so a login
// fails (after checking its input) and every request that needs a logged-in platform (lists, camera
// details, recordings, live view, playback, PTZ) fails through its callback on the main thread;
// stop/pause/resume/speed controls find nothing playing.
package com.hikvision.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.util.Calendar;

public class VMSNetSDK {

    private static final String TAG = "VMSNetSDK";
    private static VMSNetSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;

    public static void init(Application application) {
        getInstance().application = application;
    }

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) {
            instance = new VMSNetSDK();
        }
        return instance;
    }

    public void Login(String url, String userName, String password, String macAddress, OnVMSNetSDKBusiness callback) {
        if (application == null) {
            Log.w(TAG, "Login before init");
        } else if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Log.w(TAG, "Login without address, account or password");
        } else {
            Log.w(TAG, "no video platform reachable at " + url);
        }
        fail(callback);
    }

    public void getRootCtrlCenterInfo(int curPage, int sysType, int numPerPage, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void getSubResourceList(int curPage, int numPerPage, int sysType, int nodeType, String parentId,
                                   OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void sendPTZCtrlCommand(int commandType, boolean start, String devIndex, int level, int presetId,
                                   int flowRate, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void getPlayBackCameraInfo(int playWindow, String cameraUuid, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void queryRecordSegment(int playWindow, CameraInfo cameraInfo, Calendar startTime, Calendar endTime,
                                   int storageType, String guid, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void startLiveOpt(int playWindow, String cameraUuid, SurfaceView surfaceView, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    public void startPlayBackOpt(int playWindow, SurfaceView surfaceView, String playUrl, Calendar startTime,
                                 Calendar endTime, OnVMSNetSDKBusiness callback) {
        fail(callback);
    }

    /** false: no live view runs in this window. */
    public boolean stopLiveOpt(int playWindow) {
        return false;
    }

    /** false: no playback runs in this window. */
    public boolean stopPlayBackOpt(int playWindow) {
        return false;
    }

    /** false: no playback runs in this window. */
    public boolean setPlayBackSpeedOpt(int playWindow, float speed) {
        return false;
    }

    /** false: there is no playback with this handle. */
    public boolean pausePlayBackOpt(int handle) {
        return false;
    }

    public boolean resumePlayBackOpt(int handle) {
        return false;
    }

    private void fail(OnVMSNetSDKBusiness callback) {
        if (callback != null) {
            mainHandler.post(callback::onFailure);
        }
    }
}
