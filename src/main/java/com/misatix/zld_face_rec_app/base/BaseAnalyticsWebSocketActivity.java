/*
 * Adds Umeng session tracking and a WebSocket listener to the photo-handling base activity. The
 * activity registers with the shared WebSocketHandler in initBind and unregisters when it finishes
 * or is destroyed. Each text message is parsed into a CommonEntity and routed by its command path.
 * A project status change for the current project while logged in forces a logout; every other
 * path goes to the subclass's onProcessedMessage.
 */
package com.misatix.zld_face_rec_app.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.misatix.websocket.SocketListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public abstract class BaseAnalyticsWebSocketActivity extends BaseAppPhotoActivity implements SocketListener {
    @Override
    protected void initBind() {
        super.initBind();
        WebSocketHandler.getDefault().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // A finishing activity drops its listener as soon as it pauses, so messages stop reaching
        // it before onDestroy. onDestroy removes the listener again in every case.
        if (isFinishing())
            WebSocketHandler.getDefault().removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebSocketHandler.getDefault().removeListener(this);
    }

    @Override
    public <T> void onMessage(String message, T t) {
        try {
            CommonEntity commonEntity = WSHelperUtils.getEntityFromResponse(t);
            if (commonEntity != null && commonEntity.getCommand() != null && !TextUtils.isEmpty(commonEntity.getCommand().getPath())) {

                // Both conditions must hold for the logout path. A ProjectStatusChange that
                // arrives while logged out falls to the else branch and is passed to
                // onProcessedMessage like any other path.
                if (TextUtils.equals(commonEntity.getCommand().getPath(), "ProjectStatusChange") && AppDataCache.UserConfigCache.getLoginState(this)) {
                    JSONObject jsonObject = JSON.parseObject((String) commonEntity.getData());
                    String changedProjectId = jsonObject.getString("project_id");
                    // Appending "" turns the cached project id into a string so it can be compared
                    // with the project_id text from the message.
                    String currentProjectId = AppDataCache.getProjectBean().getId() + "";

                    if (TextUtils.equals(currentProjectId, changedProjectId)) {
                        UiUtil.showToast(ZLDApplication.getInstance(), "工程状态发生变化, 请重新登录");
                        LoginUtil.exitLogin();

                        AppDataCache.UserConfigCache.setLoginPassword("");
                        AppDataCache.UserConfigCache.setLoginState(this, false);
                        Intent intent = new Intent(ZLDApplication.getInstance(), LoginActivity.class);
                        // NEW_TASK is needed to start an activity from the application context.
                        // CLEAR_TASK drops the existing back stack, so only the login screen
                        // remains.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ZLDApplication.getInstance().startActivity(intent);
                    }
                } else {
                    onProcessedMessage(commonEntity.getCommand().getPath(), commonEntity);
                }
            }
        } catch (Exception e) {
            // Any parse or cast failure, such as data that is not a JSON string, is logged and the
            // message is dropped.
            ZldLog.e(TAG, e);
        }
    }


    @Override
    public <T> void onMessage(ByteBuffer message, T t) {

    }

    @Override
    public void onConnected() {
        Log.i("==onConnected", "onConnected" );
    }

    @Override
    public void onConnectFailed(Throwable e) {
        Log.i("==onConnectFailed", e.toString() );
    }

    @Override
    public void onDisconnect() {
        Log.i("==onDisconnect", "onDisconnect" );
    }

    @Override
    public void onPing(Framedata framedata) {

    }

    @Override
    public void onPong(Framedata framedata) {

    }

    protected abstract void onProcessedMessage(String cmd, CommonEntity<String> commonEntity);


    long lastClickTime = 0;

    protected boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * Returns true when less than timeSpace ms have passed since the previous call. lastClickTime
     * updates on every call, even a fast one, so with 500 ms, taps at 0, 300 and 700 return false,
     * true, true.
     */
    protected boolean isFastClick(int timeSpace) {
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime < timeSpace;
        lastClickTime = currentTime;
        return isFast;
    }
}
