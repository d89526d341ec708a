package com.misatix.zld_face_rec_app.event;

/**
 * 修改签到考勤事件
 */

public class SignRecordChangeEvent {
}
