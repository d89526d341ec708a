/*
 * Checks when it is built whether the app may post notifications and, if it may not, shows a
 * confirm dialog whose positive button opens system settings. openPermissionPage picks the app's
 * notification settings page on API 26 and above, unless the device ROM is one of two excluded
 * ROMs. In the other cases it uses the app details page. When the chosen page does not resolve, it
 * falls back to a settings activity named by class. The Activity passed in is kept for the
 * object's lifetime and serves as context, dialog owner and launcher.
 */
package com.misatix.zld_face_rec_app.presenter.notifycationpermission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.walkud.rom.checker.Rom;
import com.walkud.rom.checker.RomIdentifier;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;

/**
 * 判断通知权限
 * 如果没有开启通知权限就弹框提示用户去设置页面打开
 */
public class NotificationPermission implements INotificationPermission.Presenter{
    private static final String TAG = "NotificationPermission";
    private Activity mActivity;
    public NotificationPermission(Activity activity){
        mActivity = activity;
        // The check and the dialog run in the constructor, so creating the object is the whole
        // entry point; if notifications are already enabled, nothing else happens.
        if(!checkPermission()){
            showRequestPermissionDialog();
        }
    }

    @Override
    public boolean checkPermission() {
        return NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
    }

    @Override
    public void showRequestPermissionDialog() {
        BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(mActivity);
        baseSimpleDialog.setTitle("请打开通知权限");
        baseSimpleDialog.setNegativeButton("取消",null);
        // Only the positive button leads to settings; this presenter attaches no action to cancel.
        baseSimpleDialog.setPositiveButton("确定",(dialog,which)->{
            openPermissionPage();
        });
        baseSimpleDialog.create().show();
    }

    @Override
    public void openPermissionPage() {
        Intent intent = new Intent();
        Rom rom = RomIdentifier.getRom();
        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26, so older devices and the two
        // excluded ROMs take the app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (rom!=Rom.ColorOS && rom!=Rom.FuntouchOS)) {
            // 这种方案适用于 API >=26的设备
            ZldLog.d(TAG,"SDK>=26或不是OPPO或VIVO手机");
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mActivity.getPackageName());
            intent.putExtra("app_uid", mActivity.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        }else {
            ZldLog.d(TAG,"SDK<26或是OPPO或VIVO手机");
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        }
        // 找不到对应的设置页面时，改为打开应用信息页面
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        // resolveActivity returns null when no activity matches the intent with the default
        // category, and startActivity would then throw ActivityNotFoundException, so this check
        // decides between the chosen page and the fallback.
        ResolveInfo resolveInfo = mActivity.getPackageManager().resolveActivity(intent, flags);
        if (resolveInfo != null) {
            mActivity.startActivity(intent);
        }else {
            ZldLog.d(TAG,"Activity 不存在，打开应用信息页面");
            // The fallback names the settings component explicitly, passes the package under a
            // settings-specific extra key and starts in a new task.
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mActivity.getPackageName());
            mActivity.startActivity(localIntent);
        }
    }


}
