/*
 * Pairs the view's add and delete outcome callbacks with the presenter calls whose results they
 * report.
 */
package com.misatix.zld_face_rec_app.presenter.addwhite;

public interface IAddWhiteContracts {

    interface View {
        void notifyAddSucess();

        void notifyAddError();

        void notifyDeleteSucess();

        void notifyDeleteError();
    }

    interface Presenter {
        void addWhite(String name, String idNum, String phone, String facePhoto, String remarks);

        void uploadPhoto(String name, String idNum, String phone, String pathFile, String remarks);

        void deleteWhite(String id);
    }
}
