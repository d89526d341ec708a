/*
 * Contract between a screen that requests SMS verification codes and the presenter that handles
 * its clicks, socket replies and errors. The view exposes its widgets and its request path, so one
 * presenter can serve several screens.
 */
package com.misatix.zld_face_rec_app.presenter.verifycode;

import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.websocket.response.ErrorResponse;
import com.cytelio.base.IBaseActivity;
import com.cytelio.common.CommonEntity;

public interface IVerifyCodeContract {
    interface View extends IBaseActivity {
        TextView getVerifyButton();
        TextView getPhoneTextView();
        TextView getCaptchaTextView();
        ImageView getCaptchaView();
        /**
         * 进行验证码请求时使用的路径
         */
        String getVerifyPath();
        /**
         * 改变是否需要图形验证码的显示
         */
        void changeCaptchaViewShow(boolean needCaptcha);
    }

    interface Presenter {
        void onVerifyClick();
        void onCaptchaViewClick();
        void processWSResponse(CommonEntity<String> entity);
        /**
         * Returns whether the error belonged to this screen's verify request and was handled.
         */
        boolean processWSError(ErrorResponse response);
        void onDestroy();
    }
}
