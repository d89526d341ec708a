/*
 * Fetches the recorded segments of a camera for a time range in two asynchronous steps. It first
 * asks the playback manager for the camera's details, and only on success does it query the
 * segments using that camera's first storage type and guid. Results and failures go to the view,
 * and each call is guarded by a null check because onDestroy clears the view reference while a
 * query may still finish afterwards. The query arguments, camera details, first segment and its
 * times are kept in fields that each later call overwrites.
 */
package com.misatix.zld_face_rec_app.presenter.queryrecord;

import android.util.Log;

import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.utils.SDKUtil;
import com.misatix.zld_face_rec_app.util.video.PlayerManager;
import com.misatix.zld_face_rec_app.util.video.VideoPlayBackManager;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.cytelio.ZldLog.ZldLog;

import java.util.Calendar;

/**
 * 封装查询录像片段逻辑的类
 */
public class QueryRecordListPresenterImpl implements IQueryRecordContract.Presenter {

    private static final String TAG = "queryRecordSegment";

    private IQueryRecordContract.View view;
    private CameraInfo mQueryCameraInfo;
    private Calendar mQuertStartTime;
    private Calendar mQueryEndTime;
    private Calendar mFirstStartTime;//第一个片段的时间
    /**
     * Set only when the camera's cascade flag is 1; otherwise these keep the values from an
     * earlier query or stay null.
     */
    private Calendar mRecordStartTime;
    private Calendar mRecordEndTime;

    /**
     * These keep their previous values (0 and null at first) when the SDK returns no storage type
     * or no guid.
     */
    private int mStorageType;
    private String mGuid;

    private HKVideoImpl mCurrBackCameraInfo;
    private RecordInfo mRecordInfo;
    private RecordSegment mRecordSegment;


    public QueryRecordListPresenterImpl(IQueryRecordContract.View view) {
        this.view = view;
    }

    @Override
    public void getRecordList(HKVideoImpl mCurrBackCameraInfo, Calendar queryStartTime, Calendar queryEndTime) {
        this.mCurrBackCameraInfo = mCurrBackCameraInfo;
        this.mQuertStartTime = queryStartTime;
        this.mQueryEndTime = queryEndTime;
        getCameraInfo(mCurrBackCameraInfo, queryStartTime, queryEndTime);
    }

    @Override
    public void onDestroy() {
        // Callbacks still in flight check this reference and drop their result, so the view is not
        // touched after it is gone.
        view = null;
    }

    /**
     * 获取设备详情信息
     */
    private void getCameraInfo(HKVideoImpl curDeviceInfo, final Calendar queryStartTime, final Calendar queryEndTime) {
        mCurrBackCameraInfo = curDeviceInfo;
        // The query times are final so that the anonymous callback can pass them on to the segment
        // query.
        PlayerManager.getPlaybackManager().getCameraInfo(mCurrBackCameraInfo, 1, new VideoPlayBackManager.OnQueryCameraInfoCallBack() {
            @Override
            public void onSuccess(CameraInfo cameraInfo) {
                // 获取对应的CameraInfo之后，开始查询录像片段
                queryRecordSegment(cameraInfo, queryStartTime, queryEndTime);
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "getCameraInfo.....onFailure");
                if (view != null) {
                    view.getRecordListFailure("\u83b7\u53d6\u6444\u50cf\u673a\u4fe1\u606f\u5931\u8d25");
                }
            }
        });
    }


    /**
     * 查询录像片段
     */
    private void queryRecordSegment(CameraInfo cameraInfo, Calendar queryStartTime, Calendar queryEndTime) {
        this.mQueryCameraInfo = cameraInfo;
        int[] storageTypes = SDKUtil.processStorageType(cameraInfo);
        String[] guids = SDKUtil.processGuid(cameraInfo);
        // Only the first storage type and the first guid are used; for example, storage types {2,
        // 5} give mStorageType 2.
        if (storageTypes != null && storageTypes.length > 0) {
            mStorageType = storageTypes[0];
        }
        if (guids != null && guids.length > 0) {
            mGuid = guids[0];
        }
        PlayerManager.getPlaybackManager().queryRecordSegment(cameraInfo, 1, queryStartTime, queryEndTime,
                mStorageType, mGuid, new VideoPlayBackManager.OnQueryRecordSegmentCallBack() {
                    @Override
                    public void onSuccess(RecordInfo recordInfo) {
                        mRecordInfo = recordInfo;
                        ZldLog.e("queryRecordSegment", "\u83b7\u53d6\u5f55\u50cf\u7247\u6bb5\u4fe1\u606f\u6210\u529f....");
                        // A null or empty segment list is reported as a failure, not as an empty
                        // success.
                        if (null != mRecordInfo.getSegmentList() && mRecordInfo.getSegmentList().size() > 0) {
                            mRecordSegment = mRecordInfo.getSegmentList().get(0);
                            // With cascade flag 1, the first segment's begin and end times are
                            // converted to Calendar, and the begin time is also kept as
                            // mFirstStartTime.
                            if (1 == cameraInfo.getCascadeFlag()) {
                                mRecordStartTime = SDKUtil.convertTimeString(mRecordSegment.getBeginTime());
                                mRecordEndTime = SDKUtil.convertTimeString(mRecordSegment.getEndTime());
                                mFirstStartTime = mRecordStartTime;//第一个录像片段的开始时间
                            }
                            if (view != null) {
                                // The whole segment list goes to the view, not only the first
                                // segment.
                                view.getReocrdListOnSuccess(recordInfo.getSegmentList(), recordInfo.getSegmentListPlayUrl());
                            }
                        } else {
                            ZldLog.e("queryRecordSegment", "\u6ca1\u6709\u5f55\u50cf\u7247\u6bb5....");
                            if (view != null) {
                                view.getRecordListFailure("\u6ca1\u6709\u5f55\u50cf\u7247\u6bb5");
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.getRecordListFailure("\u67e5\u8be2\u5931\u8d25");
                        }
                    }
                });

    }

}
