/*
 * Contract for notification-permission handling: check whether notifications are enabled, prompt
 * the user, and open the settings page where they can be turned on.
 */
package com.misatix.zld_face_rec_app.presenter.notifycationpermission;

public interface INotificationPermission {
    interface Presenter{
        /**
         * 检查是否有通知权限
         */
        boolean checkPermission();

        /**
         * 弹框提示用户去设置页面打开通知权限
         */
        void showRequestPermissionDialog();

        /**
         * 去设置页面打开权限
         */
        void openPermissionPage();
    }
}
