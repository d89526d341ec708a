package com.misatix.zld_face_rec_app.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

/**
 * 类描述：运行时权限检查，以及权限被拒绝后引导用户去设置页打开
 */
public class PermissionUtil {

    /**
     * The runtime permissions the capture screens need: camera, storage for the photos, phone
     * state for the face engine and location for the attendance area and the Bluetooth reader.
     */
    public static final String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * True when the permission has not been granted to the app.
     */
    public static boolean isLacksOfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains a refused permission. "去设置" opens this app's system settings page; "取消" closes
     * the dialog and then calls cancelListener when one is given.
     */
    public static void showPermissionDialog(final Context context, String message, DialogInterface.OnClickListener cancelListener) {
        new BaseSimpleDialog(context)
                .setMessage(message)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .create()
                .show();
    }
}
