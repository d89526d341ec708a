package com.misatix.zld_face_rec_app.event;

/**
 * 考勤小组数据改变事件
 */

public class TeamListChangedEvent {
}
