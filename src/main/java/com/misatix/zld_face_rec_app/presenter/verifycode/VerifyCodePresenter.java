/*
 * Runs the SMS verification code flow. It checks the phone number, sends the code request over the
 * WebSocket, shows a graphic captcha when the server asks for one, and starts a resend countdown
 * once a code has gone out. The screen forwards socket replies and errors to processWSResponse and
 * processWSError, which match them by the view's verify path. needCaptcha and randomKey carry
 * state from a request to its reply. After onDestroy the view is null, and the null-checked
 * callbacks return early.
 */
package com.misatix.zld_face_rec_app.presenter.verifycode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.util.CountDownThread;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.SecurityUtils;

public class VerifyCodePresenter implements IVerifyCodeContract.Presenter {
    private static final String TAG = "VerifyCodePresenter";
    /** 是否需要显示验证码 */
    private boolean needCaptcha = false;
    /** 随机码 */
    private String randomKey;
    /** 请求配置 */
    private RequestOptions options;

    private CountDownThread countDownThread;
    private IVerifyCodeContract.View verifyCodeView;

    public VerifyCodePresenter(IVerifyCodeContract.View verifyCodeView) {
        this.verifyCodeView = verifyCodeView;
        // Captcha images skip both memory and disk caching, so each reload fetches a fresh image
        // for the new key instead of a cached one. A failed load shows the load_failed image.
        options = new RequestOptions()
                .skipMemoryCache( true )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.load_failed);
        verifyCodeView.getCaptchaTextView().setHint("请输入图形验证码");
    }

    @Override
    public void onVerifyClick() {
        if(TextUtils.isEmpty(verifyCodeView.getPhoneTextView().getText()) || !PhoneNumberUtils.isPhoneNumber(verifyCodeView.getPhoneTextView().getText().toString())) {
            verifyCodeView.showToastMessage("请输入正确的手机号");
            return;
        }
        if(needCaptcha && TextUtils.isEmpty(verifyCodeView.getCaptchaTextView().getText())) {
            verifyCodeView.showToastMessage("请输入图形验证码");
            showAndLoadCaptcha();
            return;
        }
        //发送验证码
        WebSocketHandler.getDefault().send(buildVerifyCodeData().toJSONString());
        // The progress dialog stays open until processWSResponse sees a reply on the verify path.
        verifyCodeView.showRoundProgressDialog();
    }

    private JSONObject buildVerifyCodeData() {
        JSONObject request = new JSONObject();
        JSONObject parameters = new JSONObject();
        // sid is included only when user info is cached and its session id is non-empty; otherwise
        // the request is sent without it.
        if (AppDataCache.getUserInfo() != null && !TextUtils.isEmpty(AppDataCache.getUserInfo().getSid())) {
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
        }
        // Spaces are stripped from the phone text, so "12 34" is sent as "1234".
        parameters.put("username", verifyCodeView.getPhoneTextView().getText().toString().replaceAll(" ", ""));
        // The captcha key and code are added only as a pair: both the last generated key and typed
        // text must be present.
        if(!TextUtils.isEmpty(randomKey) && !TextUtils.isEmpty(verifyCodeView.getCaptchaTextView().getText())) {
            parameters.put("rand_captcha_key", randomKey);
            parameters.put("captcha_code", verifyCodeView.getCaptchaTextView().getText());
        }
        request.put("command", WSHelperUtils.getCommand(verifyCodeView.getVerifyPath()));
        request.put("parameters", parameters);
        return request;
    }

    private void startCountDown() {
        if(verifyCodeView == null) return;
        verifyCodeView.getVerifyButton().setEnabled(false);
        countDownThread = new CountDownThread(verifyCodeView.getVerifyButton(), 60);
        // The completion callback is posted to the main looper before it touches the button. It
        // checks the view again because onDestroy may have cleared it during the countdown.
        countDownThread.setOnCompleteListener(() -> new Handler(Looper.getMainLooper()).post(() -> {
            if(verifyCodeView == null) return;
            verifyCodeView.getVerifyButton().setEnabled(true);
            verifyCodeView.getVerifyButton().setText(verifyCodeView.getVerifyButton().getResources().getString(R.string.get_verify_code_tip));
        }));
        countDownThread.start();
    }

    @Override
    public void onCaptchaViewClick() {
        showAndLoadCaptcha();
    }

    private void showAndLoadCaptcha() {
        //加载验证码信息
        verifyCodeView.changeCaptchaViewShow(true);
        //重新获取验证码
        randomKey = SecurityUtils.getRandomKey(5);
        String url = Environment.getInstance().getHttpUrl() + "/check_captcha/" + randomKey +"/";

        Glide.with(verifyCodeView.getCaptchaView()).load(url)
                .apply(options)
                .into(verifyCodeView.getCaptchaView());
    }

    @Override
    public void processWSResponse(CommonEntity<String> entity) {
        if(verifyCodeView == null || entity.getCommand() == null || TextUtils.isEmpty(entity.getCommand().getPath())) return;
        if(TextUtils.equals(entity.getCommand().getPath(), verifyCodeView.getVerifyPath())) {
            verifyCodeView.closeRoundProgressDialog();
            try {
                // needCaptcha is saved before checkCaptcha updates it from the reply. If a captcha
                // was already required, or the reply says none is needed, the code counts as sent
                // and the countdown starts. If the reply newly requires a captcha, the user is
                // asked to enter one and no countdown runs.
                boolean tempNeedCaptcha = needCaptcha;
                checkCaptcha(JSON.parseObject(entity.getData()));
                if(tempNeedCaptcha || !needCaptcha) {
                    verifyCodeView.showToastMessage("验证码已发送");
                    //开始计时
                    startCountDown();
                } else {
                    verifyCodeView.showToastMessage("请输入图形验证码");
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

    @Override
    public boolean processWSError(ErrorResponse response) {
        if(response.getResponseData() instanceof TextResponse) {
            TextResponse responseData = (TextResponse) response.getResponseData();
            if(!TextUtils.isEmpty(responseData.getResponseData())) {
                try {
                    // The error text is parsed back into a CommonEntity, whose command path shows
                    // whether the error belongs to this verify request. Anything else returns
                    // false for the caller to handle.
                    CommonEntity<String> requestEntity = JSON.parseObject(responseData.getResponseData(), new TypeReference<CommonEntity<String>>() {});
                    if(requestEntity == null || requestEntity.getCommand() == null || TextUtils.isEmpty(requestEntity.getCommand().getPath())) return false;
                    String path = requestEntity.getCommand().getPath();
                    if(TextUtils.equals(verifyCodeView.getVerifyPath(), path)) {
                        //图形验证码
                        if(requestEntity.getCode() == 2114) {
                            needCaptcha = true;
                            verifyCodeView.showToastMessage("图形验证码错误，请重新输入");
                            showAndLoadCaptcha();
                        } else {
                            checkCaptcha(JSON.parseObject(requestEntity.getData()));
                            if(needCaptcha) {
                                verifyCodeView.showToastMessage("请输入图形验证码");
                            } else {
                                verifyCodeView.showToastMessage(response.getDescription());
                            }
                        }
                        return true;
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, e.getMessage());
                }
            }
        }
        return false;
    }

    private void checkCaptcha(JSONObject jsonObject) {
        needCaptcha = jsonObject.getBoolean("captcha");
        if(needCaptcha) {
            verifyCodeView.changeCaptchaViewShow(true);
            showAndLoadCaptcha();
        } else {
            verifyCodeView.changeCaptchaViewShow(false);
        }
    }

    @Override
    public void onDestroy() {
        // The countdown thread is quit only if it is still running. Clearing verifyCodeView makes
        // the null checks in the countdown callback and in processWSResponse return early.
        if(countDownThread != null) {
            if(countDownThread.isAlive()) {
                countDownThread.quit();
            }
            countDownThread = null;
        }
        verifyCodeView = null;
    }
}
