/*
 * Sends a quick registration request for a person read from an ID card over the shared WebSocket
 * connection. register packs the card fields, the cached session id and the current time into a
 * command/parameters JSON message and sends it without waiting for a reply. No reply is handled
 * here. onDestroy drops the held context and view.
 */
package com.misatix.zld_face_rec_app.presenter.userregister;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;

public class UserRegisterPresenter implements IUserRegisterContract.Presenter {
    private static final String TAG = "UserRegisterPresenter";
    /**
     * Public and static, so other code can read the same value that register puts in the command's
     * unique field.
     */
    public static String REGIST_NIQUE = "registunique";

    private Context context;
    private IUserRegisterContract.View userRegisterView;

    public UserRegisterPresenter(Context context, IUserRegisterContract.View userRegisterView) {
        this.context = context;
        this.userRegisterView = userRegisterView;
    }

    @Override
    public void register(IDCardEntity mIDCardEntity) {
        JSONObject request = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "employee.consumer.QuickRegister");
        command.put("unique", REGIST_NIQUE);
        parameters.put("phone_num", mIDCardEntity.getPhone());
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("flag", 2);
        parameters.put("identityNum", mIDCardEntity.getIdCardNumber());
        parameters.put("visitorName", mIDCardEntity.getName());
        parameters.put("issuingOrgan", mIDCardEntity.getIssuingOrgan());
        parameters.put("address", mIDCardEntity.getAddress());
        parameters.put("sex", mIDCardEntity.getGender());
        // The server receives married as a number: true becomes 1 and false becomes 0.
        parameters.put("married", mIDCardEntity.isMarried() ? 1 : 0);
        parameters.put("nationality", mIDCardEntity.getNation());
        parameters.put("birthday", mIDCardEntity.getBirthday());
        parameters.put("indate", mIDCardEntity.getIndate());
        parameters.put("identityImage", mIDCardEntity.getCardFaceUrl());
        // The timestamp is taken on the device at send time, in the given pattern and to the
        // second.
        parameters.put("createTime", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        parameters.put("faceImage", mIDCardEntity.getRegisterFaceUrl());
        parameters.put("characteristic_value3", mIDCardEntity.getCharacteristic_value());

        // Political status and education are optional: empty or null values are left out of the
        // message rather than sent as blank fields.
        if (!TextUtils.isEmpty(mIDCardEntity.getPolitic())) {
            parameters.put("politic_type", mIDCardEntity.getPolitic());
        }
        if (!TextUtils.isEmpty(mIDCardEntity.getEducation())) {
            parameters.put("education_degree", mIDCardEntity.getEducation());
        }
        request.put("command", command);
        request.put("parameters", parameters);
        // the session id is kept out of the log
        JSONObject logParameters = parameters.clone();
        logParameters.remove("sid");
        Log.i(TAG, "params = " + logParameters.toJSONString());
        WebSocketHandler.getDefault().send(request.toJSONString());
        ZldLog.i(TAG, "quickRegister()->快速注册请求已发送");
    }

    @Override
    public void onDestroy() {
        context = null;
        userRegisterView = null;
    }
}
