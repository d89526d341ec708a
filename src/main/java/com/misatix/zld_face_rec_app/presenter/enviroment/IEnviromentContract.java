/*
 * Pairs views with presenters for two environment screens: View with Presenter covers the
 * permission check and the current environment info, and LineView with LinePresenter covers the
 * history line data. Presenters call a view back only on the main thread, once with either a
 * failure message or a result list.
 */
package com.misatix.zld_face_rec_app.presenter.enviroment;

import com.misatix.zld_face_rec_app.model.enviroment.EnviromentNetInfoEntity;
import com.misatix.zld_face_rec_app.model.line.LineEntry;

import java.util.List;

public interface IEnviromentContract {

    interface View{
        void showProgress();

        /**
         * Receives true only when the server returned at least one permission entry, and false on
         * an empty list or any error.
         */
        void checkPermission(boolean legal);

        void getEnviromentFailure(String errorInfo);

        void getEnviromentListSuccess(List<EnviromentNetInfoEntity> result);
    }
    interface Presenter{
        void getEnviromentProjectPermission(String sid, int projectId);

        void getEnviromentInfo(String sid,int projectId);
    }

    interface LineView{
        void getLineFailure(String errorInfo);
        void getLineListSuccess(List<LineEntry> result);
    }

    interface LinePresenter{
        void getHistoryLine(String sid,int projectId,String date,String key);
    }
}
