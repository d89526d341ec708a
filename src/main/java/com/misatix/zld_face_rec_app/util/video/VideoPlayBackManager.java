/*
 * Wraps two asynchronous VMSNetSDK playback queries behind one shared instance: fetching a
 * camera's playback details and fetching its recorded segments between two times. Each query turns
 * the SDK's untyped answer into a typed callback. It checks the result class first and logs under
 * TAG before any failure reaches the caller. queryRecordSegment needs a CameraInfo, which
 * getCameraInfo delivers, so it is called after that query succeeds. No state is kept between
 * calls, and each call creates its own SDK listener.
 */
package com.misatix.zld_face_rec_app.util.video;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.cytelio.ZldLog.ZldLog;

import java.util.Calendar;

/**
 * 对录像回放查询的二次封装
 */
public class VideoPlayBackManager {
    /**
     * Every error log uses this tag, so both queries' failures can be filtered together.
     */
    private static final String TAG = "VideoPlayBackManager";

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private VideoPlayBackManager() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the instance
     * lazily and once, without explicit locking.
     */
    private static class VideoPlayBackManagerHolder {
        private static VideoPlayBackManager manager = new VideoPlayBackManager();
    }

    public static VideoPlayBackManager getInstance() {
        return VideoPlayBackManagerHolder.manager;
    }

    /**
     * Looks up the playback details of the camera by its UUID. Anything but a CameraInfo in the
     * answer counts as a failure.
     */
    public void getCameraInfo(HKVideoImpl camera, int playWindow, OnQueryCameraInfoCallBack callBack) {
        // camera must not be null, since its cameraUUID is read before the query starts;
        // playWindow is passed through unchanged.
        VMSNetSDK.getInstance().getPlayBackCameraInfo(playWindow, camera.cameraUUID, new OnVMSNetSDKBusiness() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // instanceof is also false for a null answer, so a null result is reported as a
                // failure.
                if (obj instanceof CameraInfo) {
                    callBack.onSuccess((CameraInfo) obj);
                } else {
                    ZldLog.e(TAG, "VideoPlayBackManager::: getCameraInfo: unexpected result");
                    callBack.onFailure();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ZldLog.e(TAG, "VideoPlayBackManager::: getCameraInfo: onFailure");
                callBack.onFailure();
            }
        });
    }

    /**
     * Queries the recorded segments of the camera between the two times, from the storage type
     * and guid the camera info named. Anything but a RecordInfo in the answer counts as a failure.
     */
    public void queryRecordSegment(CameraInfo cameraInfo, int playWindow, Calendar startTime, Calendar endTime,
                                   int storageType, String guid, OnQueryRecordSegmentCallBack callBack) {
        // Times, storage type and guid go to the SDK unchanged; this wrapper does not check that
        // startTime precedes endTime.
        VMSNetSDK.getInstance().queryRecordSegment(playWindow, cameraInfo, startTime, endTime, storageType, guid,
                new OnVMSNetSDKBusiness() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        // A null answer fails this check too and ends in onFailure.
                        if (obj instanceof RecordInfo) {
                            callBack.onSuccess((RecordInfo) obj);
                        } else {
                            ZldLog.e(TAG, "VideoPlayBackManager::: queryRecordSegment: unexpected result");
                            callBack.onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        ZldLog.e(TAG, "VideoPlayBackManager::: queryRecordSegment: onFailure");
                        callBack.onFailure();
                    }
                });
    }

    /**
     * Each SDK answer to getCameraInfo leads to exactly one of these two calls.
     */
    public interface OnQueryCameraInfoCallBack {
        void onSuccess(CameraInfo cameraInfo);

        void onFailure();
    }

    /**
     * Each SDK answer to queryRecordSegment leads to exactly one of these two calls.
     */
    public interface OnQueryRecordSegmentCallBack {
        void onSuccess(RecordInfo recordInfo);

        void onFailure();
    }
}
