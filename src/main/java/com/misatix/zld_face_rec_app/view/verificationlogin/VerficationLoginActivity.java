/*
 * Phone-number and SMS-code login screen, with an optional image captcha. Tapping the get-code
 * button asks the presenter for a code. The "LoginVerifyCode" reply decides whether the captcha
 * row is shown and starts a 60-second countdown. The login button checks the input and calls
 * `forLogin`. The "Login" reply caches the user, picks or asks for a company, and then requests
 * the project list. The "ProjectList" reply sends the user to the main screen, the project picker,
 * or a company or forbidden page. `showcaptcha` and `randomKey` are shared by `flushCapture`,
 * `onClick` and the error handler, so the key of the captcha image on screen is sent with the next
 * code or login request.
 */
package com.misatix.zld_face_rec_app.view.verificationlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.WebSocketManager;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.CompanyOptManager;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.model.contract.PerformNetwork;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.presenter.verificationlogin.IVerificationLoginContract;
import com.misatix.zld_face_rec_app.presenter.verificationlogin.VerificationLoginPresenter;
import com.misatix.zld_face_rec_app.service.ReportJPushIDService;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.account.RegisterActivity;
import com.misatix.zld_face_rec_app.view.login.ForbiddenOpenActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.login.SelectCompanyActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.main.MineCompanyActivity;
import com.misatix.zld_face_rec_app.view.main.MineProjectActivity;
import com.misatix.zld_face_rec_app.widget.CountDownButton;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码登录
 */
public class VerficationLoginActivity extends BaseAnalyticsWebSocketActivity implements
        IVerificationLoginContract.View,
        View.OnClickListener {
    /**
     * Intent extra that carries a phone number used to pre-fill the phone field.
     */
    public static String KEY_PHONE = "key_phone";
    private EditTextWithClear et_name;
    private EditTextWithClear et_pwd;
    private Button btn_login;
    private ImageView mImgPhoneTag;
    private ImageView mImgPwdTag;
    private IVerificationLoginContract.Presenter mPresenter;
    private TextView tv_forget_password;
    /**
     * Whether the captcha row is shown and its text required; set only from server replies, so a
     * reply can turn it off again.
     */
    private boolean showcaptcha = false;
    private CountDownButton mCountDownButton;
    private EditText mEt_captcha_code;
    private ImageView img_captcha;
    /**
     * Glide options that skip both the memory and disk cache, so every captcha load fetches a
     * fresh image for the current key.
     */
    private RequestOptions mOptions;
    private LinearLayout ll_verify_root;
    /**
     * Null until a captcha is first shown; each `flushCapture(true)` replaces it, and it is sent
     * with every login and code request.
     */
    private String randomKey;

    /**
     * The extra is added only for a non-empty phone, so otherwise the phone field starts blank.
     */
    public static void startActivity(Context context,String phone) {
        Intent intent = new Intent(context, VerficationLoginActivity.class);
        if (!TextUtils.isEmpty(phone)){
            intent.putExtra(KEY_PHONE,phone);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verficationlogin;
    }

    @Override
    protected void initView() {
        // The toolbar's option text opens registration; the back arrow is hidden just below.
        ToolbarUtils.initOptionToolbar(this, "",
                getResources().getString(R.string.regist), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        RegisterActivity.open(VerficationLoginActivity.this);
                    }
                });
        mImgPhoneTag = findViewById(R.id.img_phone_tag);
        ((TextView) findViewById(R.id.tv_toolbar_option)).setTextColor(getResources().getColor(R.color.text_blue));
        findViewById(R.id.img_toolbar_back).setVisibility(View.GONE);
        mOptions = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.load_failed);
        ll_verify_root = findViewById(R.id.ll_verify_root);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        img_captcha = (ImageView) findViewById(R.id.img_captcha);
        mCountDownButton = (CountDownButton) findViewById(R.id.btn_verification_code);
        mEt_captcha_code = (EditText) findViewById(R.id.et_captcha_code);
        mImgPwdTag = (ImageView) findViewById(R.id.img_pwd_tag);
        et_pwd = (EditTextWithClear) findViewById(R.id.et_pwd);
        et_name = ((EditTextWithClear) findViewById(R.id.et_name));
        tv_forget_password.setOnClickListener(this);
        // The login, code-request and watcher paths all read the phone with spaces removed,
        // because this field's text may contain them.
        et_name.addTextChangedListener(new PhoneNumberTextWatcher(et_name));
        btn_login.setOnClickListener(this);
        // `setText` runs before `EditTextWatcher` is attached, so the watcher does not see the
        // pre-filled number; the check at the end of this method covers that.
        if (getIntent()!=null&&getIntent().getStringExtra(KEY_PHONE)!=null){
            String phone =getIntent().getStringExtra(KEY_PHONE);
            et_name.setText(phone);
        }
        // The presenter gets this view so that its network calls can be made from the click
        // handlers below.
        mPresenter = new VerificationLoginPresenter(this);
        et_name.setCustomOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    mImgPhoneTag.setImageResource(R.mipmap.phone_selected);
                } else {
                    mImgPhoneTag.setImageResource(R.mipmap.phone_normal);
                }
            }
        });
        et_pwd.setCustomOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    mImgPwdTag.setImageResource(R.mipmap.password_selected);
                } else {
                    mImgPwdTag.setImageResource(R.mipmap.password_normal);
                }
            }
        });
        // Sets the countdown button's labels and colors and makes it unclickable while counting;
        // the countdown itself starts only when a code reply arrives.
        mCountDownButton.setNormalText(getResources().getString(R.string.gain_auth_code))
                .setCountDownText("秒后重发").setCountDefaultColor(Color.parseColor("#3476f9"))
                .setCountdownColor(Color.parseColor("#ababbb"))
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        // After the countdown ends, the button becomes usable again only if the
                        // phone field has text.
                        mCountDownButton.setEnabled(et_name.getText().length() > 0);
                    }
                })
                .setOnClickListener(this);

        // The code button starts enabled even with an empty phone field; `onClick` rejects a bad
        // number instead.
        mCountDownButton.setEnabled(true);
        EditTextWatcher textWatcher = new EditTextWatcher();
        et_name.addTextChangedListener(textWatcher);
        et_pwd.addTextChangedListener(textWatcher);
        et_name.addTextChangedListener(new PhoneNumberTextWatcher(et_name));
        // Sets the starting login button state with the same rule as `EditTextWatcher`: both
        // fields non-empty and the code at least 4 characters. A pre-filled phone with an empty
        // code leaves the button as it is.
        if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_pwd.getText().toString())) {
            if (et_pwd.getText().toString().length() >= 4) {
                btn_login.setEnabled(true);
            }
        }
    }

    @Override
    public void notifyCapture() {

    }
    /**
     * Dispatches socket replies by message type; any other type is ignored.
     */
    @Override
    protected void onProcessedMessage(final String messageType, final CommonEntity<String> commonResponse) {
        if (TextUtils.equals(messageType, "employee.consumer.LoginVerifyCode")) {
            // If the reply has no data, `showcaptcha` keeps its old value. The captcha row is
            // refreshed either way, and the countdown starts at 60, so a visible captcha gets a
            // new key and image after every code request.
            if (commonResponse.getData()!=null){
                CaptureBean captureBean =  JSON.parseObject(commonResponse.getData(), new TypeReference<CaptureBean>() {});
                if (captureBean!=null){
                    showcaptcha =captureBean.captcha;
                }
            }
            flushCapture(showcaptcha);
            mCountDownButton.startCountDown(60);
        } else if (TextUtils.equals(messageType, "employee.consumer.Login")) {
            final UserInfo responseData = JSON.parseObject(commonResponse.getData(),
                    new TypeReference<UserInfo>() {
                    });
            // A reply that parses to null is ignored, so the screen stays as it is.
            if (responseData==null){
                return;
            }
            // The login reply's captcha flag is stored and the captcha row is shown with a new
            // image, and the login flow stops here.
            if (responseData.isCaptcha()){
                showcaptcha = true;
                flushCapture(showcaptcha);
                return;
            }
            // Caches the parsed user and the company-operation flag, then stores the raw reply
            // JSON before any company is chosen.
            AppDataCache.setUserInfo(responseData);

            CompanyOptManager.getInstance().saveCompanyInfo(this,
                    responseData.isCompany_operation());

            UserInfo.setUserInfo(commonResponse.getData());

            // 登陆成功后后更新最新登陆的账号信息
            AppDataCache.UserConfigCache.setLoginAccount(et_name.getText().toString().trim().replaceAll(" ", ""));

            // Each child supplies an id and a company name that become the selected company.
            final List<UserInfo.ChildrenBean> children = responseData.getChildren();

            // With exactly one child, that company is selected with the login `sid` and projects
            // are requested. With two or more, the company list opens and this screen stays. With
            // no children, the user's own id, company and role are used.
            if (children != null && !children.isEmpty()) {
                if (children.size() == 1) {
                    UserInfo userInfo = responseData;
                    SubUserBean subUserBean = new SubUserBean();
                    subUserBean.setUserId(children.get(0).getId());
                    subUserBean.setCompanyName(children.get(0).getEmployee__company__name());
                    subUserBean.setChecked(true);
                    subUserBean.setSid(userInfo.getSid());
                    AppDataCache.setSelectCompany(subUserBean);
                    SubUserBean.setCompanyInfo(new Gson().toJson(subUserBean));
                    mPresenter.getProjectList();
                } else {
                    MineCompanyActivity.open(this, true);
                }
            } else {
                UserInfo userInfo = responseData;
                SubUserBean subUserBean = new SubUserBean();
                // The numeric user id is turned into a string by concatenation.
                subUserBean.setUserId(userInfo.getUser_id() + "");
                subUserBean.setCompanyName(userInfo.getCompany_name());
                subUserBean.setRoleName(userInfo.getCompany_role());
                subUserBean.setChecked(true);
                subUserBean.setSid(userInfo.getSid());
                AppDataCache.setSelectCompany(subUserBean);
                SubUserBean.setCompanyInfo(new Gson().toJson(subUserBean));

                mPresenter.getProjectList();
            }
        } else if (TextUtils.equals(messageType, "employer.consumer.ProjectList")) {
            // Any failure here, such as a null reply or missing data, is shown as a toast that
            // begins with "未知错误" ("unknown error") plus the exception message.
            try {
                final ProjectEntity responseData = JSON.parseObject(commonResponse.getData(),
                        new TypeReference<ProjectEntity>() {
                        });
                // This same list is stored in the project cache and passed to the project picker.
                ArrayList<ProjectEntity.ProjectsBean> projectBeanList = (ArrayList<ProjectEntity.ProjectsBean>) responseData.getProjects();
                if (responseData.getProjects() != null && !responseData.getProjects()
                        .isEmpty()) {
                    // Device-info reporting and the project cache are updated only when at least
                    // one project exists.
                    ReportJPushIDService.startReportDeviceInfoService(VerficationLoginActivity.this);
                    AppDataCache.setProjectList(projectBeanList);
                    // With a single project, socket APIs are subscribed through the shared
                    // manager, and the project is stored with position 0 because `indexOf` finds
                    // it first. The main screen then opens and this one finishes. With more
                    // projects, the picker gets the whole list.
                    if (responseData.getProjects().size() == 1) {
                        ProjectEntity.ProjectsBean projectsBean = responseData.getProjects()
                                .get(0);
                        final WebSocketManager manager = WebSocketHandler.getDefault();
                        LoginUtil.subscribeApi(new PerformNetwork() {
                            @Override
                            public void perform(String requestJsonString) {
                                manager.send(requestJsonString);
                            }
                        });
                        AppDataCache.setProjectBean(projectsBean);
                        AppDataCache.UserConfigCache.setSelectProjectPosition(responseData.getProjects()
                                .indexOf(projectsBean));
                        MainActivity.startActivity(VerficationLoginActivity.this);
                        VerficationLoginActivity.this.finish();
                    } else {
                        MineProjectActivity.open(this, true, projectBeanList);
                        this.finish();
                    }
                } else {

                    // With no projects, an empty company name leads to company selection;
                    // otherwise the forbidden page opens with extra 0. This activity is not
                    // finished in either case.
                    if (TextUtils.isEmpty(
                            AppDataCache.getUserInfo().getCompany_name())) {
                        startActivity(
                                new Intent(VerficationLoginActivity.this, SelectCompanyActivity.class));
                    } else {
                        Intent intent = new Intent(VerficationLoginActivity.this,
                                ForbiddenOpenActivity.class);
                        intent.putExtra("intent_01", 0);
                        VerficationLoginActivity.this.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ZldLog.e(TAG, "onCommonResponse()->project.consumer.TeamList", e);
                showToastMessage("未知错误：" + e.getMessage());
            }
        }
    }
    /**
     * Shows or hides the captcha row. Only when showing, it makes a new 5-character key and loads
     * the image from the HTTP base URL followed by "/check_captcha/", the key and "/". Hiding
     * leaves `randomKey` and the typed text unchanged.
     */
    private void flushCapture(boolean isCaptchaVisible){
        ll_verify_root.setVisibility(isCaptchaVisible?View.VISIBLE:View.GONE);
        if (isCaptchaVisible){
            randomKey =SecurityUtils.getRandomKey(5);
            String url = Environment.getInstance().getHttpUrl() + "/check_captcha/" + randomKey+"/";
            Glide.with(this)
                    .load(url)
                    .apply(mOptions)
                    .into(img_captcha);
        }
    }
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        ToastUtils.showToast(errorResponse.getDescription());
        if (errorResponse.getReserved() instanceof CommonEntity) {
            CaptureBean captureBean =  JSON.parseObject((String) ((CommonEntity) errorResponse.getReserved()).getData(), new TypeReference<CaptureBean>() {});
            if (captureBean!=null){
                showcaptcha =captureBean.captcha;
            }
            flushCapture(showcaptcha);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Forgot-password opens the password login screen with the typed phone and closes this
        // one.
        if (id == R.id.tv_forget_password) {
            LoginActivity.startActivity(this,et_name.getText().toString().replaceAll("  ", "").trim());
            finish();
        } else if (id == R.id.btn_login) {
            //登录
            String phone = et_name.getText().toString().trim().replaceAll(" ", "");
            String pwd = et_pwd.getText().toString();
            // A phone must be non-empty and start with "1"; for example, "138 0000 0000" becomes
            // "13800000000" and passes.
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                ToastUtils.showToast(getResources().getString(R.string.tip_phone));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast(getResources().getString(R.string.tip_capturecode));
                return;
            }
            // Captcha text is required only while the captcha row is shown. Otherwise, the current
            // key and the captcha field's text, possibly empty, are still sent.
            if (showcaptcha&&TextUtils.isEmpty(mEt_captcha_code.getText().toString())) {
                ToastUtils.showToast(getResources().getString(R.string.tip_picture_capturecode));
                return;
            }
            mPresenter.forLogin(phone, pwd,randomKey,mEt_captcha_code.getText().toString());
        } else if (id == R.id.btn_verification_code) {
            // Requesting a code checks only the phone; it sends the current key and captcha text
            // without requiring them.
            String phone = et_name.getText().toString().trim().replaceAll(" ", "");

            if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                ToastUtils.showToast(getResources().getString(R.string.tip_phone));
                return;
            }
            mPresenter.loginVerifyCode(phone,randomKey,mEt_captcha_code.getText().toString());
        }
    }
    /**
     * Recomputes whether the login button is enabled after any edit in either the phone or the
     * code field.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = et_name.getText().toString().trim().replaceAll(" ", "");
            String pwd = et_pwd.getText().toString();


            // The button is enabled only when the phone, with spaces removed, is non-empty and the
            // code has at least 4 characters; for example, code "123" disables it and "1234"
            // enables it.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                if (pwd.length() < 4) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            } else {
                btn_login.setEnabled(false);
            }
        }
    }
}
