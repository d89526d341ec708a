/*
 * Collects a phone number typed twice, validates it, and asks the server over the shared WebSocket
 * whether it may be used before moving on to face registration. next checks the entries in order
 * and then calls checkPhone, which shows a progress dialog and sends a DetectIsRegOrHasContract
 * command. The reply arrives in onProcessedMessage, which closes the dialog and either rejects the
 * number or stores it on the UserIDCardInfoCache entity and opens RegisterFaceActivity. The
 * activity registers on EventBus in initView and unregisters in onDestroy, finishing itself when a
 * ContractEditSuccessOrExitEvent is posted.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.approach.UserOrPhoneIsRegisterEntity;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPhoneActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_again)
    EditText etAgain;
    @BindView(R.id.btn_next)
    Button btnNext;


    @Override
    protected void initView() {
        // Binding must run first, because the watchers and showInputMethod below use etPhone and
        // etAgain.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        ToolbarUtils.initToolbar(this, "输入手机号", true);
        // Both fields are read with spaces removed wherever they are checked or sent, so "123
        // 4567" is handled as "1234567".
        etPhone.addTextChangedListener(new PhoneNumberTextWatcher(etPhone));
        etAgain.addTextChangedListener(new PhoneNumberTextWatcher(etAgain));

        showInputMethod();
    }


    private void showInputMethod() {
        // Focus and the soft keyboard are requested 200 ms later on the UI thread rather than
        // inside initView. The keyboard call is skipped when the system service is null.
        etPhone.postDelayed(() -> {
            etPhone.setFocusable(true);
            etPhone.requestFocus();
            InputMethodManager inputMethodManager
                    = (InputMethodManager) etPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etPhone, 0);
            }
        }, 200);
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // Each failed check shows its own toast and returns. The server is queried only when both
        // entries are filled, the first is a valid number, and both match once spaces are removed.
        String phone = etPhone.getText().toString(), again = etAgain.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastMessage("请输入手机号");
            return;
        }
        String myPhone = phone.replaceAll(" ", "");
        if (!PhoneNumberUtils.isPhoneNumber(myPhone)) {
            showToastMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(again)) {
            showToastMessage("重新输入");
            return;
        }
        String againPhone=again.replaceAll(" ","");
        // Comparison is on the space-stripped values, so "123 4567" and "1234567" count as the
        // same.
        if (!TextUtils.equals(myPhone, againPhone)) {
            showToastMessage("两次输入不一致");
            return;
        }

        //请求服务器，检测手机号是否已被注册？
        checkPhone();
    }

    private void checkPhone() {
        showRoundProgressDialog();
        JSONObject command = new JSONObject();
        // onProcessedMessage matches this same path string to pick out the reply.
        command.put("path", "operation.consumer.DetectIsRegOrHasContract");
        JSONObject params = new JSONObject();
        // 手机号
        params.put("username", etPhone.getText().toString().replaceAll(" ", ""));
        // The parameters carry the space-stripped phone as username and the logged-in user's sid,
        // next to the command path.
        params.put("sid", AppDataCache.getUserInfo().getSid());
        JSONObject content = new JSONObject();
        content.put("command", command);
        content.put("parameters", params);
        // No reply is awaited here. The progress dialog stays up until onProcessedMessage or
        // onSendDataError closes it.
        WebSocketHandler.getDefault().send(content.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Replies for other paths are ignored and leave the dialog as it is.
        if (TextUtils.equals(path, "operation.consumer.DetectIsRegOrHasContract")) {
            closeRoundProgressDialog();
            final UserOrPhoneIsRegisterEntity phoneIsRegisterEntity = JSON.parseObject(entity.getData(), new TypeReference<UserOrPhoneIsRegisterEntity>() {
            });
            // Only a reply whose param is username is acted on. Any other param closes the dialog
            // with no toast and no navigation.
            if(TextUtils.equals(phoneIsRegisterEntity.getParam(), "username")) {
                // The number is refused only when it is registered, has data, and that data has a
                // personal id. A registered number with null data or no personal id still goes
                // ahead.
                if (phoneIsRegisterEntity.isIsRegisted() && phoneIsRegisterEntity.getData() != null && phoneIsRegisterEntity.getData().isHasPersonalId()) {
                    showToastMessage("手机号已注册，请重试！");
                } else {
                    // The stripped phone is saved on the shared ID card entity that
                    // RegisterFaceActivity later submits for registration.
                    UserIDCardInfoCache.getInstance().getIdCardEntity().setPhone(etPhone.getText().toString().replaceAll(" ",""));
                    startActivity(new Intent(this, RegisterFaceActivity.class));
                }
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }


    /**
     * RegisterFaceActivity posts this event on exit, on back, and after registration succeeds, so
     * this screen closes with the rest of the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_photo;
    }
}
