/*
 * Confirms a QR-code login for the signed-in app user. The confirm button sends a QRLoginForApp
 * request with the QR sid from argument "intent_01", the user's sid and the current project id. A
 * matching reply shows a toast, posts QRLoginFinishEvent and finishes the host activity, while
 * exit or close only posts that event.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.QRLoginFinishEvent;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;

public class QRLoginFragment extends BaseAnalyticsWebSocketFragment {

    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    Unbinder unbinder;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_qr_login;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // Without arguments nothing is sent.
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        command.put("path", "employee.consumer.QRLoginForApp");
        params.put("qr_sid", bundle.getString("intent_01"));
        params.put("sid", AppDataCache.getUserInfo().getSid());
        JSONObject messageParams = new JSONObject();
        // Requires a cached project, since getProjectBean() is dereferenced without a check.
        messageParams.put("project_id", AppDataCache.getProjectBean().getId());
        params.put("push_message", messageParams);
        object.put("command", command);
        object.put("parameters", params);
        String data = object.toJSONString();
        WebSocketHandler.getDefault().send(data);
        // The dialog stays up until onProcessedMessage or onSendDataError closes it.
        showRoundProgressDialog();
    }

    @OnClick({R.id.btn_exit, R.id.tv_close})
    public void onExitClick() {
        // Exit does not finish the activity itself; it only posts the event.
        EventBus.getDefault().post(new QRLoginFinishEvent());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Replies for other paths are ignored and leave any dialog open.
        if (TextUtils.equals(path, "employee.consumer.QRLoginForApp")) {
            closeRoundProgressDialog();
            showToastMessage("登录成功");
            EventBus.getDefault().post(new QRLoginFinishEvent());
            mActivity.finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Runs the base error handling, then closes the dialog and shows the error text.
        super.onSendDataError(error);
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the binding made in initView to release the views.
        unbinder.unbind();
    }
}
