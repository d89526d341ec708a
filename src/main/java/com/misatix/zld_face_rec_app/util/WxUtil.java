package com.misatix.zld_face_rec_app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 类描述：跳转微信
 */
public class WxUtil {

    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Opens WeChat, where the machine management mini program is used. Without WeChat on the
     * device a toast asks to install it.
     */
    public static void ToWxAppliction(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE_NAME);
        if (intent == null) {
            ToastUtils.showToast("请先安装微信");
            return;
        }
        activity.startActivity(intent);
    }
}
