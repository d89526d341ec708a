/*
 * Holds a per-day attendance sheet: a count and a list of worker rows, each with a team name, a
 * worker name and a list of day entries. Data moves only through getters and setters, and nothing
 * here computes, validates or sorts. The count is stored apart from the list, so it need not equal
 * the list's size.
 */
package com.misatix.zld_face_rec_app.model.monthly;

import java.util.List;

public class AttendSheetDetailEntity {

    private int count;
    private List<AttendanceSheetDetailBean> attendance_sheet_detail;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendanceSheetDetailBean> getAttendance_sheet_detail() {
        return attendance_sheet_detail;
    }

    public void setAttendance_sheet_detail(List<AttendanceSheetDetailBean> attendance_sheet_detail) {
        this.attendance_sheet_detail = attendance_sheet_detail;
    }

    /**
     * One row per worker; day_detail holds that worker's day entries in whatever order the list
     * was filled.
     */
    public static class AttendanceSheetDetailBean {

        private String team_name;
        private String worker_name;
        private List<DayDetailBean> day_detail;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public void setWorker_name(String worker_name) {
            this.worker_name = worker_name;
        }

        public List<DayDetailBean> getDay_detail() {
            return day_detail;
        }

        public void setDay_detail(List<DayDetailBean> day_detail) {
            this.day_detail = day_detail;
        }
    }

    /**
     * A single day's figures. area_hours, attendance_hours and workpoints are kept as strings
     * while overtime_hours is a double, so callers doing arithmetic must parse the three strings
     * themselves. The worker summary bean in this package holds the same kinds of figures as
     * numbers.
     */
    public static class DayDetailBean {

        /**
         * Primitive id, so it reads 0 when never set.
         */
        private int attendresult_id;
        private String date;
        private String area_hours;
        private double overtime_hours;
        private String attendance_hours;
        private String workpoints;

        public int getAttendresult_id() {
            return attendresult_id;
        }

        public void setAttendresult_id(int attendresult_id) {
            this.attendresult_id = attendresult_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getArea_hours() {
            return area_hours;
        }

        public void setArea_hours(String area_hours) {
            this.area_hours = area_hours;
        }

        public double getOvertime_hours() {
            return overtime_hours;
        }

        public void setOvertime_hours(double overtime_hours) {
            this.overtime_hours = overtime_hours;
        }

        public String getAttendance_hours() {
            return attendance_hours;
        }

        public void setAttendance_hours(String attendance_hours) {
            this.attendance_hours = attendance_hours;
        }

        public String getWorkpoints() {
            return workpoints;
        }

        public void setWorkpoints(String workpoints) {
            this.workpoints = workpoints;
        }
    }
}
