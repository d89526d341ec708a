/*
 * Contract for crane screens: View receives paged crane lists, and DetailView receives one crane's
 * record, which uses the same ResultsBean type as the list entries.
 */
package com.misatix.zld_face_rec_app.presenter.crane.list;

import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;

public interface ICraneMachineListContract {
    interface View {
        void showProgress();

        void onSuccess(CraneMachineListEntity craneMachineListEntity);

        void onFailure(String msg);
    }

    /**
     * Callbacks for a single crane, fed by getCraneMachine.
     */
    interface DetailView {
        void showProgress();

        void onSuccess(CraneMachineListEntity.ResultsBean mResultsBean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getCraneMachineList(String cookie, int page, int limit, int crane_type);

        void getCraneMachine(String cookie, int id);
    }
}
