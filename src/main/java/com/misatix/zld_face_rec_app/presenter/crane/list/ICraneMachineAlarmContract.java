/*
 * Contract for a device's alarm list: one paged fetch by device id, with success, failure and
 * progress callbacks.
 */
package com.misatix.zld_face_rec_app.presenter.crane.list;

import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;

public interface ICraneMachineAlarmContract {
    interface View {
        void showProgress();

        void onSuccess(AlarmDeviceInfo alarmDeviceInfo);

        void onFailure(String msg);
    }

    interface Presenter {
        void getDeviceAlarmList(String cookie, int id, int page, int limit);
    }
}
