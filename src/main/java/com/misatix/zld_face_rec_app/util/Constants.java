/*
 * Mutable static flags shared across the app; each starts false until set.
 */
package com.misatix.zld_face_rec_app.util;

public class Constants {
    //公告通知是不是有增加、删除操作
    public static boolean HAS_ANNOUNCEMENT_ADD_DELETE;
    //考勤通知
    public static boolean HAS_ATTENDANCE;
    public static boolean HAS_LOOK_;
}
