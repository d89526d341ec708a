/*
 * Pairs a project string with a flag for whether attendance rate is enabled; the flag defaults to
 * false and the project to null until set.
 */
package com.misatix.zld_face_rec_app.model.work;

public class SignSubscribeEntity {

    private String project;
    private boolean attendance_rate_enable;

    public boolean isAttendance_rate_enable() {
        return attendance_rate_enable;
    }

    public void setAttendance_rate_enable(boolean attendance_rate_enable) {
        this.attendance_rate_enable = attendance_rate_enable;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
