package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类描述：网络连接状态
 */
public class NetworkUtil {

    /**
     * 无网络
     */
    public static final int NETWORK_NONE = 0;
    /**
     * WIFI
     */
    private static final int NETWORK_WIFI = 1;
    /**
     * 移动网络及其他连接
     */
    private static final int NETWORK_MOBILE = 2;

    /**
     * 0 when there is no connected network, 1 for Wi-Fi and 2 for any other connected network.
     * Callers treat 0 as offline.
     */
    public static int getNetworkConnectState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
