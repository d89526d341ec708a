/*
 * Contract between the records list screen and its presenter: the presenter fetches pages, and the
 * view shows the rows and ends loading.
 */
package com.misatix.zld_face_rec_app.presenter.artifacts;

import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;

import java.util.List;

/**
 * 记录
 */
public interface IArtifactsListContracts {
    interface View{
        void stopRefreshAndLoad();
        void flushData(List<BlackEntity.ResultsBean> list);
    }

    interface Presenter{
        void getListData(boolean refresh);
    }
}
