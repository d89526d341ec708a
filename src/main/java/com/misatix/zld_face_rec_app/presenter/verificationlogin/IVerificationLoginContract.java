/*
 * Contract for SMS login: requesting a login code, logging in with it and fetching the project
 * list; the view adds a capture notification.
 */
package com.misatix.zld_face_rec_app.presenter.verificationlogin;

import com.cytelio.base.IBaseActivity;

public interface IVerificationLoginContract {
    interface View extends IBaseActivity {
        void notifyCapture();
    }

    interface Presenter {
        void loginVerifyCode(String username, String rand_captcha_key, String captcha_code);
        void getProjectList();
        void forLogin(String username, String sms, String rand_captcha_key, String captcha_code);
    }
}
