/*
 * Declares the blacklist presenter's add and update calls, and the single success callback its
 * view receives.
 */
package com.misatix.zld_face_rec_app.presenter.addblack;

import java.util.List;

public interface IAddBlackContracts {
    interface Presenter {
       void addBlack(String company,boolean state , List<BlackItemInfo> items,String reason);
        void updateBlack(String blackid,String company,boolean state , BlackItemInfo item,String reason);
    }

    interface View {
        void notifySucess();
    }
}
