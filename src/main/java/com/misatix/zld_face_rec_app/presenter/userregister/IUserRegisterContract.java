/*
 * Contract for quick registration from ID card data; the view adds nothing beyond the shared base
 * activity interface.
 */
package com.misatix.zld_face_rec_app.presenter.userregister;

import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.cytelio.base.IBaseActivity;

public interface IUserRegisterContract {
    interface Presenter {
        void register(IDCardEntity cardEntity);
        void onDestroy();
    }
    interface View extends IBaseActivity {

    }
}
