/*
 * Pairs a presenter that searches a company's blacklist by name with a view that shows results.
 */
package com.misatix.zld_face_rec_app.presenter.blacklist;

import java.util.List;

public interface IBlackListContracts {
    public interface Presenter {
        void toSearchBlack(boolean isRefresh, String companyId, String name);
    }
    public interface View {
        void flushData(List<BlackEntity.ResultsBean> results);
        void stopRefreshAndLoad();
    }
}
