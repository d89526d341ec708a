/*
 * Contract between the real-time crane screen and its presenter: one fetch call, plus the success,
 * failure and progress callbacks it reports to.
 */
package com.misatix.zld_face_rec_app.presenter.crane.actual;

import com.misatix.zld_face_rec_app.model.crane.CraneMachineActualInfo;

public interface ICraneMachineActualContract {
    interface View {
        void showProgress();

        void onSuccess(CraneMachineActualInfo craneMachineActualInfo);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * Although the parameter is named cookie, callers pass the bare sid, and the
         * implementation adds the "SID " prefix.
         */
        void getCraneActualInfo(String cookie, int id, int page, int limit);
    }

}
