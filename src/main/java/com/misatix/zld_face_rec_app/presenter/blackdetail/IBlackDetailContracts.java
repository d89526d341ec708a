package com.misatix.zld_face_rec_app.presenter.blackdetail;

import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;

/**
 * Contract between the blacklist detail view and its presenter.
 */
public interface IBlackDetailContracts {
    public interface Presenter {
        void deleteBlack(BlackEntity.ResultsBean item);
    }
    public interface View {

        /**
         * Called on the main thread when a delete request succeeds.
         */
        void notifySucess();
    }
}
