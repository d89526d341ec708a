package com.misatix.zld_face_rec_app.event;

/**
 * 工人考勤日历切换显示类型事件
 */

public class WorkerAttendCalendarSwitchEvent {
    /**
     * The column the calendar shows: 0 in-area hours, 1 attendance hours, 2 work points.
     */
    private int type;

    public WorkerAttendCalendarSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
