package com.misatix.zld_face_rec_app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.misatix.zld_face_rec_app.common.ZLDApplication;

/**
 * 类描述：通过 Application 显示短时 Toast，可在任意线程调用
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Shows the message for a short time. Called off the main thread, the toast is posted to it.
     */
    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ZLDApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(ZLDApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
