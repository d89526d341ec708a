/*
 * Represents one page of daily attendance results: a count and a list of AttendanceResultsBean
 * records, each tying one day to a contract, worker and team with status, confirm and hour values.
 * Both classes are plain mutable holders with getters and setters only, no validation and no
 * toString. Three hour values are strings while overtime_hours alone is a double, so arithmetic
 * across them needs parsing outside this class.
 */
package com.misatix.zld_face_rec_app.model.daily;

import java.util.List;

public class AttendResultListEntity {

    /**
     * Not tied to attendance_results.size(); the two are set by separate setters.
     */
    private int count;
    /**
     * Null until set; the getter returns the stored list itself, so edits through it change this
     * object.
     */
    private List<AttendanceResultsBean> attendance_results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendanceResultsBean> getAttendance_results() {
        return attendance_results;
    }

    public void setAttendance_results(List<AttendanceResultsBean> attendance_results) {
        this.attendance_results = attendance_results;
    }

    /**
     * Static nested record for one worker-day; int and double fields are 0 until set and strings
     * are null.
     */
    public static class AttendanceResultsBean {

        private int id;
        private String day;
        /**
         * availability_work_hour, total_gps_area_hour and total_area_hour are strings, so a value
         * such as "8.5" must be parsed before it can be added to overtime_hours; no parsing is
         * done here.
         */
        private String availability_work_hour;
        /**
         * attendance_status and confirm are int codes; this class accepts any int and does not
         * interpret them.
         */
        private int attendance_status;
        private int confirm;
        private double overtime_hours;
        /**
         * contract_id, contract__worker_id and contract__team_id are set independently of the name
         * and username strings beside them, so nothing here keeps an id and its name in step.
         */
        private int contract_id;
        private int contract__worker_id;
        private String contract__worker__employee__realname;
        private String contract__team__name;
        private String total_gps_area_hour;
        private String total_area_hour;
        private int contract__team_id;
        private String contract__worker__username;

        public String getContract__team__name() {
            return contract__team__name;
        }

        public void setContract__team__name(String contract__team__name) {
            this.contract__team__name = contract__team__name;
        }

        public String getTotal_gps_area_hour() {
            return total_gps_area_hour;
        }

        public void setTotal_gps_area_hour(String total_gps_area_hour) {
            this.total_gps_area_hour = total_gps_area_hour;
        }

        public String getTotal_area_hour() {
            return total_area_hour;
        }

        public void setTotal_area_hour(String total_area_hour) {
            this.total_area_hour = total_area_hour;
        }

        public double getOvertime_hours() {
            return overtime_hours;
        }

        public void setOvertime_hours(double overtime_hours) {
            this.overtime_hours = overtime_hours;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
        }

        public String getContract__worker__employee__realname() {
            return contract__worker__employee__realname;
        }

        public void setContract__worker__employee__realname(String contract__worker__employee__realname) {
            this.contract__worker__employee__realname = contract__worker__employee__realname;
        }

        public int getConfirm() {
            return confirm;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }

        public String getAvailability_work_hour() {
            return availability_work_hour;
        }

        public void setAvailability_work_hour(String availability_work_hour) {
            this.availability_work_hour = availability_work_hour;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getContract__worker_id() {
            return contract__worker_id;
        }

        public void setContract__worker_id(int contract__worker_id) {
            this.contract__worker_id = contract__worker_id;
        }

        public int getAttendance_status() {
            return attendance_status;
        }

        public void setAttendance_status(int attendance_status) {
            this.attendance_status = attendance_status;
        }

        public int getContract__team_id() {
            return contract__team_id;
        }

        public void setContract__team_id(int contract__team_id) {
            this.contract__team_id = contract__team_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getContract__worker__username() {
            return contract__worker__username;
        }

        public void setContract__worker__username(String contract__worker__username) {
            this.contract__worker__username = contract__worker__username;
        }
    }
}
