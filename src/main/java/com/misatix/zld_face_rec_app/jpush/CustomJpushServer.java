/*
 * Handles JPush's notification-opened callback. It routes the user the same way as ClientReceiver.
 * With no cached user or an empty sid, it opens LoginActivity in a new task. Otherwise it clears
 * the cached web view activities and opens MessageActivity on the main thread after 700 ms. Any
 * Throwable is swallowed without logging.
 */
package com.misatix.zld_face_rec_app.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.message.MessageActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CustomJpushServer extends JPushMessageReceiver {

	/**
	 * Main-looper handler, so the delayed Timer task can open MessageActivity on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onNotifyMessageOpened(final Context context, NotificationMessage message) {
		try {
			if(AppDataCache.getUserInfo() == null || TextUtils.isEmpty(AppDataCache.getUserInfo().getSid())){
				Intent loginIntent = new Intent(context, LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(loginIntent);
			}else{
				AppDataCache.clearWebViewActivity();
				// A new Timer is created for each opened notification, and its task runs off the
				// main thread.
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						mainHandler.post(()->{
							if(context != null){
									Intent intent1 = new Intent(context, MessageActivity.class);
									intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								MessageActivity.open(context,intent1);
							}
						});
					}
				},700);
			}
		} catch (Throwable ex) {

		}
	}
}
