/*
 * Pairs a worker list presenter, which handles filtering, searching, paging and websocket replies,
 * with a view that receives team names and worker pages.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import com.misatix.zld_face_rec_app.model.contract.WorkerEntity;
import com.cytelio.base.IBaseActivity;
import com.cytelio.common.CommonEntity;

import java.util.List;

public interface IWorkerListContract {
    interface Presenter {
        void initData();

        void onFilter(String filter);

        void onSearch(String search);

        void loadNextPageWorkers();

        /**
         * Search results page separately from the normal list and are delivered through
         * notifySearchWorkerDataChanged.
         */
        void loadNextPageSearchWorkers();

        void onCommonResponse(CommonEntity<String> commonEntity);
    }

    interface View extends IBaseActivity {
        void notifyTeamDataChanged(List<String> names);
        /**
         * currPage is the presenter's current page counter, passed with each update.
         */
        void notifyWorkerDataChanged(List<WorkerEntity.WorkersBean> workers, int currPage);
        void notifySearchWorkerDataChanged(List<WorkerEntity.WorkersBean> workers, int currPage);
    }
}
