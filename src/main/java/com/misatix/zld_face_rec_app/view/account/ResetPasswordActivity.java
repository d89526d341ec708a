/*
 * Lets the user reset a password by phone: they enter a phone number, an optional image captcha
 * and a phone verification code, then type the new password twice. Verification-code and captcha
 * handling go to a VerifyCodePresenter, which is built with this activity and receives every
 * WebSocket response and error. The reset itself is one message sent over the default
 * WebSocketHandler once checkInputComplete passes. A progress dialog stays up until a reply on the
 * ResetPassword path closes it and finishes the screen, or until an error arrives. Passwords must
 * be 6 to 16 characters, and both entries must match.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.presenter.verifycode.IVerifyCodeContract;
import com.misatix.zld_face_rec_app.presenter.verifycode.VerifyCodePresenter;
import com.misatix.zld_face_rec_app.util.KeyboardChangedDetector;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.common.CommonEntity;

public class ResetPasswordActivity extends BaseAnalyticsWebSocketActivity implements IVerifyCodeContract.View {
    @BindView(R.id.et_phone)
    EditTextWithClear etPhone;
    @BindView(R.id.et_captcha)
    EditTextWithClear etCaptcha;
    @BindView(R.id.img_captcha)
    ImageView imgCaptcha;
    @BindView(R.id.fl_captcha)
    FrameLayout flCaptcha;
    @BindView(R.id.et_phone_verify)
    EditTextWithClear etPhoneVerify;
    @BindView(R.id.tv_get_phone_verify)
    TextView tvGetPhoneVerify;
    @BindView(R.id.et_password)
    PasswordInput etPassword;
    @BindView(R.id.et_pwd_again)
    PasswordInput etPwdAgain;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Created at the end of initView and nulled in onDestroy, which is why every use checks it for
     * null.
     */
    private IVerifyCodeContract.Presenter verifyPresenter;

    public static void open(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing a phone number pre-fills and locks the phone field; the key "intent_01" must match
     * the one read in initView.
     */
    public static void open(Context context, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("intent_01", phone);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        // Binding must happen before any bound field is touched below.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "", true);
        // With a phone number supplied, the field is disabled and made unfocusable so the number
        // cannot be edited.
        if (getIntent().hasExtra("intent_01")) {
            String phone = getIntent().getStringExtra("intent_01");
            etPhone.setText(phone);
            etPhone.setEnabled(false);
            etPhone.clearFocus();
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
        }
        // The watcher is attached after any setText above, so a pre-filled number does not pass
        // through it.
        etPhone.addTextChangedListener(new PhoneNumberTextWatcher(etPhone));
        // The boolean focus flag is ignored, so validation runs both when a field gains focus and
        // when it loses it.
        etPassword.setOnFocusChangeListener((view, b) -> checkPassword());
        etPwdAgain.setOnFocusChangeListener((view, b) -> checkPassword());
        // Runs checkPassword only when the detector reports false; a true report does nothing.
        KeyboardChangedDetector.KeyboardChangedListener listener = aBoolean -> {
            if (!aBoolean) {
                checkPassword();
            }
        };
        new KeyboardChangedDetector().with(etPassword).setListener(listener);
        new KeyboardChangedDetector().with(etPwdAgain).setListener(listener);
        verifyPresenter = new VerifyCodePresenter(this);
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
    public void changeCaptchaViewShow(boolean isShow) {
        // Visibility changes only when it differs from the requested state; for example, isShow
        // true while the frame is already VISIBLE does nothing. Hiding uses GONE, so the frame
        // takes up no space.
        if (isShow && flCaptcha.getVisibility() != View.VISIBLE) {
            flCaptcha.setVisibility(View.VISIBLE);
        } else if (!isShow && flCaptcha.getVisibility() == View.VISIBLE) {
            flCaptcha.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_get_phone_verify, R.id.btn_register})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_phone_verify:
                if (verifyPresenter != null) {
                    verifyPresenter.onVerifyClick();
                }
                break;
            case R.id.btn_register:
                if (checkInputComplete(true)) {
                    // Spaces are removed from the phone text before sending, so "123 4567 8901"
                    // goes out as "12345678901"; the code and password are sent as typed.
                    WebSocketHandler.getDefault().send(WSHelperUtils.resetPassword(
                            etPhone.getText().toString().replaceAll(" ", ""),
                            etPhoneVerify.getText().toString(),
                            etPassword.getText().toString()
                    ).toJSONString());
                    // The dialog is closed in onProcessedMessage on the ResetPassword path or in
                    // onSendDataError.
                    showRoundProgressDialog();
                }
                break;
        }
    }

    @OnClick({R.id.img_captcha})
    public void showAndLoadCaptcha() {
        if (verifyPresenter != null) {
            verifyPresenter.onCaptchaViewClick();
        }
    }

    @Override
    public String getVerifyPath() {
        // This screen's verification-code path, returned through the contract.
        return "employee.consumer.ResetPWPhoneVerifyCode";
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {
        // Every response goes to the presenter first. Only the ResetPassword path then closes the
        // dialog, shows the success toast and finishes the screen.
        if (verifyPresenter != null) {
            verifyPresenter.processWSResponse(response);
        }
        if (TextUtils.equals("employee.consumer.ResetPassword", path)) {
            closeRoundProgressDialog();
            showToastMessage("密码修改成功");
            finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // The dialog closes on any error. The error's description is shown only when there is no
        // presenter or when processWSError returns false.
        closeRoundProgressDialog();
        if (verifyPresenter == null || !verifyPresenter.processWSError(errorResponse)) {
            showToastMessage(errorResponse.getDescription());
        }
    }

    /**
     * 检查全部输入值
     *
     * @param showToast 是否要弹出提示
     * @return 输入是否完整有效
     */
    private boolean checkInputComplete(boolean showToast) {
        // Checks run in a fixed order and stop at the first failure, so at most one toast appears.
        // For example, two matching 5-character passwords pass the equality check and then fail
        // the final length test with the 6-16 message.
        if (!checkPhoneNumber()) {
            if (showToast) {
                showToastMessage("请输入正确的手机号");
            }
            return false;
        } else if (TextUtils.isEmpty(etPhoneVerify.getText())) {
            if (showToast) {
                showToastMessage("请输入验证码");
            }
            return false;
        } else if (etPhoneVerify.getText().length() < 4) {
            if (showToast) {
                showToastMessage("请输入正确的验证码");
            }
            return false;
        } else if (TextUtils.isEmpty(etPassword.getText())) {
            if (showToast) {
                showToastMessage("请输入6-16位密码");
            }
            return false;
        } else if (TextUtils.isEmpty(etPwdAgain.getText())) {
            if (showToast) {
                showToastMessage("请再次输入密码");
            }
            return false;
        } else if (!TextUtils.equals(etPassword.getText(), etPwdAgain.getText())) {
            if (showToast) {
                showToastMessage("两次输入密码不一致，请重新输入");
            }
            return false;
        } else {
            // Only the first password's length is checked, which is enough because both entries
            // are known to be equal here.
            int pwdLength = etPassword.getText().toString().length();
            if (pwdLength < 6 || pwdLength > 16) {
                if (showToast) {
                    showToastMessage("请输入6-16位密码");
                }
                return false;
            }
        }
        return true;
    }

    private boolean checkPhoneNumber() {
        // Empty text fails without calling PhoneNumberUtils; otherwise the raw text, spaces
        // included, is passed on.
        if (TextUtils.isEmpty(etPhone.getText())) {
            return false;
        }
        return PhoneNumberUtils.isPhoneNumber(etPhone.getText().toString());
    }

    private void checkPassword() {
        // Does nothing until both fields have text, then warns on a mismatch or on a length
        // outside 6-16, such as 17 matching characters. It only shows a toast and blocks nothing;
        // submission relies on checkInputComplete.
        if (!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etPwdAgain.getText())) {
            if (!TextUtils.equals(etPassword.getText(), etPwdAgain.getText())) {
                showToastMessage("两次输入密码不一致，请重新输入");
            } else {
                int pwdLength = etPassword.getText().toString().length();
                if (pwdLength < 6 || pwdLength > 16) {
                    showToastMessage("请输入6-16位密码");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and dropped before super.onDestroy, so later null checks skip
        // it.
        if (verifyPresenter != null) {
            verifyPresenter.onDestroy();
            verifyPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_password;
    }
}
