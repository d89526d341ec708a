/*
 * Contract for crane detail screens: View receives the device's detail list and DetailView
 * receives its alarm records, both driven by one Presenter.
 */
package com.misatix.zld_face_rec_app.presenter.crane.detail;

import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineDetailInfo;

import java.util.List;

public interface ICraneDetailInfoContract {
    interface View {
        void showProgress();

        void onSuccess(List<CraneMachineDetailInfo> craneMachineListEntity);

        void onFailure(String msg);
    }
    /**
     * Callbacks for the alarm-list screen, fed only by getrealAlarmList.
     */
    interface DetailView {
        void showProgress();

        void onSuccess(AlarmInfo mAlarmInfo);

        void onFailure(String msg);
    }

    interface Presenter {
        void getCraneDetailInfo(String cookie, int id);
        /**
         * The page, pageSize, deviceId and month values are forwarded to the alarm endpoint as
         * given.
         */
        void getrealAlarmList(String sid, int page, int pageSize, int deviceId, String month);
    }
}
