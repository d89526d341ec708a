/*
 * First step of changing the account's phone number. It shows the logged-in account's current
 * number and verifies it with an optional image captcha and an SMS code. On a CheckPhone reply it
 * posts a ResetPhoneNextPageEvent that carries the entered code. A VerifyCodePresenter created in
 * initView drives the captcha and code widgets through the contract getters and sees each reply
 * and error first. Only the code field gates the next-step button, because the number comes from
 * the login account and is not typed in.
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
import com.misatix.zld_face_rec_app.event.ResetPhoneNextPageEvent;
import com.misatix.zld_face_rec_app.presenter.verifycode.IVerifyCodeContract;
import com.misatix.zld_face_rec_app.presenter.verifycode.VerifyCodePresenter;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置手机号首页
 */
public class ResetPhoneOldFragment extends BaseAnalyticsWebSocketFragment implements IVerifyCodeContract.View {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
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

    private IVerifyCodeContract.Presenter verifyCodePresenter;

    @Override
    public String getVerifyPath() {
        // Verification path for the current number; the new-number step reports
        // ChangePhoneVerifyCode instead.
        return "employee.consumer.CheckPhoneVerifyCode";
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_reset_phone_old;
    }

    @Override
    protected void initView() {
        // Binding must precede any use of the view fields below.
        unbinder = ButterKnife.bind(this, rootView);

        // The watcher is attached before setText so that the account number is already formatted
        // when it first appears.
        tvPhone.addTextChangedListener(new PhoneNumberTextWatcher(tvPhone));
        tvPhone.setText(AppDataCache.UserConfigCache.getLoginAccount());

        verifyCodePresenter = new VerifyCodePresenter(this);

        // Only the code field is watched; the button enables once the code has at least 4
        // characters.
        etPhoneVerify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                boolean complete = checkInput(false);
                if (complete != btnNextStep.isEnabled()) {
                    btnNextStep.setEnabled(complete);
                }
            }
        });
    }

    @Override
    public ImageView getCaptchaView() {
        return imgCaptcha;
    }

    @Override
    public TextView getPhoneTextView() {
        return tvPhone;
    }

    @Override
    public TextView getCaptchaTextView() {
        return etCaptcha;
    }

    @Override
    public void changeCaptchaViewShow(boolean isShow) {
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
                // A short or empty code shows a tip and stops here, so nothing is sent.
                if (!checkInput(true)) {
                    return;
                }

                // The number is read back from tvPhone with its display spaces stripped, and it is
                // sent together with the typed code.
                WebSocketHandler.getDefault().send(WSHelperUtils.checkOldPhone(tvPhone.getText().toString().replaceAll(" ", ""),
                        etPhoneVerify.getText().toString()).toJSONString());

                // The dialog stays until a CheckPhone reply or a send error closes it.
                showRoundProgressDialog();
                break;
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Each processed message reaches the presenter first, so captcha and code replies are
        // handled too.
        if (verifyCodePresenter != null) {
            verifyCodePresenter.processWSResponse(commonEntity);
        }

        // Only the CheckPhone reply advances: the dialog closes, then the event carries the typed
        // code onward.
        if (TextUtils.equals("employee.consumer.CheckPhone", path)) {
            closeRoundProgressDialog();

            EventBus.getDefault().post(new ResetPhoneNextPageEvent(etPhoneVerify.getText().toString()));
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        super.onSendDataError(error);

        closeRoundProgressDialog();
        // The server's description is shown only when no presenter exists or the presenter leaves
        // the error unhandled.
        if (verifyCodePresenter == null || !verifyCodePresenter.processWSError(error)) {
            showToastMessage(error.getDescription());
        }
    }

    private boolean checkInput(boolean isShowErrorTip) {
        // Fails when the code is empty or shorter than 4 characters ("123" fails, "1234" passes);
        // the toast appears only when isShowErrorTip is true.
        if (TextUtils.isEmpty(etPhoneVerify.getText()) || etPhoneVerify.getText().length() < 4) {
            if (isShowErrorTip) {
                showToastMessage("验证码不正确，请重新输入");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // On fragment destruction, views are unbound first and then the presenter is released.
        super.onDestroy();
        unbinder.unbind();
        if (verifyCodePresenter != null) {
            verifyCodePresenter.onDestroy();
        }
    }
}
