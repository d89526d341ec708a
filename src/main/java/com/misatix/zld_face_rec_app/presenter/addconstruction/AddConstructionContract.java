/*
 * Declares the construction-log screen's presenter and view. The presenter adds, reads by project
 * and date, updates and deletes logs, and fetches one year's logged dates. The view receives each
 * outcome as a converted ConstructionLogImpl, a no-data or error signal, a delete notice, or a map
 * of marked calendar days with a manager name.
 */
package com.misatix.zld_face_rec_app.presenter.addconstruction;

import com.haibin.calendarview.Calendar;
import com.misatix.zld_face_rec_app.view.addconstruction.AbsConstructionLog;
import com.misatix.zld_face_rec_app.view.addconstruction.ConstructionLogImpl;

import java.util.Map;

public interface AddConstructionContract {
    interface Presenter {

        void add(AbsConstructionLog log);

        void read(String projectId, String date);

        void delete(int id);

        void update(AbsConstructionLog log);

        void consDatelist(int projectId, String year);
    }

    interface View {

        void notifyAddSucess(ConstructionLogImpl constructionLog);

        void notifyAddError();

        void flushConstructionLog(ConstructionLogImpl constructionLog);

        void notifyNoData();

        void notifyDeleteSucess();

        void notifyUpdateSucess(ConstructionLogImpl constructionLog);

        void notifyDateList(String manager, Map<String, Calendar> calendarMap);
    }
}
