/*
 * Runs the password login screen. It restores the saved account and password, enables the login
 * button only for a non-empty name and a password of at least six characters, and sends a login
 * command over the shared WebSocket. Replies come back through onProcessedMessage, matched by
 * command path and unique tag. A successful login is cached, checked for identity authentication,
 * resolved to one company and followed by a project-list request whose reply opens the main screen
 * or a chooser. Socket errors pass through onSendDataError, which can reveal an image captcha
 * whose random key is sent with the next login, and EventBus events either close the screen or
 * repeat the login.
 */
package com.misatix.zld_face_rec_app.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.WebSocketManager;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.CompanyOptManager;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.db.UserDao;
import com.misatix.zld_face_rec_app.event.AuthenticationSuccessEvent;
import com.misatix.zld_face_rec_app.event.LoginSuccessEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.presenter.activeface.IActiveFaceEngineContract;
import com.misatix.zld_face_rec_app.presenter.checkversion.CheckVersionPresenter;
import com.misatix.zld_face_rec_app.presenter.checkversion.ICheckVersionContract;
import com.misatix.zld_face_rec_app.presenter.notifycationpermission.NotificationPermission;
import com.misatix.zld_face_rec_app.service.ReportJPushIDService;
import com.misatix.zld_face_rec_app.view.account.RegisterActivity;
import com.misatix.zld_face_rec_app.view.account.ResetPasswordActivity;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeDialog;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.main.MineCompanyActivity;
import com.misatix.zld_face_rec_app.view.main.MineProjectActivity;
import com.misatix.zld_face_rec_app.view.verificationlogin.VerficationLoginActivity;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.misatix.zld_face_rec_app.widget.ZLDDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.SecurityUtils;
import com.cytelio.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  app登录页面
 */
public class LoginActivity extends BaseAnalyticsWebSocketActivity implements ICheckVersionContract.View, View.OnClickListener, IActiveFaceEngineContract.View {
    /**
     * Unique tag sent with the login command; onProcessedMessage treats a Login reply as this
     * screen's only when the reply carries the same tag.
     */
    private static final String UNIQUE_LOGIN = "LoginActivity";
    @BindView(R.id.et_name)
    EditTextWithClear etName;
    @BindView(R.id.et_pwd)
    PasswordInput etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.img_captcha)
    ImageView imgCaptcha;
    @BindView(R.id.et_captcha_code)
    EditText etCaptchaCode;
    @BindView(R.id.fl_verify_root)
    FrameLayout flVerifyRoot;
    /**
     * Glide options for the captcha image: memory and disk caching are both off, so each load
     * under a new key fetches a fresh image, and a failed load shows the load_failed image.
     */
    private RequestOptions options;
    /**
     * Key of the captcha image last requested by showAndLoadCaptcha; it is sent as
     * rand_captcha_key together with the typed code, so the code must match the most recently
     * loaded image.
     */
    private String randomKey;
    @BindView(R.id.img_phone_tag)
    ImageView imgPhoneTag;
    @BindView(R.id.view_phone_line)
    View viewPhoneLine;
    @BindView(R.id.img_pwd_tag)
    ImageView imgPwdTag;
    @BindView(R.id.view_pwd_line)
    View viewPwdLine;
    @BindView(R.id.img_verify_tag)
    ImageView imgVerifyTag;
    @BindView(R.id.view_verify_line)
    View viewVerifyLine;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * Fetched lazily; once the field is set, the null checks that guard deleteAll skip the clear
     * on any later account change within this activity.
     */
    private UserDao mUserDao;
    private TextView mTvCurrentEnvironment;
    private EnvironmentChangeDialog mEnvironmentChangeDialog;
    /**
     * Counts taps on the environment label; the third tap opens the environment dialog, and both
     * opening and dismissing the dialog reset it to zero.
     */
    private int count = 0;

    /**
     * Unique tag of the project-list request, matched in onProcessedMessage the same way as the
     * login tag.
     */
    public static String UNIQUE_COMPANYZ = "getProjectListUNIQUE_COMPANY";

    /**
     * login account
     */
    public static String ACCOUNT = "";

    /**
     * 激活引擎
     */
    private IActiveFaceEngineContract.Presenter activeFaceEnginePresenter;
    /**
     * 检查app版本
     */
    private ICheckVersionContract.Presenter checkVersionPresenter;

    /**
     * jump to verfication activity of phone need
     */
    private static String KEY_PHONE = "key_phone";

    /**
     * Supplies this activity wherever a contract, manager or launcher below needs an Activity,
     * such as CompanyOptManager and MineCompanyActivity.open.
     */
    @Override
    public Activity getActivity() {
        return LoginActivity.this;
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * An Application is not an Activity context, so the intent needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity from it.
     */
    public static void startActivity(ZLDApplication zldApplication) {
        Intent intent = new Intent(zldApplication, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        zldApplication.startActivity(intent);
    }

    /**
     * Pre-fills the name field: initView reads KEY_PHONE after the cached account, so this number
     * replaces the saved name.
     */
    public static void startActivity(Context context, String phoneString) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_PHONE, phoneString);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every @BindView field used below stays null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        mTvCurrentEnvironment = this.findViewById(R.id.tv_current_environment);
        findViewById(R.id.tv_sms_login).setOnClickListener(this);
        // Registered here and unregistered in onDestroy; this lets the screen receive
        // LoginSuccessEvent and AuthenticationSuccessEvent.
        EventBus.getDefault().register(this);
        AppDataCache.deletePermissionMenuListCache();
        AppDataCache.deleteVideoCache();
        //输入框监听
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        // The watchers are attached before the fields are filled below, so restored text also
        // passes through them and sets the login button's state.
        etName.addTextChangedListener(editTextWatcher);
        etPwd.addTextChangedListener(editTextWatcher);
        etName.addTextChangedListener(new PhoneNumberTextWatcher(etName));
        String name = AppDataCache.UserConfigCache.getLoginAccount();
        String pwd = AppDataCache.UserConfigCache.getLoginPassword();
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        } else {
            //切换账号后清空缓存
            AppDataCache.UserConfigCache.setLastModifyTime("");
            AppDataCache.UserConfigCache.setSelectProjectPosition(-1);
            // The dao is fetched, and deleteAll runs, only while the field is still null.
            if (mUserDao == null) {
                mUserDao = DBManager.getInstance().getUserDao();
                mUserDao.deleteAll();
            }
        }

        //从验证登录界面过来时加载原来输入的电话号
        if (getIntent() != null && getIntent().getStringExtra(KEY_PHONE) != null) {
            String phone = getIntent().getStringExtra(KEY_PHONE);
            etName.setText(phone);
        }

        if (!TextUtils.isEmpty(pwd)) {
            etPwd.setText(pwd);
        }
        // Same threshold as EditTextWatcher: a length greater than 5 means at least 6 characters,
        // so a saved 5-character password leaves the button disabled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd) && pwd.length() > 5) {
            btnLogin.setEnabled(true);
        }
        checkVersionPresenter = new CheckVersionPresenter(this, this);
        checkVersionPresenter.checkVersion(false);
        options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.load_failed);

        initUI();

        new NotificationPermission(LoginActivity.this);
        AppDataCache.clearLoginCache();


        initEvvironmentState();
        // The dialog is created up front with a dismiss listener that resets the tap count and
        // hides the environment label again.
        mEnvironmentChangeDialog = new EnvironmentChangeDialog();
        mEnvironmentChangeDialog.addOnDismissListener(new EnvironmentChangeDialog.OnDismissListener() {
            @Override
            public void OnDismiss() {
                count = 0;
                initEvvironmentState();
            }
        });
    }

    /**
     * Hides the environment label; it runs at start-up and each time the environment dialog is
     * dismissed.
     */
    private void initEvvironmentState() {
        mTvCurrentEnvironment.setVisibility(View.GONE);
    }

    /**
     * Each field highlights its icon and underline while focused and restores them on blur; the
     * underlines start disabled because no field has focus yet.
     */
    private void initUI() {
        viewPhoneLine.setEnabled(false);
        viewPwdLine.setEnabled(false);
        viewVerifyLine.setEnabled(false);
        etName.setCustomOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imgPhoneTag.setImageResource(R.mipmap.phone_selected);
                viewPhoneLine.setEnabled(true);
                viewPhoneLine.setPressed(true);
            } else {
                imgPhoneTag.setImageResource(R.mipmap.phone_normal);
                viewPhoneLine.setEnabled(false);
                viewPhoneLine.setPressed(false);
                String phoneStr = etName.getText().toString();
                // Only warns and does not block login: the raw text must be exactly 15 characters
                // long and start with "1", counted before onViewClick strips spaces.
                if (TextUtils.isEmpty(phoneStr) || phoneStr.length()!=15 || !phoneStr.startsWith("1")) {
                    showToastMessage("手机号格式不正确");
                }
            }

        });
        etPwd.setCustomOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imgPwdTag.setImageResource(R.mipmap.password_selected);
                viewPwdLine.setEnabled(true);
                viewPwdLine.setPressed(true);
            } else {
                imgPwdTag.setImageResource(R.mipmap.password_normal);
                viewPwdLine.setEnabled(false);
                viewPwdLine.setPressed(false);
            }
        });

        // The captcha field is a plain EditText, so it uses the standard focus listener rather
        // than setCustomOnFocusChangeListener.
        etCaptchaCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imgVerifyTag.setImageResource(R.mipmap.verify_code_seleted);
                viewVerifyLine.setEnabled(true);
                viewVerifyLine.setPressed(true);
            } else {
                imgVerifyTag.setImageResource(R.mipmap.verify_code_normal);
                viewVerifyLine.setEnabled(false);
                viewVerifyLine.setPressed(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sms_login:
                // Passes the typed name to the SMS login screen after removing each two-space run
                // and trimming, then closes this screen.
                VerficationLoginActivity.startActivity(this, (etName.getText().toString()).replaceAll("  ", "").trim());
                finish();
                break;
        }
    }

    @OnClick({R.id.btn_login,
            R.id.tv_current_environment
    })
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login: {

                // Drops repeated taps; onAuthenticationSuccessEvent also enters this branch
                // through performClick.
                if (isFastClick()) return;


                String name = etName.getText().toString();
                String pwd = etPwd.getText().toString();
                String captchaCode = etCaptchaCode.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToastMessage("请输入用户名");
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToastMessage("请输入密码");
                    break;
                }

                // All spaces are removed from the name before it is sent and before it is compared
                // with the saved account, so "138 0013 8000" and "13800138000" count as the same
                // account.
                name = name.trim().replaceAll(" ", "");
                pwd = pwd.trim();

                // Once the captcha block is visible, a code is required, and it is sent together
                // with its key.
                if (flVerifyRoot.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captchaCode)) {
                    showToastMessage("请输入图片验证码");
                    break;
                }
                // An account that differs from the saved one clears the cached modify time, the
                // project position and the stored users before the request is sent.
                if (!TextUtils.equals(name, AppDataCache.UserConfigCache.getLoginAccount())) {
                    AppDataCache.UserConfigCache.setLastModifyTime("");
                    AppDataCache.UserConfigCache.setSelectProjectPosition(-1);
                    if (mUserDao == null) {
                        mUserDao = DBManager.getInstance().getUserDao();
                        mUserDao.deleteAll();
                    }
                }

                // The progress dialog stays up until a reply arrives; onProcessedMessage and
                // onSendDataError both close it first.
                showRoundProgressDialog();

                // The request is built as {command:{path, unique}, parameters:{username,
                // password}}, plus rand_captcha_key and captcha_code while the captcha is shown;
                // the reply is matched on the same path and unique.
                JSONObject jsonObjectLogin = new JSONObject();
                JSONObject commandLogin = new JSONObject();
                JSONObject parametersLogin = new JSONObject();
                commandLogin.put("path", "employee.consumer.Login");
                commandLogin.put("unique", UNIQUE_LOGIN);
                parametersLogin.put("username", name);
                parametersLogin.put("password", pwd);
                if (flVerifyRoot.getVisibility() == View.VISIBLE) {
                    parametersLogin.put("rand_captcha_key", randomKey);
                    parametersLogin.put("captcha_code", captchaCode);
                }
                jsonObjectLogin.put("command", commandLogin);
                jsonObjectLogin.put("parameters", parametersLogin);
                WebSocketHandler.getDefault().send(jsonObjectLogin.toJSONString());

            }
            break;

            case R.id.tv_current_environment:
                count++;
                // The test is == 3 rather than >= 3, but showCheckEnvironmentDialog resets the
                // count to zero, so every third tap opens the dialog.
                if (count == 3) {
                    showCheckEnvironmentDialog();
                }
                break;
        }
    }

    private void showCheckEnvironmentDialog() {
        if (mEnvironmentChangeDialog == null) {
            mEnvironmentChangeDialog = new EnvironmentChangeDialog();
            mEnvironmentChangeDialog.show(getSupportFragmentManager(), "mEnvironmentChangeDialog");
        } else {
            mEnvironmentChangeDialog.show(getSupportFragmentManager(), "mEnvironmentChangeDialog");
        }
        count = 0;
    }

    @OnClick({
            R.id.tv_forget_password
    })
    public void onForgetClick() {
        // Both user holders, UserInfo and AppDataCache, are cleared before the reset screen opens,
        // as onRegisterClick also does.
        UserInfo.clear();
        AppDataCache.setUserInfo(null);
        ResetPasswordActivity.open(LoginActivity.this);

    }

    @OnClick({
            R.id.tv_register
    })
    public void onRegisterClick() {
        UserInfo.clear();
        AppDataCache.setUserInfo(null);
        RegisterActivity.open(LoginActivity.this);
    }



    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Every processed reply closes the progress dialog; the login branch reopens it when it
        // goes on to request projects.
        closeRoundProgressDialog();
        // Only a reply with both the login path and this screen's unique tag is handled here;
        // other paths and tags fall through to the project-list check.
        if (TextUtils.equals(path, "employee.consumer.Login") && TextUtils.equals(entity.getCommand().getUnique(), UNIQUE_LOGIN)) {

            //登录请求
            UserInfo userInfo = JSON.parseObject(entity.getData(), new TypeReference<UserInfo>() {
            });
            // The parsed object goes to AppDataCache and the raw JSON to UserInfo. The cleaned
            // name and trimmed password are then saved so initView can restore them next time.
            AppDataCache.setUserInfo(userInfo);
            UserInfo.setUserInfo(entity.getData());
            CompanyOptManager.getInstance().saveCompanyInfo(getActivity(), userInfo.isCompany_operation());
            AppDataCache.UserConfigCache.setLoginAccount(etName.getText().toString().trim().replaceAll(" ", ""));
            AppDataCache.UserConfigCache.setLoginPassword(etPwd.getText().toString().trim());
            // An unauthenticated user gets the authentication dialog instead of a project request;
            // onAuthenticationSuccessEvent later repeats the login.
            if (!userInfo.isAuth_pass()) {
                showAuthenticationDialog();
                return;
            }
            showRoundProgressDialog();
            List<UserInfo.ChildrenBean> childrenList = userInfo.getChildren();
            // Children are company identities. Exactly one is auto-selected and used for the
            // project request, more than one opens the company chooser, and a null or empty list
            // falls back to the user's own company fields.
            if (childrenList != null && !childrenList.isEmpty()) {
                //有多个公司身份
                if (childrenList.size() == 1) {
                    SubUserBean subUserBean = new SubUserBean();
                    subUserBean.setUserId(childrenList.get(0).getId());
                    subUserBean.setCompanyName(childrenList.get(0).getEmployee__company__name());
                    subUserBean.setChecked(true);
                    subUserBean.setSid(userInfo.getSid());
                    AppDataCache.setSelectCompany(subUserBean);
                    Gson gson = new Gson();
                    String json = gson.toJson(subUserBean);
                    // The selected company is stored both as an object and as Gson JSON;
                    // getProjectList then sends the sid cached in UserInfo.
                    SubUserBean.setCompanyInfo(json);
                    getProjectList();

                } else {
                    // The chooser continues the flow from here; no project request is sent from
                    // this branch.
                    MineCompanyActivity.open(getActivity(), true);
                }
            } else {
                //只有一个公司
                final SubUserBean subUserBean = new SubUserBean();
                // user_id becomes a string through concatenation, while the single-child branch
                // uses the child's id; only this branch sets the role name.
                subUserBean.setUserId(userInfo.getUser_id() + "");
                subUserBean.setCompanyName(userInfo.getCompany_name());
                subUserBean.setRoleName(userInfo.getCompany_role());
                subUserBean.setChecked(true);
                subUserBean.setSid(userInfo.getSid());
                AppDataCache.setSelectCompany(subUserBean);
                Gson gson = new Gson();
                String json = gson.toJson(subUserBean);
                SubUserBean.setCompanyInfo(json);
                getProjectList();
                return;
            }


        } else if (TextUtils.equals("employer.consumer.ProjectList", path) && TextUtils.equals(entity.getCommand().getUnique(), UNIQUE_COMPANYZ)) {
            // Any parse or cast failure in this branch is caught, logged and shown as a toast with
            // its message.
            try {
                ProjectEntity proInfo = JSON.parseObject(entity.getData(), new TypeReference<ProjectEntity>() {
                });
                // The cast runs before the null check below: a null list casts to null without
                // error, and a list of another type throws into the catch.
                ArrayList<ProjectEntity.ProjectsBean> mlist = (ArrayList<ProjectEntity.ProjectsBean>) proInfo.getProjects();
                if (proInfo.getProjects() != null && !proInfo.getProjects().isEmpty()) {
                    // With a non-empty list, the device-report service starts and the list is
                    // cached. One project is selected directly, API subscriptions are sent on the
                    // socket and MainActivity opens; more than one opens the project chooser.
                    ReportJPushIDService.startReportDeviceInfoService(this);
                    AppDataCache.setProjectList(mlist);
                    if (proInfo.getProjects().size() == 1) {
                        ProjectEntity.ProjectsBean projectsBean = proInfo.getProjects().get(0);
                        WebSocketManager instance = WebSocketHandler.getDefault();
                        LoginUtil.subscribeApi(instance::send);
                        AppDataCache.setProjectBean(projectsBean);
                        // indexOf returns 0 here, because the bean is element 0 of the same list.
                        AppDataCache.UserConfigCache.setSelectProjectPosition(proInfo.getProjects().indexOf(projectsBean));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    } else {
                        MineProjectActivity.open(getActivity(), true, mlist);
                    }
                } else {
                    // With no projects, a user without a company name is sent to select a company;
                    // otherwise ForbiddenOpenActivity opens with intent_01 set to 0.
                    if (TextUtils.isEmpty(AppDataCache.getUserInfo().getCompany_name())) {
                        startActivity(new Intent(LoginActivity.this, SelectCompanyActivity.class));
                    } else {
                        Intent intent = new Intent(LoginActivity.this, ForbiddenOpenActivity.class);
                        intent.putExtra("intent_01", 0);
                        startActivity(intent);
                    }
                }

            } catch (Exception e) {
                ZldLog.e(TAG, "onCommonResponse()->project.consumer.TeamList", e);
                showToastMessage("未知错误：" + e.getMessage());
            }
        }
    }

    // 获取项目列表
    private void getProjectList() {
        // Sends {command:{path, unique: UNIQUE_COMPANYZ}, parameters:{sid}}, taking the sid from
        // the UserInfo cached by the login reply, so it must run after AppDataCache.setUserInfo.
        JSONObject jsonObjectProject = new JSONObject();
        JSONObject commandProject = new JSONObject();
        JSONObject parametersProject = new JSONObject();
        commandProject.put("path", "employer.consumer.ProjectList");
        commandProject.put("unique", UNIQUE_COMPANYZ);
        parametersProject.put("sid", AppDataCache.getUserInfo().getSid());
        jsonObjectProject.put("command", commandProject);
        jsonObjectProject.put("parameters", parametersProject);
        WebSocketHandler.getDefault().send(jsonObjectProject.toJSONString());
    }

    @Override
    public void setVersionInfo(AppVersionEntity.DataBean.VersionsBean downloadBean, boolean ifForceUpdate) {
        // The update dialog shows when the update is forced or the new-version reminder setting is
        // off; an optional update with the reminder on is skipped.
        if (checkVersionPresenter != null) {
            boolean flag = !AppDataCache.UserConfigCache.isNewVersionRemind();
            if (ifForceUpdate || flag) {
                checkVersionPresenter.showUpdateDialog(downloadBean, ifForceUpdate);
            }
        }
    }


    @Override
    public void noUpdate() {

    }

    @Override
    public void downloadFailed(boolean ifForceUpdate) {
        showToastMessage("下载失败");
    }




    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // The error description is always shown as a toast; then, if the raw body is text, it is
        // parsed to see whether a failed login now needs a captcha.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
        if (errorResponse.getResponseData() instanceof TextResponse) {
            TextResponse response = (TextResponse) errorResponse.getResponseData();
            if (!TextUtils.isEmpty(response.getResponseData())) {
                try {
                    CommonEntity<UserInfo> userInfoCommonEntity = JSON.parseObject(response.getResponseData(), new TypeReference<CommonEntity<UserInfo>>() {
                    });
                    if (userInfoCommonEntity != null && userInfoCommonEntity.getCommand() != null) {
                        String path = userInfoCommonEntity.getCommand().getPath();
                        if (TextUtils.equals("employee.consumer.Login", path)) {
                            // Only a Login reply whose data has captcha set reveals and loads the
                            // captcha; any other failure leaves the form unchanged.
                            if (userInfoCommonEntity.getData() != null && userInfoCommonEntity.getData().isCaptcha()) {
                                showAndLoadCaptcha();
                            }
                        }
                    }

                } catch (Exception e) {
                    // A body that does not parse as a CommonEntity of UserInfo is only logged.
                    ZldLog.e(TAG, e.getMessage());
                }
            }
        }


    }

    /**
     * Offers authentication or skip; skipping only dismisses the dialog, leaving the user on this
     * screen with the login data already cached.
     */
    private void showAuthenticationDialog() {
        ZLDDialog zldDialog = new ZLDDialog(this);
        zldDialog.setTitle("实名认证");
        zldDialog.setMessage("应政府号召，使用该 app 前需要进行实名认证。");
        zldDialog.setPositiveButton("点击认证", v -> {
            InputIDCardActivity.open(getActivity(), false, false);
        });
        zldDialog.setNegativeButton("跳过", v -> {
            zldDialog.dismiss();
        });
        zldDialog.show();

    }

    @OnClick({
            R.id.img_captcha
    })
    public void showAndLoadCaptcha() {
        // Also bound to taps on the image, so a tap reveals the block if it is hidden and swaps in
        // a new key and image.
        if (flVerifyRoot.getVisibility() != View.VISIBLE) {
            flVerifyRoot.setVisibility(View.VISIBLE);
        }
        randomKey = SecurityUtils.getRandomKey(5);
        // For a key such as "aB3x9", the URL is the HTTP base URL followed by
        // "/check_captcha/aB3x9/".
        String url = Environment.getInstance().getHttpUrl() + "/check_captcha/" + randomKey + "/";
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(imgCaptcha);
    }


    /*
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        // Closes this screen whenever a LoginSuccessEvent is posted on the bus.
        finish();
    }

    /**
     * 认证成功时触发登录请求
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationSuccessEvent(AuthenticationSuccessEvent event) {
        // Resubmits the current form through onViewClick, then clears the cached ID card data on a
        // pool thread rather than on the main thread.
        btnLogin.performClick();
        ThreadPool.getInstance().getThreadPool().execute(UserIDCardInfoCache.getInstance()::recycle);
    }

    /**
     * Shared by the name and password fields; only afterTextChanged does any work.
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
            String name = etName.getText().toString();
            String pwd = etPwd.getText().toString();
            // Both fields must be non-empty and the password at least 6 characters long: "12345"
            // keeps the button off and "123456" turns it on, with spaces counting toward the
            // length.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                btnLogin.setEnabled(false);
            } else if (pwd.length() < 6) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When ACCOUNT is non-empty, it replaces the name field on every resume; the cached ID
        // card data is cleared each time as well.
        if (!TextUtils.isEmpty(ACCOUNT)) {
            etName.setText(ACCOUNT);
        }
        UserIDCardInfoCache.getInstance().recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initView: the version presenter is released and the EventBus registration
        // removed, and ACCOUNT set to null counts as empty for the TextUtils.isEmpty check in
        // onResume.
        checkVersionPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        ACCOUNT = null;
    }
}
