/*
 * Turns either a worker attendance summary row or an employee attendance summary row into one flat
 * shape, so a list can show both kinds the same way. That shape is three display texts plus a user
 * id. The source bean stays in originData for callers that need the full record.
 */
package com.misatix.zld_face_rec_app.model.monthly;

import com.misatix.zld_face_rec_app.util.NumberFormatUtil;

/**
 * Description:用于出勤情况的数据展示
 */
public class AttendListShowEntity {

    private CharSequence text1;//姓名
    private CharSequence text2;//出勤天
    private CharSequence text3;
    private int userId;
    private Object originData;//原始数据

    /**
     * For a worker row, text2 takes area_days and text3 takes overtime_days, each made text by
     * String.valueOf, so area_days 22 shows as "22".
     */
    public AttendListShowEntity(WorkerAttendEntity.AttendanceSheetSummaryBean originData) {
        this.text1 = originData.getName();
        this.text2 = String.valueOf(originData.getArea_days());
        this.text3 = String.valueOf(originData.getOvertime_days());
        this.userId = originData.getUser_id();
        this.originData = originData;
    }

    /**
     * For an employee row, text3 is total_area_hour__sum passed through
     * NumberFormatUtil.formatOnePoint rather than a day count. The GPS hour sum and group name are
     * not carried over.
     */
    public AttendListShowEntity(EmployeeAttendEntity.EmployerAttendSummaryBean originData) {
        this.text1 = originData.getUser__employee__realname();
        this.text2 = String.valueOf(originData.getAttend_day());
        this.text3 = NumberFormatUtil.formatOnePoint(originData.getTotal_area_hour__sum());
        this.userId = originData.getUser_id();
        this.originData = originData;
    }

    public CharSequence getText1() {
        return text1;
    }

    public void setText1(CharSequence text1) {
        this.text1 = text1;
    }

    public CharSequence getText2() {
        return text2;
    }

    public void setText2(CharSequence text2) {
        this.text2 = text2;
    }

    public CharSequence getText3() {
        return text3;
    }

    public void setText3(CharSequence text3) {
        this.text3 = text3;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Callers must cast this back to whichever bean type built the entry.
     */
    public Object getOriginData() {
        return originData;
    }

    public void setOriginData(Object originData) {
        this.originData = originData;
    }
}
