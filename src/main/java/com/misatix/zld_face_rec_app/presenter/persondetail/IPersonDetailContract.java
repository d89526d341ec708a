/*
 * Pairs a person-detail view, which receives a parsed PersonDetailInfo, with a presenter that
 * requests and parses it.
 */
package com.misatix.zld_face_rec_app.presenter.persondetail;

public interface IPersonDetailContract {
    interface View{
        void  notifySucess(PersonDetailInfo personDetailInfo);
    }
    interface Presenter {
        void requestUserInfo(String userId);
        void parseData(String data);
    }
}
