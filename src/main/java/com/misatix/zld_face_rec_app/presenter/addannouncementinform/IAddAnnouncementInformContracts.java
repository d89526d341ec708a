/*
 * Splits the add-notice screen into a presenter that sends a notice and a view told whether it was
 * added.
 */
package com.misatix.zld_face_rec_app.presenter.addannouncementinform;

public interface IAddAnnouncementInformContracts {

    interface Presenter{
        void addNotices(String title,String content,String issuer,String users);
    }

    interface View{
        void notifyAddSucess();
        void notifyAddError();
    }
}
