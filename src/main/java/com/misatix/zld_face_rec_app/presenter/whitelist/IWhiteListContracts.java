/*
 * Contract for a paged worker search: the presenter queries by company and name, and the view gets
 * result rows and a call that ends its refresh or load.
 */
package com.misatix.zld_face_rec_app.presenter.whitelist;

import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;

import java.util.List;

public interface IWhiteListContracts {

    interface Presenter {

        void toSearch(boolean isRefresh, String company, String name);

        void onSelectedWorker(List<PaybillListEntity.ResultsBean> list);
    }

    interface View {

        void flushData(List<WhiteEntity.ResultsBean> data);

        void stopRefreshAndLoad();
    }
}
