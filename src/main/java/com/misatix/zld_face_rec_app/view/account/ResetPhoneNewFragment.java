/*
 * Second step of changing the account's phone number: it collects the new number, an optional
 * image captcha and an SMS code, then submits them together with the code from the earlier step. A
 * VerifyCodePresenter created in initView drives the captcha and code-sending widgets through the
 * contract getters, and each WebSocket reply or error reaches that presenter before this screen
 * reacts. oldCode must arrive through setOldCode before the next-step button can enable. A
 * ChangePhone reply closes the progress dialog and finishes the host activity.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.presenter.verifycode.IVerifyCodeContract;
import com.misatix.zld_face_rec_app.presenter.verifycode.VerifyCodePresenter;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.common.CommonEntity;

public class ResetPhoneNewFragment extends BaseAnalyticsWebSocketFragment implements IVerifyCodeContract.View {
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
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    Unbinder unbinder;

    /**
     * Code from the old-phone step; it stays null until setOldCode runs, and while null
     * checkInputComplete returns false.
     */
    private String oldCode;

    private IVerifyCodeContract.Presenter verifyCodePresenter;

    @Override
    public String getVerifyPath() {
        // Verification path this screen reports through the contract; the old-phone step reports
        // CheckPhoneVerifyCode instead.
        return "employee.consumer.ChangePhoneVerifyCode";
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_reset_phone_new;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it from rootView.
        unbinder = ButterKnife.bind(this, rootView);
        // Display formatting for the number as it is typed; any spaces in the field are removed
        // again before the number is sent.
        etPhone.addTextChangedListener(new PhoneNumberTextWatcher(etPhone));

        verifyCodePresenter = new VerifyCodePresenter(this);

        // One watcher is shared by the phone and code fields, so the button state is recomputed
        // after an edit to either; edits to the captcha field do not trigger it.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateButtonEnable();
            }
        };
        etPhone.addTextChangedListener(simpleTextWatcher);
        etPhoneVerify.addTextChangedListener(simpleTextWatcher);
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
        // Visibility changes only when it differs from the requested state; GONE means the hidden
        // captcha frame takes no layout space.
        if (isShow && flCaptcha.getVisibility() != View.VISIBLE) {
            flCaptcha.setVisibility(View.VISIBLE);
        } else if (!isShow && flCaptcha.getVisibility() == View.VISIBLE) {
            flCaptcha.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getVerifyButton() {
        return tvGetPhoneVerify;
    }

    @OnClick({R.id.img_captcha, R.id.tv_get_phone_verify, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_captcha:
                // Presenter clicks are ignored while the presenter is null.
                if (verifyCodePresenter != null) {
                    verifyCodePresenter.onCaptchaViewClick();
                }
                break;
            case R.id.tv_get_phone_verify:
                if (verifyCodePresenter != null) {
                    verifyCodePresenter.onVerifyClick();
                }
                break;
            case R.id.btn_next_step:
                // Validation runs again with tips on, so a rejected click toasts the first failing
                // field and sends nothing.
                if (!checkInputComplete(true)) {
                    return;
                }

                // Sends the login account, the old code, the new number and the new code; the
                // number has spaces removed, so "123 4567 8901" is sent as "12345678901".
                WebSocketHandler.getDefault().send(WSHelperUtils.changePhone(
                        AppDataCache.UserConfigCache.getLoginAccount(),
                        oldCode,
                        etPhone.getText().toString().replaceAll(" ", ""),
                        etPhoneVerify.getText().toString()).toJSONString());

                // The dialog stays up until a ChangePhone reply or a send error closes it.
                showRoundProgressDialog();
                break;
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        if (verifyCodePresenter != null) {
            // Each processed message goes to the presenter first, so its captcha and code replies
            // are handled here too.
            verifyCodePresenter.processWSResponse(commonEntity);
        }

        // Only the ChangePhone reply ends the flow: it closes the dialog, shows a success toast
        // and finishes the host activity.
        if (TextUtils.equals(path, "employee.consumer.ChangePhone")) {
            closeRoundProgressDialog();

            showToastMessage("修改成功");
            mActivity.finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        super.onSendDataError(error);

        closeRoundProgressDialog();
        // Falls back to the server's error description when there is no presenter or the presenter
        // does not handle the error.
        if (verifyCodePresenter == null || !verifyCodePresenter.processWSError(error)) {
            showToastMessage(error.getDescription());
        }
    }

    private void updateButtonEnable() {
        boolean isEnable = checkInputComplete(false);
        // setEnabled is called only when the state actually changes.
        if (isEnable != btnNextStep.isEnabled()) {
            btnNextStep.setEnabled(isEnable);
        }
    }

    /**
     * 如果未填完或者填写错误会做相应提示同时返回false
     * @param isShowErrorTip 是否要显示错误提示
     */
    private boolean checkInputComplete(boolean isShowErrorTip) {
        // Checks run in the order phone, new code, old code and stop at the first failure, so at
        // most one toast appears. Both codes need at least 4 characters: "123" fails and "1234"
        // passes.
        if (TextUtils.isEmpty(etPhone.getText())
                || !PhoneNumberUtils.isPhoneNumber(etPhone.getText().toString())) {
            if (isShowErrorTip) {
                showToastMessage("请输入正确的手机号");
            }
            return false;
        }

        if (TextUtils.isEmpty(etPhoneVerify.getText())
                || etPhoneVerify.getText().length() < 4) {
            if (isShowErrorTip) {
                showToastMessage("验证码不正确，请重新输入");
            }
            return false;
        }

        // Checked last because this screen has no field for it; a value that was never set fails
        // here.
        if (TextUtils.isEmpty(oldCode)
                || oldCode.length() < 4) {
            if (isShowErrorTip) {
                showToastMessage("原验证码不正确，请重新输入");
            }
            return false;
        }

        return true;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
        // Recomputes the button at once, because storing oldCode fires no text watcher.
        updateButtonEnable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is released.
        unbinder.unbind();
        if (verifyCodePresenter != null) {
            verifyCodePresenter.onDestroy();
        }
    }
}
