/*
 * Wraps a dynamically registered broadcast receiver that, on each connectivity-change broadcast,
 * passes the state returned by NetworkUtil.getNetworkConnectState to a single listener. Callers
 * pair the static register and unregister helpers with the same Activity.
 */
package com.misatix.zld_face_rec_app.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.misatix.zld_face_rec_app.util.NetworkUtil;

public class NetworkDynamicBroadCastReceiver extends BroadcastReceiver {
    /*
     * 创建Receiver回调接口
     */
    public interface OnNetworkChangedListener {
        public void onNetworkChanged(int connect_state);
    }

    /**
     * 注册广播
     */
    public static NetworkDynamicBroadCastReceiver register(Activity context,OnNetworkChangedListener listener)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkDynamicBroadCastReceiver networkDynamicBroadCastReceiver=new NetworkDynamicBroadCastReceiver(listener);
        // The receiver is registered against the Activity, so it must be unregistered with that
        // same Activity before the Activity is destroyed; keep the returned receiver for that
        // call.
        context.registerReceiver(
                networkDynamicBroadCastReceiver, intentFilter);
        return networkDynamicBroadCastReceiver;
    }

    /**
     * 取消注册
     */
    public static void unregister(Activity context,NetworkDynamicBroadCastReceiver networkDynamicBroadCastReceiver)
    {
        // Android throws IllegalArgumentException if this receiver is not currently registered
        // with the given context, for example on a second call.
        context.unregisterReceiver(networkDynamicBroadCastReceiver);
    }

    /**
     * 网络状态改变接收器
     */
    private OnNetworkChangedListener onNetworkChangedListener;

    public NetworkDynamicBroadCastReceiver(OnNetworkChangedListener onNetworkChangedListener) {
        this.onNetworkChangedListener=onNetworkChangedListener;
    }
    public void setOnNetworkChangedListener(OnNetworkChangedListener listener)
    {
        onNetworkChangedListener=listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The listener is called without a null check, so the constructor and the setter must
            // be given a non-null one.
            onNetworkChangedListener.onNetworkChanged(NetworkUtil.getNetworkConnectState(context));
        }
    }


}
