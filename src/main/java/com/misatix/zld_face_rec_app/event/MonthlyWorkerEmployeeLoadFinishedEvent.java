package com.misatix.zld_face_rec_app.event;

/**
 * 获取工人员工列表完成事件
 */

public class MonthlyWorkerEmployeeLoadFinishedEvent {
}
