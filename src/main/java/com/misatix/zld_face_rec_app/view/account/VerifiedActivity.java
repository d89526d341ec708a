/*
 * Shows the logged-in user's real-name verification details. initView binds the views, sets the
 * toolbar and sends a PersonalIdList request over the shared WebSocket with the session id, while
 * a progress dialog is shown. onProcessedMessage parses the matching reply and fills the name,
 * number, birth date and address views from the first entry of the personal_id list.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.account.PersonalEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.CommonEntity;

/**
 * 实名认证页面
 */
public class VerifiedActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_personal_number)
    TextView tvPersonalNumber;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public static void open(Context context) {
        // No extras are needed because the screen fetches its data when it opens.
        Intent intent = new Intent(context, VerifiedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "实名认证", true);

        // The request is sent at setup, so the data is loaded each time the activity is created.
        getPersonalInfo();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Only the PersonalIdList reply is handled; other paths are ignored.
        if (TextUtils.equals(path, "employee.consumer.PersonalIdList")) {
            closeRoundProgressDialog();
            // The reply's data is a JSON string, and the anonymous TypeReference subclass supplies
            // the target type to the parser.
            PersonalEntity personalEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<PersonalEntity>() {
            });
            // A null entity, a null list or an empty list returns after the dialog has closed, so
            // the views keep their layout text.
            if (personalEntity == null || personalEntity.getPersonal_id() == null || personalEntity.getPersonal_id().isEmpty()) {
                return;
            }
            // Only the first entry is shown, even when several are returned.
            fillDataToView(personalEntity.getPersonal_id().get(0));
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Closes the dialog and shows the server's error description.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /**
     * 获取是否实名认证信息
     */
    private void getPersonalInfo() {
        // Request shape: command holds the path, and parameters holds sid and self.
        JSONObject requestData = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employee.consumer.PersonalIdList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("self", 1);

        requestData.put("command", command);
        requestData.put("parameters", parameters);
        WebSocketHandler.getDefault().send(requestData.toJSONString());

        showRoundProgressDialog();
    }

    private void fillDataToView(PersonalEntity.PersonalIdBean personalIdBean) {
        // Each field maps to one bean getter; a null value passed to setText shows empty text.
        tvName.setText(personalIdBean.getRealname());
        tvPersonalNumber.setText(personalIdBean.getNum());
        tvBirthday.setText(personalIdBean.getBirth_date());
        tvAddress.setText(personalIdBean.getAddr());
    }
}
