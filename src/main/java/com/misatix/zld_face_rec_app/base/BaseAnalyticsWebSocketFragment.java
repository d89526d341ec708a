/*
 * Reports page start and end to Umeng under the fragment's simple class name. It also listens to
 * the shared WebSocketHandler from initBind until onDestroy. Each text message whose parsed
 * command has a non-empty path goes straight to the subclass's onProcessedMessage; the other
 * callbacks do nothing.
 */
package com.misatix.zld_face_rec_app.base;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.misatix.websocket.SocketListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.BaseFragment;
import com.cytelio.common.CommonEntity;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

public abstract class BaseAnalyticsWebSocketFragment extends BaseFragment implements SocketListener  {
    @Override
    protected void initBind() {
        super.initBind();
        WebSocketHandler.getDefault().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面，以类名为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must use the same name as onPageStart in onResume so Umeng can pair the page's
        // start and end.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WebSocketHandler.getDefault().removeListener(this);
    }

    @Override
    public <T> void onMessage(String message, T t) {
        try {
            CommonEntity commonEntity = WSHelperUtils.getEntityFromResponse(t);
            if (commonEntity != null && commonEntity.getCommand() != null && !TextUtils.isEmpty(commonEntity.getCommand().getPath())) {
                // Unlike the activity base, ProjectStatusChange gets no special handling here and
                // is passed on like any other path.
                onProcessedMessage(commonEntity.getCommand().getPath(), commonEntity);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    @Override
    public void onConnectFailed(Throwable e) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onPing(Framedata framedata) {

    }

    @Override
    public void onPong(Framedata framedata) {

    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {

    }



    @Override
    public <T> void onMessage(ByteBuffer message, T t) {

    }

    protected abstract void onProcessedMessage(String cmd, CommonEntity<String> commonEntity);


    long lastClickTime = 0;

    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Uses a fixed 500 ms window. lastClickTime updates on every call, so a tap within 500 ms
        // of the previous one returns true even if that previous tap was itself rejected.
        boolean isFast = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return isFast;
    }
}
