// Stand-in for the JPush push SDK's JPushMessageReceiver: a broadcast receiver that hands an opened
// notification on to onNotifyMessageOpened; every callback does nothing unless overridden.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotifyMessageOpened(context, new NotificationMessage());
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
