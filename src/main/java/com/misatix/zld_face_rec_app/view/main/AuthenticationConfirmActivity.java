/*
 * Shows the identity card data held in UserIDCardInfoCache and, when the user confirms, sends the
 * name and number over the shared WebSocket as an employee.consumer.PersonalIdUpdate command. The
 * reply arrives in onProcessedMessage, which marks the cached user as verified, clears the card
 * cache, posts AuthenticationSuccessEvent through EventBus and closes the screen. onSendDataError
 * re-enables the button so the user can try again.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.AuthenticationSuccessEvent;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证确认页
 */
public class AuthenticationConfirmActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_id_card) TextView tvIdCard;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_nation) TextView tvNation;

    @BindView(R.id.btn_authentication) Button btnAuthentication;
    /**
     * Name taken when the request is sent; the success handler stores this value on the user.
     */
    private String realName;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, "身份信息", true);

        // The card cache must hold a filled entity before this screen opens; a null entity fails
        // here.
        IDCardEntity idCardEntity = UserIDCardInfoCache.getInstance().getIdCardEntity();
        tvName.setText(idCardEntity.getName());
        tvIdCard.setText(idCardEntity.getIdCardNumber());
        tvGender.setText(idCardEntity.getGender());
        tvNation.setText(idCardEntity.getNation());
    }

    @OnClick(R.id.btn_authentication)
    public void onAuthenticationClick() {
        // Disabled at once so a second tap cannot send a duplicate request; only onSendDataError
        // enables it again.
        btnAuthentication.setEnabled(false);
        // Message shape:
        // {"command":{"path":...},"parameters":{"sid":...,"realname":...,"num":...}}.
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        JSONObject commandRequest = new JSONObject();

        command.put("path", "employee.consumer.PersonalIdUpdate");

        params.put("sid", AppDataCache.getUserInfo().getSid());
        realName = UserIDCardInfoCache.getInstance().getIdCardEntity().getName();
        params.put("realname", realName);
        params.put("num", UserIDCardInfoCache.getInstance().getIdCardEntity().getIdCardNumber());

        commandRequest.put("command", command);
        commandRequest.put("parameters", params);

        // send returns without a reply; the result comes back through onProcessedMessage or
        // onSendDataError.
        WebSocketHandler.getDefault().send(commandRequest.toJSONString());
        showRoundProgressDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_confirm;
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Matches on the path inside the reply's command, so replies to other commands on the same
        // socket are ignored here.
        if (TextUtils.equals("employee.consumer.PersonalIdUpdate", commonEntity.getCommand().getPath())) {
            //身份信息采集完成
            AppDataCache.getUserInfo().setAuth_pass(true);
            AppDataCache.getUserInfo().setRealname(realName);
            // The cache is recycled only after the name has been saved on the user.
            UserIDCardInfoCache.getInstance().recycle();
            closeRoundProgressDialog();
            showToastMessage("实名认证成功");
            // Posted before finish, so subscribers hear of the change while this screen is still
            // open.
            EventBus.getDefault().post(new AuthenticationSuccessEvent());
            finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
        // Re-enabling lets the user retry after the error description has been shown.
        btnAuthentication.setEnabled(true);
    }
}
