package com.misatix.zld_face_rec_app.event;

/**
 * 获取考勤权限状态事件
 */

public class ClockPermissionEvent {
}
