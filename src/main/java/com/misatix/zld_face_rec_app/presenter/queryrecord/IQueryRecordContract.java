/*
 * Defines how a camera's recorded segments are fetched for a time range. The view receives either
 * the segment list with its play URL or a failure message, and the presenter is told when the view
 * is destroyed.
 */
package com.misatix.zld_face_rec_app.presenter.queryrecord;

import com.hikvision.sdk.net.bean.RecordSegment;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 封装查询录像片段逻辑的接口契约类
 */
public interface IQueryRecordContract {

    interface View {
        /**
         * 录像片段列表获取成功
         *
         * @param recordSegmentList
         * @param segmentListPlayUrl
         */
        void getReocrdListOnSuccess(LinkedList<RecordSegment> recordSegmentList, String segmentListPlayUrl);

        /**
         * Receives a text message when the camera lookup fails, the segment query fails, or the
         * query finds no segments.
         */
        void getRecordListFailure(String msg);
    }

    interface Presenter {
        /**
         * 获取指定摄像机指定日期的录像片段列表
         *
         * @param queryStartTime 查询开始时间
         */
        void getRecordList(HKVideoImpl curDeviceInfo, Calendar queryStartTime, Calendar queryEndTime);

        /**
         * view销毁时调用
         */
        void onDestroy();
    }
}
