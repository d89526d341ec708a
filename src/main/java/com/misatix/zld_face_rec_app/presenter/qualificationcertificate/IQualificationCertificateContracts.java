/*
 * Pairs a presenter that deletes an entry by id with a view that is told when the delete succeeds.
 */
package com.misatix.zld_face_rec_app.presenter.qualificationcertificate;

public interface IQualificationCertificateContracts {
    public interface View {

        void notifySucess();
    }

    public interface Presenter {

        void delete(String id);
    }
}
