/*
 * Builds login-related requests and sends them over the shared WebSocket connection. Replies
 * arrive through the socket and are not handled in this class. Each method builds a command object
 * that carries a path, puts it next to a parameters object in one request, and sends the request's
 * JSON text.
 */
package com.misatix.zld_face_rec_app.presenter.verificationlogin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;

public class VerificationLoginPresenter implements IVerificationLoginContract.Presenter {
    private IVerificationLoginContract.View mView;


    public VerificationLoginPresenter(IVerificationLoginContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loginVerifyCode(String userName, String rand_captcha_key, String captcha_code) {
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employee.consumer.LoginVerifyCode");
        parameters.put("username", userName);
        // The captcha key and code are added only when non-empty, so a request without a graphic
        // captcha carries just the username.
        if (!TextUtils.isEmpty(rand_captcha_key)) {
            parameters.put("rand_captcha_key", rand_captcha_key);
        }
        if (!TextUtils.isEmpty(captcha_code)) {
            parameters.put("captcha_code", captcha_code);
        }
        request.put("command", command);
        request.put("parameters", parameters);
        // Sending does not wait for a reply: the method returns once the text is passed to the
        // socket handler.
        WebSocketHandler.getDefault().send(request.toJSONString());
    }

    @Override
    public void getProjectList() {
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employer.consumer.ProjectList");
        // Relies on the session id cached in AppDataCache, so getUserInfo must return a non-null
        // value by the time this runs.
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        request.put("command", command);
        request.put("parameters", parameters);
        WebSocketHandler.getDefault().send(request.toJSONString());

    }

    @Override
    public void forLogin(String userName, String smsKey, String rand_captcha_key, String captcha_code) {
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employee.consumer.Login");
        parameters.put("username", userName);
        // The SMS code is always added; the captcha fields follow the same skip-if-empty rule as
        // in loginVerifyCode.
        parameters.put("sms", smsKey);
        if (!TextUtils.isEmpty(rand_captcha_key)) {
            parameters.put("rand_captcha_key", rand_captcha_key);
        }
        if (!TextUtils.isEmpty(captcha_code)) {
            parameters.put("captcha_code", captcha_code);
        }
        request.put("command", command);
        request.put("parameters", parameters);
        WebSocketHandler.getDefault().send(request.toJSONString());
    }
}
