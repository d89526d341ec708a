/*
 * Reads this device's JPush registration ID and reports it to the server together with the
 * logged-in user's ID and session, then stops the service. Nothing is sent when the ID is still
 * empty or no user is cached.
 */
package com.misatix.zld_face_rec_app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.cytelio.ZldLog.ZldLog;

import okhttp3.ResponseBody;

public class ReportJPushIDService extends IntentService {

    private static final String TAG = "ReportJPushIDService";

    /**
     * Each call queues one more run of onHandleIntent.
     */
    public static void startReportDeviceInfoService(Context context) {
	context.startService(new Intent(context, ReportJPushIDService.class));
    }

    public ReportJPushIDService() {
	super("ReportJPushIDService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
	//获取极光设备ID并向服务器上传

	String jPushGuid = JPushInterface.getRegistrationID(this);
	ZldLog.i(TAG, "极光设备ID：" + jPushGuid);

	if (TextUtils.isEmpty(jPushGuid) || AppDataCache.getUserInfo() == null) {
	    stopSelf();
	    return;
	}
	// No scheduler is set, so the call is subscribed on the service's worker thread; both
	// callbacks log the outcome and then call stopSelf.
	AppClient.getApiStores()
		.reportJPushID("SID " + AppDataCache.getUserInfo().getSid(),
			jPushGuid,
			1,
			AppDataCache.getUserInfo().getUser_id() + "")
		.subscribe(new HttpObserver<ResponseBody>() {
		    @Override
		    protected void onErrorResponse(String msg) {
			ZldLog.e(TAG, "绑定极光账号失败：" + msg);
			stopSelf();
		    }

		    @Override
		    protected void onSuccessResponse(ResponseBody responseBody) {
			ZldLog.i(TAG, "绑定极光账号成功");
			stopSelf();
		    }
		});

    }
}
