/*
 * Registers an employee account. The user picks a company through a search screen, enters a name
 * limited to Chinese characters and punctuation, a phone number, an SMS verification code and a
 * password typed twice, and ticks the agreement box. Code sending and the optional captcha are
 * handled by VerifyCodePresenter, which reads this activity's views through the contract getters.
 * Registration is sent over the shared WebSocket once checkInputComplete passes. Replies arrive in
 * onProcessedMessage and errors arrive in onSendDataError.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.login.CompanyEntity;
import com.misatix.zld_face_rec_app.presenter.verifycode.IVerifyCodeContract;
import com.misatix.zld_face_rec_app.presenter.verifycode.VerifyCodePresenter;
import com.misatix.zld_face_rec_app.util.KeyboardChangedDetector;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.login.SearchCompanyActivity;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.StringFormatUtil;

import java.io.Serializable;

/**
 * 员工注册
 */
public class RegisterActivity extends BaseAnalyticsWebSocketActivity implements IVerifyCodeContract.View {

    /**
     * Request code for the company search; onActivityResult also requires its company result code.
     */
    private static final int REQUEST_COMPANY_CODE = 43513;

    @BindView(R.id.fl_select_company)
    FrameLayout flSelectCompany;
    @BindView(R.id.tv_select_company)
    TextView tvSelectCompany;
    @BindView(R.id.et_name)
    EditTextWithClear etName;
    @BindView(R.id.et_phone)
    EditTextWithClear etPhone;
    @BindView(R.id.et_phone_verify)
    EditTextWithClear etPhoneVerify;
    @BindView(R.id.tv_get_phone_verify)
    TextView tvGetPhoneVerify;
    @BindView(R.id.et_captcha)
    EditTextWithClear etCaptcha;
    @BindView(R.id.fl_captcha)
    FrameLayout flCaptcha;
    @BindView(R.id.img_captcha)
    ImageView imgCaptcha;
    @BindView(R.id.et_password)
    PasswordInput etPassword;
    @BindView(R.id.et_pwd_again)
    PasswordInput etPwdAgain;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_service_protocol)
    TextView tvServiceProtocol;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    /**
     * Set only by onActivityResult when a company bean is returned. It stays null until then, and
     * checkInputComplete rejects a null company.
     */
    private CompanyEntity.CompaniesBean selectCompany;

    public static void open(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returning "" rejects the whole inserted chunk if any character is outside the accepted
     * blocks, and returning null keeps the input as typed. For example, pasting "张a" inserts
     * nothing, while "张三" is kept.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Accepts CJK ideographs (basic, compatibility and Extension A) plus general punctuation, CJK
     * symbols and punctuation, and halfwidth and fullwidth forms, so fullwidth Latin letters also
     * pass.
     */
    private boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "", true);
        // Input passes the character filter first, then the length filter cuts it at 18
        // characters.
        etName.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(18)});
        etPhone.addTextChangedListener(new PhoneNumberTextWatcher(etPhone));
        tvServiceProtocol.setText(StringFormatUtil.formatStringColor("已阅读并同意《服务协议》",
                "《服务协议》", getResources().getColor(R.color.text_blue)));
        // The same check runs when either password field gains or loses focus and when the
        // keyboard hides, so mismatch and length errors appear before the user presses register.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            checkPassword();
        };
        etPassword.setOnFocusChangeListener(onFocusChangeListener);
        etPwdAgain.setOnFocusChangeListener(onFocusChangeListener);
        KeyboardChangedDetector.KeyboardChangedListener listener = isKeyboardShown -> {
            if (!isKeyboardShown) {
                checkPassword();
            }
        };
        new KeyboardChangedDetector().with(etPassword).setListener(listener);
        new KeyboardChangedDetector().with(etPwdAgain).setListener(listener);
        // verifyCodePresenter stays null until this line, and every caller checks for null before
        // using it.
        verifyCodePresenter = new VerifyCodePresenter(this);
    }

    /**
     * Stays silent until both fields have text, and reports a mismatch before checking length. For
     * example, "abc" in both fields matches, but its length of 3 is under 6, so the 6-16 message
     * shows; a matching 17-character pair fails the upper bound.
     */
    private void checkPassword() {
        if ((TextUtils.isEmpty(etPassword.getText()) || TextUtils.isEmpty(etPwdAgain.getText()))) {
            return;
        }
        if (!TextUtils.equals(etPassword.getText(), etPwdAgain.getText())) {
            showToastMessage("两次输入密码不一致，请重新输入");
            return;
        }
        int length = etPassword.getText().toString().length();
        if (length < 6 || length > 16) {
            showToastMessage("请输入6-16位密码");
        }
    }

    @Override
    public String getVerifyPath() {
        // Returned to the presenter through the contract as the path for the phone verification
        // code request.
        return "employee.consumer.RegPhoneVerifyCode";
    }

    @Override
    public TextView getVerifyButton() {
        return tvGetPhoneVerify;
    }

    @Override
    public ImageView getCaptchaView() {
        return imgCaptcha;
    }

    @Override
    public TextView getPhoneTextView() {
        return etPhone;
    }

    @Override
    public TextView getCaptchaTextView() {
        return etCaptcha;
    }

    @Override
    public void changeCaptchaViewShow(boolean showCaptchaView) {
        // Visibility changes only when it differs from the wanted state, and GONE also removes the
        // captcha row from the layout.
        if (showCaptchaView && flCaptcha.getVisibility() != View.VISIBLE) {
            flCaptcha.setVisibility(View.VISIBLE);
        } else if (!showCaptchaView && flCaptcha.getVisibility() == View.VISIBLE) {
            flCaptcha.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fl_select_company, R.id.tv_get_phone_verify,
            R.id.img_captcha, R.id.tv_service_protocol, R.id.btn_register})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_select_company:
                // The chosen company comes back in onActivityResult under REQUEST_COMPANY_CODE.
                SearchCompanyActivity.open(this, REQUEST_COMPANY_CODE);
                break;
            case R.id.tv_get_phone_verify:
                if (verifyCodePresenter != null) {
                    verifyCodePresenter.onVerifyClick();
                }
                break;
            case R.id.img_captcha:
                if (verifyCodePresenter != null) {
                    verifyCodePresenter.onCaptchaViewClick();
                }
                break;
            case R.id.tv_service_protocol:
                // Opens the service agreement page, built by appending its path to the
                // environment's web base URL.
                CommonWebViewActivity.open(this, Environment.getInstance().getVueHtmlUrl()
                        + "agreement/service");
                break;
            case R.id.btn_register:
                // Passing true makes each failed check show its toast, and the form is sent only
                // when every check passes.
                if (checkInputComplete(true)) {
                    // selectCompany is non-null here because checkInputComplete rejects a missing
                    // company. Spaces are stripped from the phone text, and the request is
                    // serialized to a JSON string for the WebSocket.
                    WebSocketHandler.getDefault().send(WSHelperUtils.getEmployeeRegister(etName.getText().toString(),
                            selectCompany.getId(), etPhone.getText().toString().replaceAll(" ", ""),
                            etPhoneVerify.getText().toString(),
                            etPassword.getText().toString()).toJSONString());
                }
                break;
        }
    }

    private IVerifyCodeContract.Presenter verifyCodePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {
        if (verifyCodePresenter != null) {
            verifyCodePresenter.processWSResponse(response);
        }
        if (TextUtils.equals("employee.consumer.EmployeeRegister", path)) {
            closeRoundProgressDialog();
            LoginActivity.ACCOUNT = etPhone.getText().toString();
            showToastMessage("注册成功");
            finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        // The error description is shown as a toast when there is no presenter or when
        // processWSError returns true.
        if (verifyCodePresenter == null || verifyCodePresenter.processWSError(error)) {
            showToastMessage(error.getDescription());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a company result and a CompaniesBean under "intent_01" updates
        // the selection. Anything else keeps the previous company.
        if (requestCode == REQUEST_COMPANY_CODE && resultCode == SearchCompanyActivity.RESULT_SELECT_COMPANY) {
            if (data.hasExtra("intent_01")) {
                try {
                    Serializable object = data.getSerializableExtra("intent_01");
                    if (object instanceof CompanyEntity.CompaniesBean) {
                        selectCompany = (CompanyEntity.CompaniesBean) object;
                        tvSelectCompany.setText(selectCompany.getName());
                    }
                } catch (Exception e) {
                    // A failed read of the extra is only logged, and the previous company stays
                    // selected.
                    ZldLog.e(TAG, e);
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns false, so the user sees one
     * message at a time. The order is name, phone format, code present and at least 4 characters
     * long, password, repeat, match, length 6-16, company, then the agreement box.
     */
    private boolean checkInputComplete(boolean showToast) {
        if (TextUtils.isEmpty(etName.getText())) {
            if (showToast) {
                showToastMessage("请输入您的真实姓名");
            }
            return false;
        }
        if (!checkPhoneNumber()) {
            if (showToast) {
                showToastMessage("请输入您的手机号");
            }
            return false;
        }
        if (TextUtils.isEmpty(etPhoneVerify.getText())) {
            if (showToast) {
                showToastMessage("请输入验证码");
            }
            return false;
        }
        if (etPhoneVerify.getText().length() < 4) {
            if (showToast) {
                showToastMessage("验证码不正确，请重新输入");
            }
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            if (showToast) {
                showToastMessage("请输入6-16位密码");
            }
            return false;
        }
        if (TextUtils.isEmpty(etPwdAgain.getText())) {
            if (showToast) {
                showToastMessage("请再次输入密码");
            }
            return false;
        }
        if (!TextUtils.equals(etPassword.getText(), etPwdAgain.getText())) {
            if (showToast) {
                showToastMessage("两次输入密码不一致，请重新输入");
            }
            return false;
        }
        int length = etPassword.getText().toString().length();
        if (length < 6 || length > 16) {
            if (showToast) {
                showToastMessage("请输入6-16位密码");
            }
            return false;
        }
        if (selectCompany == null) {
            if (showToast) {
                showToastMessage("请选择公司");
            }
            return false;
        }
        if (!cb_agree.isChecked()){
            if (showToast) {
                showToastMessage("请阅读并勾选下方同意按钮后再试");
            }
            return false;
        }
        return true;
    }

    private boolean checkPhoneNumber() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            return false;
        }
        // Empty text is rejected before the format check in PhoneNumberUtils runs.
        return PhoneNumberUtils.isPhoneNumber(etPhone.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and sets it to null, so the null checks in the click and message
        // handlers skip it after destroy.
        if (verifyCodePresenter != null) {
            verifyCodePresenter.onDestroy();
            verifyCodePresenter = null;
        }
        super.onDestroy();
    }

}
