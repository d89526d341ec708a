/*
 * Contract for a paged worker list filtered by project and type, loaded by refresh or load-more.
 */
package com.misatix.zld_face_rec_app.presenter.work;

import java.util.List;

public interface ISignNoListContracts {

    interface Presenter {
        void getData(boolean isRefresh, String project, int type);
    }

    interface View {
        void flushData(List<SignNoEntity.ResultsBean> data);

        void stopRefreshAndLoad();
    }
}
