package com.misatix.zld_face_rec_app.common;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;

import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.WebSocketManager;
import com.misatix.websocket.WebSocketSetting;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.event.PrintStatusEvent;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.FileUtil;
import com.misatix.zld_face_rec_app.util.video.PlayerManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;

import org.greenrobot.eventbus.EventBus;

/**
 * The app. It opens the shared WebSocket at the address Environment gives, keeps the printer
 * service bound, and starts the SDKs once the user has agreed to the privacy policy.
 */
public class ZLDApplication extends Application {
    private static final String TAG = "ZLDApplication";

    private static ZLDApplication mInstance;

    /**
     * 打印机是否已连接
     */
    public static boolean ISCONNECT;
    /**
     * 打印服务, set once the service is bound
     */
    public static IMyBinder myBinder;

    /**
     * 录入身份证时截取的头像, read by the face registration screen
     */
    public Bitmap inputCardFaceImg;

    private final ServiceConnection mPrinterConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (IMyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myBinder = null;
        }
    };

    public static ZLDApplication getInstance() {
        return mInstance;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean debug() {
        return (mInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ZldLog.Init(FileUtil.getDiskCacheDirPath(this) + "/log");
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksHandler.getInstance());
        initWebSocket();
        bindService(new Intent(this, PosprinterService.class), mPrinterConnection, BIND_AUTO_CREATE);
        // Before the first consent SplashActivity calls initSdk.
        if (AppDataCache.UserConfigCache.getAppPermissionIsAllow()) {
            initSdk();
        }
    }

    /**
     * Answers with a code from 1000 to 1999 are successes; any other code is an error whose
     * description is the server's msg. Before the first start no host is stored yet; the first
     * send connects then.
     */
    private void initWebSocket() {
        WebSocketManager manager = WebSocketHandler.init(new WebSocketSetting() {
            @Override
            public String getConnectUrl() {
                return Environment.getInstance().getWebSocketUrl();
            }

            @Override
            public ErrorResponse checkError(TextResponse response) {
                CommonEntity<String> entity = WSHelperUtils.getEntityFromResponse(response);
                if (entity == null || (entity.getCode() >= 1000 && entity.getCode() < 2000)) {
                    return null;
                }
                return new ErrorResponse(entity.getMsg(), response, entity);
            }
        });
        if (!TextUtils.isEmpty(Environment.getInstance().getDomain())) {
            manager.start();
        }
    }

    /**
     * Starts the SDKs that need the user's consent.
     */
    public void initSdk() {
        // The key is read from the manifest's UMENG_APPKEY.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // The X5 core would be downloaded from an outside server, so pages use the system WebView.
        QbSdk.forceSysWebView();
        PlayerManager.init(this);
        if (AppDataCache.UserConfigCache.getIsAllowPush()) {
            initJpush(debug());
        }
    }

    public void initJpush(boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(this);
    }

    /**
     * 连接蓝牙打印机. The result is posted as a PrintStatusEvent tagged "ConnectSuccess" or
     * "ConnectFiled".
     */
    public static void connectBT(String address) {
        myBinder.ConnectBtPort(address, new TaskCallback() {
            @Override
            public void OnSucceed() {
                ISCONNECT = true;
                postPrintStatus("ConnectSuccess");
            }

            @Override
            public void OnFailed() {
                ISCONNECT = false;
                postPrintStatus("ConnectFiled");
            }
        });
    }

    /**
     * 断开打印机. The result is posted as a PrintStatusEvent tagged "disConnectSuccess" or
     * "disConnectFailed".
     */
    public static void disConnect() {
        myBinder.DisconnectCurrentPort(new TaskCallback() {
            @Override
            public void OnSucceed() {
                ISCONNECT = false;
                postPrintStatus("disConnectSuccess");
            }

            @Override
            public void OnFailed() {
                postPrintStatus("disConnectFailed");
            }
        });
    }

    private static void postPrintStatus(String tag) {
        ZldLog.i(TAG, "打印机：" + tag);
        PrintStatusEvent event = new PrintStatusEvent();
        event.setTag(tag);
        EventBus.getDefault().post(event);
    }
}
