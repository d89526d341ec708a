/*
 * Handles JPush broadcast intents by comparing the intent action with fixed action strings. Most
 * actions are only logged, such as the registration id, custom messages, received notifications,
 * rich push callbacks and connection changes. When a notification is opened, the receiver routes
 * the user. With no cached user or an empty sid it opens LoginActivity. Otherwise it clears the
 * cached web view activities and opens MessageActivity 700 ms later on the main thread. Exceptions
 * from any branch are caught and logged, so they never escape onReceive.
 */
package com.misatix.zld_face_rec_app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.message.MessageActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义接收器
 */
public class ClientReceiver extends BroadcastReceiver
{
    private static final String TAG = "ClientReceiver";

    /**
     * Bound to the main looper so that work finished on the Timer's background thread can start an
     * activity on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the GrowingIO agent before any handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        try {
            // If the intent has no extras, bundle is null and any branch that reads it throws,
            // which ends up in the catch below.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // A user counts as signed in only when cached user info exists and its sid is
                // non-empty.
                if(AppDataCache.getUserInfo() == null || TextUtils.isEmpty(AppDataCache.getUserInfo().getSid())){
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                }else{
                    AppDataCache.clearWebViewActivity();
                    // Each opened notification creates its own Timer, which runs the task on a
                    // background thread after 700 ms.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Posts back to the main thread, because the activity must be opened
                            // from the UI thread.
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
            }else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            }
            //在这里自定义intent相关的处理
            else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
                // The value is false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            }else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "onReceive", e);
        }
    }
}
