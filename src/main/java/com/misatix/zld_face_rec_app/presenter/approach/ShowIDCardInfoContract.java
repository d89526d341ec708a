/*
 * Callbacks and request for the ID-card black-list check: on success the presenter answers
 * getBlackListData with exactly one of the four View methods, and on a failed request it calls
 * none of them.
 */
package com.misatix.zld_face_rec_app.presenter.approach;

public interface ShowIDCardInfoContract {

    public interface View {
        void toScaning();
        void handlerAlreadyDialog(boolean isForbid);
        void gandlerBusiness();
        void limitOrBan(boolean isForbid );

    }

    public interface Presenter {
        /**
         * @param isShowAlreadyDialog = true 为进门时逻辑 false 外放逻辑
         */
        void getBlackListData(boolean isShowAlreadyDialog, String mCompanyId, String idNum);
    }
}
